package com.jaldara.sdk.pay.common;

import java.math.BigInteger;

public class MzwPayDataFormat {
	
	/**
	 * 利用String的format方法，将传入的Object,转换为金币显示
	 * @param rate
	 * @param format
	 * @param arg1
	 */
	public static String stringFormat(int rate,String format,Object arg1){
		int arg2=0;
		if(arg1 instanceof Integer){
			arg2=(int) arg1*rate;
		}else if(arg1 instanceof String){
			arg2=(Integer.parseInt((String) arg1))*rate;
		}else if(arg1 instanceof BigInteger){
			BigInteger arg = new BigInteger(arg1+"");
			BigInteger rateArg = new BigInteger(rate+"");
			return String.format(format, arg1,arg.multiply(rateArg));
		}
		
		return String.format(format, arg1,arg2);
	}

}
