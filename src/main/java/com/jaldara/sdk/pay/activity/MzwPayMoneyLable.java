/*
 * Holds one mutable static int, lable, shared across the whole process.
 */
package com.jaldara.sdk.pay.activity;

public class MzwPayMoneyLable {
	
	public static int lable;

}
