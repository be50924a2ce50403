/*
 * The two attribute kinds that Viewable's type element can take.
 */
package com.jaldara.lib.datainterface.domain;

public enum AttrType {
	SIZE,
	TEXT
}
