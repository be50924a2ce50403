package com.jaldara.sdk.login;

/**
 * 
 * 测试类.
 * 
 */
public class Test {

}
