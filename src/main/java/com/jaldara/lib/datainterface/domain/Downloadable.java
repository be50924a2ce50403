/*
 * Describes an item a downloader can track. On top of DownloadPath it adds read-write bookkeeping
 * such as timings, session, downloader version, save path, type and content length, plus getKey to
 * identify the item.
 */
package com.jaldara.lib.datainterface.domain;

public interface Downloadable extends DownloadPath{
	public String getPackagename();
	public long getDownloadUseTime();
	public void setDownloadUseTime(long downloadUseTime);
	public long getOperateTime();
	public void setOperateTime(long operateTime);
	public String getSession();
	public void setSession(String session);
	public long getDownloaderVersion();
	public void setDownloaderVersion(long versionCode);
	public String getDownloadPath();
	public String getSavePath();
	public void setSavePath(String path);
	public int getType();
	public void setType(int type);
	public long getContentlength();
	public void setContentlength(long contentLength);
	public Object getKey();
}
