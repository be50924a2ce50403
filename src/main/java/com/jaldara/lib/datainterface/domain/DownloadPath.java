/*
 * Adds a default save location, file type, URL-loading need and drive type to Driveable.
 */
package com.jaldara.lib.datainterface.domain;

public interface DownloadPath extends Driveable{
	String getDefaultDownloadPath();
	String getFileType();
	boolean needLoadUrl();
	int getDriveType();
}
