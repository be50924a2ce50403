package com.jaldara.sdk.analytics.v2.parser;

/**
 * Implementations turn one log object into a single text record.
 */
public interface LogParser {
	
	/**
	 * 解析函数
	 * @param logData 数据类型
	 * @return 按表结构以CSV方式Spilt
	 */
	public  String parse(Object logData);
}
