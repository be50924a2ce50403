/*
 * Account kinds: the app's own accounts and two third-party sign-ins.
 */
package com.jaldara.libs.accounts;

public enum AccountType {
	MZW, WEIBO, TENCENT,
}
