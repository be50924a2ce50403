/*
 * Pairs access to a Downloadable item with a way to set a size.
 */
package com.jaldara.lib.datainterface.domain;

public interface Installable {
	Downloadable getItem();
	void setSize(long size);
}
