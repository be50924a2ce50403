/*
 * The package name, start time, id and title that an item must supply.
 */
package com.jaldara.lib.datainterface.domain;

public interface Notifyable {
	String getPackagename();
	long getStartTime();
	long getId();
	String getTitle();
}
