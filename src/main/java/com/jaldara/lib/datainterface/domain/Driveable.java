/*
 * Exposes drive names, a drive time and drive URL, and a real URL that can be both read and set.
 */
package com.jaldara.lib.datainterface.domain;

public interface Driveable {
	String[] getDrives();
	public long getDriveTime();
	public String getRealurl();
	public void setRealurl(final String realurl);
	public void setDriveTime(long driveTime);
	public String getDriveUrl();
}
