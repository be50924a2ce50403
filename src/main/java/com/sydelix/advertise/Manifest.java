/*
 * Holds one permission name string in a nested permission class.
 */
package com.sydelix.advertise;

public final class Manifest
{	
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.selvolix.gamejs.permission.C2D_MESSAGE";
	}   
}
