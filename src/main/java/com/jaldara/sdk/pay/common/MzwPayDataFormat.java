/*
 * Formats an amount next to its value converted by rate, passing String.format the original money
 * object first and the product second.
 */
package com.jaldara.sdk.pay.common;

import java.math.BigInteger;

public class MzwPayDataFormat {
	
	/**
	 * 利用String的format方法，将传入的Object,转换为金币显示
	 * @param rate
	 * @param format
	 * @param money
	 */
	public static String stringFormat(int rate,String format,Object money){
		// Integer and numeric String inputs are multiplied as int, so large products wrap around,
		// and a non-numeric string throws NumberFormatException. Any other type leaves count at 0.
		// For example, rate 10 and money "5" format with ("5", 50).
		int count=0;
		if(money instanceof Integer){
			count=(int) money*rate;
		}else if(money instanceof String){
			count=(Integer.parseInt((String) money))*rate;
		}else if(money instanceof BigInteger){
			// BigInteger is multiplied exactly, so there is no overflow on this path.
			BigInteger moneyArg = new BigInteger(money+"");
			BigInteger rateArg = new BigInteger(rate+"");
			return String.format(format, money,moneyArg.multiply(rateArg));
		}
		
		return String.format(format, money,count);
	}

}
