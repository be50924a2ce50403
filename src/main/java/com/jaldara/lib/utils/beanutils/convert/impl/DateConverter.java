package com.jaldara.lib.utils.beanutils.convert.impl;

import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DateConverter implements Converter {

	@Override
	public Object convert(@SuppressWarnings("rawtypes") Class clazz, Object value, Map<String, Object> data) {
		Object returnValue = null;
		try {
			// A caller can override this through data's "pattern" key. The hour is on the 24-hour
			// clock, so an afternoon time round-trips.
			String pattern = "yyyy-M-d H:m:s";
			if (data != null && data.size() > 0) {
				String givenPattern = (String) data.get("pattern");
				if (givenPattern != null) {
					pattern = givenPattern;
				}
			}
			
			SimpleDateFormat sf = new SimpleDateFormat(pattern);
			if (clazz == String.class) {
				// format needs a Date or Number value; anything else throws, and that is rethrown
				// unchecked.
				returnValue = sf.format(value);
			} else 	if (clazz == Date.class) {
					returnValue = sf.parse(String.valueOf(value));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		
		return returnValue;
	}

}
