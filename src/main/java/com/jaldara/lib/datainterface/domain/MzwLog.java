/*
 * Two mutable static flags, both starting true, that switch log output on.
 */
package com.jaldara.lib.datainterface.domain;

public class MzwLog {
	//是否在日志中打印Updatemanager状态
	public static boolean UPDATE_MANAGER_FLAG = true;
	//是否在日志中打印DownloadAdapter状态
	public static boolean DOWNLOAD_ADAPTER_FLAG = true;
}
