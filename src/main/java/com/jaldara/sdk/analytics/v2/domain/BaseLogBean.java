package com.jaldara.sdk.analytics.v2.domain;

/**
 * The device, app and session columns every SDK event carries.
 */
public class BaseLogBean extends LogBean {
	/**
	 * Columns 2 to 25 follow LogBean's 0 and 1, and subclasses start at 26. SplitLogParser keys
	 * columns by index, so a duplicate index makes one field replace another.
	 */
	@LogEvent(2)
	private String brand;
	@LogEvent(3)
	private String cpu;
	@LogEvent(4)
	private int density;
	/**
	 * An unset int column writes 0, while an unset String column writes an empty column.
	 */
	@LogEvent(5)
	private String deviceid;
	@LogEvent(6)
	private String eventTag;
	@LogEvent(7)
	private String firmwire;
	@LogEvent(8)
	private int height;
	@LogEvent(9)
	private int width;
	@LogEvent(10)
	private String model;
	@LogEvent(11)
	private String network;
	@LogEvent(12)
	private int softwareversion;
	@LogEvent(13)
	private int systemversion;
	@LogEvent(14)
	private long time;
	@LogEvent(15)
	private String uid;
	@LogEvent(16)
	private String eventid;
	@LogEvent(17)
	private String packagename;
	@LogEvent(18)
	private String title;
	@LogEvent(19)
	private int versioncode;
	@LogEvent(20)
	private String versionName;
	@LogEvent(21)
	private String appkey;
	@LogEvent(22)
	private String channel;
	@LogEvent(23)
	private String mac;
	@LogEvent(24)
	private String imei;
	@LogEvent(25)
	private String session;

	/**
	 * number is column 0, the event's category.
	 */
	public BaseLogBean(String number, int sdkversion) {
		super(number, sdkversion);
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}

	public void setFirmwire(String firmwire) {
		this.firmwire = firmwire;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setSoftwareversion(int softwareversion) {
		this.softwareversion = softwareversion;
	}

	public void setSystemversion(int systemversion) {
		this.systemversion = systemversion;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
