/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldara.sdk.login.domain;

public class SimpleUserInfo {
}
