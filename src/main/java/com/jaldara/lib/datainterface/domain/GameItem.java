/*
 * GameItem holds one game entry and exists in three stored forms. ORMLite persists it through the
 * DatabaseTable and DatabaseField annotations. Android Parcels carry it through writeToParcel, the
 * Parcel constructor and CREATOR. Java serialization carries it through Serializable. The
 * Downloadable overrides expose download fields such as savePath, contentlength, realurl and
 * session under the names that interface uses. The appid field is the primary key and the only
 * input to equals, hashCode and getKey. The Parcel constructor must read values in exactly the
 * order writeToParcel writes them, because the stream has no field names.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table name from the class name, and every field
 * marked DatabaseField becomes a column; unmarked fields exist only in memory, Parcels or Java
 * serialization.
 */
@DatabaseTable
public class GameItem implements Parcelable, Serializable, Downloadable {
	/**
	 * A fixed serialVersionUID keeps previously serialized GameItem objects readable after the
	 * class changes, as long as this value stays the same.
	 */
	private static final long serialVersionUID = 5014948001212858707L;
	/**
	 * driveTime is a database column reached through the Downloadable getter and setter, but
	 * writeToParcel never writes it, so an unparceled copy has 0 here.
	 */
	@DatabaseField
	private long driveTime;
	@DatabaseField
	private String savePath;

	/**
	 * 存储下载需要的字段 下载完成时删除
	 * 下载任务ID
	 */
	@Deprecated
	@DatabaseField
	private long taskId;
	/**
	 * 存储下载需要的字段 下载完成时删除
	 * 下载链接来源 0--已有游戏列表
	 */
	@Deprecated
	@DatabaseField
	private long source;
	/**
	 * 下载所需时间
	 */
	@DatabaseField
	private long downloadUseTime;
	/**
	 * 下载开始时间
	 */
	@DatabaseField
	private long downloadStartTime;
	/**
	 * appid is the ORMLite primary key and also drives equals, hashCode and getKey; as a boxed
	 * Long it may be null, but a Parcel round trip turns null into 0 because writeToParcel writes
	 * 0 for it.
	 */
	@DatabaseField(id = true)
	private Long appid;
	/**
	 * size is boxed and nullable in memory; writeToParcel writes 0 for null, so after unparceling
	 * it is never null.
	 */
	@DatabaseField
	@Viewable(tag = "size", type = AttrType.SIZE)
	private Long size;
	/**
	 * id is an ordinary column distinct from appid; it plays no part in identity, equality or
	 * hashing.
	 */
	@DatabaseField
	private long id;
	@DatabaseField
	private long downloaderVersion;
	@DatabaseField
	private long contentlength;
	@DatabaseField
	@Deprecated
	private int requireGooglePlay;
	/**
	 * neglect has no DatabaseField, so it is never stored in the table, yet the Parcel carries it
	 * as an int where only 1 reads back as true.
	 */
	@Deprecated
	private boolean neglect;
	@DatabaseField
	@Deprecated
	private int requireLoginAccount;
	@DatabaseField
	private Integer topicid;
	@DatabaseField
	private int fromid;
	@DatabaseField
	private int versioncode;
	@DatabaseField
	private int categoryid;
	/**
	 * error is transient and not a column, so Java serialization and the database both drop it,
	 * but the Parcel still carries it.
	 */
	private transient int error;
	@DatabaseField
	private int datapackcount;
	@DatabaseField
	@Viewable(tag = "downloadcount")
	private Integer downloadscount;
	/**
	 * comment is not a column; in the Parcel a null value is written as 0 and comes back as 0.
	 */
	private Integer comment;
	/**
	 * screenCount is the element count the Parcel reader uses to size the screenshot array;
	 * setScreenshot keeps it in step with the array, while setScreenCount changes it alone.
	 */
	@DatabaseField
	private int screenCount;
	/**
	 * driveCount is the element count the Parcel reader uses to size drives; setDrives keeps it in
	 * step, while setDriveCount changes it alone.
	 */
	@DatabaseField
	private int driveCount;
	@DatabaseField
	@Viewable(tag = "title")
	private String title;
	@DatabaseField
	@Viewable(tag = "language")
	private String language;
	@DatabaseField
	@Deprecated
	private String hdiconpath;
	@DatabaseField
	@Deprecated
	private String splash;
	@DatabaseField
	@Deprecated
	private String tag;
	@DatabaseField
	private String description;
	@DatabaseField
	@Deprecated
	private String apkpath;
	@DatabaseField
	@Viewable(tag = "icon")
	private String iconpath;
	@DatabaseField
	private String packagename;
	@DatabaseField
	@Viewable(tag = "version")
	private String version;
	@DatabaseField
	@Deprecated
	private String drive_baidu;
	@DatabaseField
	private String updatetime;
	@DatabaseField
	@Deprecated
	private String background;
	@DatabaseField
	@Deprecated
	private String feature;
	@DatabaseField
	@Deprecated
	private String newContent;
	@DatabaseField
	@Deprecated
	private String video;
	/**
	 * errorMessage is transient and not a column; writeToParcel sends an empty string for null, so
	 * an unparceled copy holds an empty string rather than null.
	 */
	private transient String errorMessage;
	@DatabaseField
	private String weburl;
	@DatabaseField
	private String splashhd;
	@DatabaseField
	private String session;
	@DatabaseField
	private String attention;
	@DatabaseField
	private String updateContent;
	@DatabaseField
	private String category;
	@DatabaseField
	private String realurl;
	@DatabaseField
	private String banner;

	/**
	 * 历史版本数
	 */
	@DatabaseField
	private int historyVersionCount;
	/**
	 * 指标
	 */
	@DatabaseField
	private int indexflags;
	
	@DatabaseField
	private int indexflagsorder;

	/**
	 * 已更新过
	 */
	@DatabaseField
	private boolean updated;
	/**
	 * 最新的
	 */
	@DatabaseField
	private boolean newest;
	/**
	 * 大型网游
	 */
	@DatabaseField
	private boolean bigGame;
	/**
	 * 是否有广告
	 */
	@DatabaseField
	private boolean havead;
	/**
	 * 是否需要安装谷歌市场
	 */
	@DatabaseField
	private boolean requireGoogleMarket;
	/**
	 * 是否需要连接网络
	 */
	@DatabaseField
	private boolean requireInternet;
	
	@DatabaseField
	private String corver;
	
	/**
	 * adaptation is not a column, so ORMLite's no-argument construction leaves every loaded row at
	 * the initializer value -1 until a setter or the Parcel constructor overwrites it.
	 */
	private int adaptation = -1;
	

	/**
	 * DataType.SERIALIZABLE makes ORMLite store the whole array as one Java-serialized value in a
	 * single column, not as separate rows.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] screenshot;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] smallscreenshot;
	/**
	 * 下载分包
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	@Deprecated
	private String[] drives;
	@DatabaseField
	@Deprecated
	private Float rating;
	@DatabaseField
	private int commentcount;
	@DatabaseField
	private int good;
	@DatabaseField
	private int worse;
	@DatabaseField
	private long oprateTime;
	
	@DatabaseField
	private String fileType;
	
	@DatabaseField
	private String defaultDownloadPath;
	@DatabaseField
	private String adsTitle;
	@DatabaseField
	private boolean online;
	/**
	 * checked, flag and stoped are transient, not columns and absent from the Parcel, so every
	 * copy made by CREATOR or loaded from the database starts at false or 0.
	 */
	private transient boolean checked;
	@DatabaseField
	private boolean havegifts;
	private transient int flag;

	@DatabaseField
	private String discussionArea;

	private transient boolean stoped;
	@DatabaseField
	private int price;

	/**
	 * 下载项地址
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private DownloadPaths[] downloadPaths;

	/**
	 * 游戏标签*
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private GameTag[] gameTags;
	
	/**
	 * 所属类型*
	 */
	@DatabaseField
	private int type;
	/**
	 * patchsize, info, needLoadUrl, signature's neighbours type and price, and gid are columns,
	 * but of these only signature is written to the Parcel; the others return to defaults in an
	 * unparceled copy.
	 */
	@DatabaseField
	private long patchsize;
	
	@DatabaseField
	private String info;
	
	@DatabaseField
	private boolean needLoadUrl;
	
	@DatabaseField
	private String signature;
	
	/**
	 * gid is declared below its accessors; it is a database column that the Parcel does not carry.
	 */
	public Long getGid() {
		return gid;
	}

	public void setGid(Long gid) {
		this.gid = gid;
	}

	@DatabaseField
	private Long gid;

	/**
	 * ORMLite builds rows through this no-argument constructor before filling columns, which is
	 * why field initializers such as adaptation's still apply to loaded rows.
	 */
	public GameItem() {
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them, so moving or dropping a single read
	 * shifts every later value onto the wrong field. Boxed fields (appid, size, topicid,
	 * downloadscount, comment, rating) come back non-null, since the writer substitutes 0 for
	 * null.
	 */
	public GameItem(Parcel source) {
		this.taskId = source.readLong();
		this.source = source.readLong();
		this.downloadUseTime = source.readLong();
		this.downloadStartTime = source.readLong();
		this.appid = source.readLong();
		this.size = source.readLong();
		this.id = source.readLong();
		this.downloaderVersion = source.readLong();
		this.contentlength = source.readLong();
		this.requireGooglePlay = source.readInt();
		// Booleans travel as ints: 1 reads as true and any other value as false, matching the
		// writer's 1 or 0.
		this.neglect = source.readInt() == 1;
		this.requireLoginAccount = source.readInt();
		// topicid arrives as a primitive int that autoboxes, so a value written for a null topicid
		// reads back as 0 and cannot be told apart from a real 0.
		this.topicid = source.readInt();
		this.fromid = source.readInt();
		this.versioncode = source.readInt();
		this.categoryid = source.readInt();
		this.error = source.readInt();
		this.adaptation = source.readInt();
		this.datapackcount = source.readInt();
		this.downloadscount = source.readInt();
		this.comment = source.readInt();
		this.screenCount = source.readInt();
		this.driveCount = source.readInt();
		this.title = source.readString();
		this.language = source.readString();
		this.hdiconpath = source.readString();
		this.splash = source.readString();
		this.tag = source.readString();
		this.savePath = source.readString();
		this.description = source.readString();
		this.apkpath = source.readString();
		this.iconpath = source.readString();
		this.packagename = source.readString();
		this.version = source.readString();
		this.drive_baidu = source.readString();
		this.updatetime = source.readString();
		this.background = source.readString();
		this.feature = source.readString();
		this.newContent = source.readString();
		this.video = source.readString();
		// The writer sends tag twice, once near the start of the strings and once after video, so
		// this second read consumes that extra slot and stores the same value again, keeping the
		// stream aligned.
		this.tag = source.readString();
		this.errorMessage = source.readString();
		this.weburl = source.readString();
		this.splashhd = source.readString();
		this.session = source.readString();
		this.attention = source.readString();
		this.updateContent = source.readString();
		this.category = source.readString();
		this.realurl = source.readString();
		this.banner = source.readString();
		this.historyVersionCount = source.readInt();
		this.indexflags = source.readInt();
		this.indexflagsorder = source.readInt();
		this.corver = source.readString();
		this.updated = source.readInt() == 1;
		this.newest = source.readInt() == 1;
		this.bigGame = source.readInt() == 1;
		this.havead = source.readInt() == 1;
		this.requireGoogleMarket = source.readInt() == 1;
		this.requireInternet = source.readInt() == 1;
		// Array lengths come from the counts read earlier in this constructor, and for the small
		// screenshots from the count just before them. A count of 0 leaves the array null rather
		// than empty.
		if (this.screenCount != 0) {
			this.screenshot = new String[this.screenCount];
			for (int i = 0; i < this.screenCount; i++) {
				this.screenshot[i] = source.readString();
			}
		}
		// This count comes from the length prefix the writer places directly before the small
		// screenshot strings; for example, a prefix of 2 makes the loop below consume exactly two
		// strings.
		int smallCount = source.readInt();
		if (smallCount != 0) {
			this.smallscreenshot = new String[smallCount];
			for (int i = 0; i < smallCount; i++) {
				this.smallscreenshot[i] = source.readString();
			}
		}
		if (this.driveCount != 0) {
			this.drives = new String[this.driveCount];
			for (int i = 0; i < this.driveCount; i++) {
				this.drives[i] = source.readString();
			}
		}
		// readFloat autoboxes into the Float field; the writer sent 0f for a null rating, so a
		// missing rating returns as 0.0.
		this.rating = source.readFloat();
		this.commentcount = source.readInt();
		this.good = source.readInt();
		this.worse = source.readInt();
		this.oprateTime = source.readLong();
		this.fileType = source.readString();
		this.defaultDownloadPath = source.readString();
		this.adsTitle = source.readString();
		this.online = source.readInt() == 1;
		this.havegifts = source.readInt() == 1;
		this.discussionArea = source.readString();
		// readSerializable returns the arrays written by the writer, which never writes null here,
		// so both arrays come back at least empty; the casts hold because those exact array types
		// were written.
		this.downloadPaths = (DownloadPaths[]) source.readSerializable();
		this.gameTags = (GameTag[]) source.readSerializable();
		this.signature = source.readString();
		// The writer ends with bigGame a second time, so this read consumes that last int and
		// reassigns the flag already read earlier.
		this.bigGame = source.readInt() == 1;
	}

	/**
	 * Only packagename is set here, so appid stays null; two items built this way are equal and
	 * share a hash code regardless of their package names, because equality uses only appid.
	 */
	public GameItem(String packagename) {
		this.packagename = packagename;
	}
	
	public int getIndexflagsorder() {
		return indexflagsorder;
	}
	
	public void setIndexflagsorder(int indexflagsorder) {
		this.indexflagsorder = indexflagsorder;
	}

	public int getPrice() {
		return price;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getHistoryVersionCount() {
		return historyVersionCount;
	}

	public void setHistoryVersionCount(int historyVersionCount) {
		this.historyVersionCount = historyVersionCount;
	}

	public int getIndexflags() {
		return indexflags;
	}

	public void setIndexflags(int indexflags) {
		this.indexflags = indexflags;
	}

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public boolean isNewest() {
		return newest;
	}

	public void setNewest(boolean newest) {
		this.newest = newest;
	}

	public boolean isBigGame() {
		return bigGame;
	}

	public DownloadPaths[] getDownloadPaths() {
		return downloadPaths;
	}

	public void setDownloadPaths(DownloadPaths[] downloadPaths) {
		this.downloadPaths = downloadPaths;
	}
	
	public GameTag[] getGameTags() {
		return gameTags;
	}

	public void setGameTags(GameTag[] gameTags) {
		this.gameTags = gameTags;
	}

	public long getPatchsize() {
		return patchsize;
	}

	public void setPatchsize(long patchsize) {
		this.patchsize = patchsize;
	}

	public boolean isHavead() {
		return havead;
	}

	public void setHavead(boolean havead) {
		this.havead = havead;
	}

	public boolean isRequireGoogleMarket() {
		return requireGoogleMarket;
	}

	public void setRequireGoogleMarket(boolean requireGoogleMarket) {
		this.requireGoogleMarket = requireGoogleMarket;
	}

	public boolean isRequireInternet() {
		return requireInternet;
	}

	public void setRequireInternet(boolean requireInternet) {
		this.requireInternet = requireInternet;
	}

	/**
	 * adaptation 适配 -1 未知 0不适配 1 适配
	 * 
	 * @return
	 */
	public int getAdaptation() {
		return adaptation;
	}

	public String getCorver() {
		return corver;
	}

	public void setCorver(String corver) {
		this.corver = corver;
	}

	/**
	 * adaptation 适配 -1 未知 0不适配 1 适配
	 */
	public void setAdaptation(int adaptation) {
		this.adaptation = adaptation;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载所需时间
	 */
	@Override
	public long getDriveTime() {
		return driveTime;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载所需时间
	 */
	@Override
	public void setDriveTime(long driveTime) {
		this.driveTime = driveTime;
	}

	public long getOprateTime() {
		return oprateTime;
	}

	public void setOprateTime(long oprateTime) {
		this.oprateTime = oprateTime;
	}

	/**
	 * 无需下载完成时删除 是否忽略更新
	 */
	public boolean isNeglect() {
		return neglect;
	}

	/**
	 * 无需下载完成时删除 是否忽略更新
	 */
	public void setNeglect(boolean neglect) {
		this.neglect = neglect;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 代替地址
	 */
	@Override
	public String getRealurl() {
		return realurl;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 代替地址
	 */
	@Override
	public void setRealurl(String realUrl) {
		this.realurl = realUrl;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载模式
	 */
	@Override
	public int getDriveType() {
		return driveType;
	}

	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载模式 0--手动下载游戏 1--自动下载游戏
	 */
	@DatabaseField
	private int driveType;

	/**
	 * userid has neither DatabaseField nor a Parcel slot, so only Java serialization carries it.
	 */
	@Deprecated
	private long userid;

	public long getUserid() {
		return userid;
	}

	@Override
	public String[] getDrives() {
		return drives;
	}

	/**
	 * Updating driveCount together with drives keeps the count writeToParcel sends equal to the
	 * number of drive strings it writes; a null array gives a count of 0.
	 */
	public void setDrives(String[] drives) {
		this.drives = drives;
		this.driveCount = drives == null ? 0 : drives.length;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	/**
	 * 投票结果 1--差评；2--好评；0--撤销评论
	 */
	@Deprecated
	private int opinioncode;

	public int getOpinioncode() {
		return opinioncode;
	}

	public void setOpinioncode(int opinioncode) {
		this.opinioncode = opinioncode;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getWorse() {
		return worse;
	}

	public void setWorse(int worse) {
		this.worse = worse;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public long getDownloadStartTime() {
		return downloadStartTime;
	}

	public void setDownloadStartTime(long downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	/**
	 * 下载所需时间
	 */
	@Override
	public long getDownloadUseTime() {
		return downloadUseTime;
	}

	/**
	 * 下载所需时间
	 */
	@Override
	public void setDownloadUseTime(long downloadUseTime) {
		this.downloadUseTime = downloadUseTime;
	}

	@Override
	public String getSession() {
		return session;
	}

	@Override
	public void setSession(String session) {
		this.session = session;
	}

	public String getSplashhd() {
		return splashhd;
	}

	public void setSplashhd(String splashhd) {
		this.splashhd = splashhd;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getSource() {
		return source;
	}

	public void setSource(long source) {
		this.source = source;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getDrive_baidu() {
		return drive_baidu;
	}

	public void setDrive_baidu(String drive_baidu) {
		this.drive_baidu = drive_baidu;
	}

	public int getRequireGooglePlay() {
		return requireGooglePlay;
	}

	public void setRequireGooglePlay(int requireGooglePlay) {
		this.requireGooglePlay = requireGooglePlay;
	}

	public int getRequireLoginAccount() {
		return requireLoginAccount;
	}

	public void setRequireLoginAccount(int requireLoginAccount) {
		this.requireLoginAccount = requireLoginAccount;
	}

	public int getDatapackcount() {
		return datapackcount;
	}

	public void setDatapackcount(int datapackcount) {
		this.datapackcount = datapackcount;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载管理器版本號
	 */
	@Override
	public long getDownloaderVersion() {
		return downloaderVersion;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载管理器版本號
	 */
	@Override
	public void setDownloaderVersion(long downloaderVersion) {
		this.downloaderVersion = downloaderVersion;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载总字节数
	 */
	@Override
	public long getContentlength() {
		return contentlength;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 下载总字节数
	 */
	@Override
	public void setContentlength(long contentlength) {
		this.contentlength = contentlength;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	/**
	 * 下载管理器内部字段 默认false 暂停状态 true为暂停
	 */
	@Cachable(false)
	public boolean isStoped() {
		return stoped;
	}

	/**
	 * 下载管理器内部字段 默认false 暂停状态 true为暂停
	 */
	@Cachable(false)
	public void setStoped(boolean stoped) {
		this.stoped = stoped;
	}

	/**
	 * 下载管理器内部字段 默认0 任务标签
	 */
	@Cachable(false)
	public int getFlag() {
		return flag;
	}

	/**
	 * 下载管理器内部字段 默认0 任务标签
	 */
	@Cachable(false)
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 下载管理器内部字段 默认false 是否选中
	 */
	@Cachable(false)
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 下载管理器内部字段 默认false 是否选中
	 */
	@Cachable(false)
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	/**
	 * 游戏类型 ("1", "2", "3", "4", "5")
	 * 无需下载完成时删除 存储下载需要的字段
	 */
	@Override
	public int getType() {
		return type;
	}

	/**
	 * 游戏类型 ("1", "2", "3", "4", "5")
	 * 无需下载完成时删除 存储下载需要的字段
	 * @param type
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * 图片背景
	 * 
	 * @return
	 */
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * 特征
	 * 
	 * @return
	 */
	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	/**
	 * 更新内容
	 * 
	 * @return
	 */
	public String getNewContent() {
		return newContent;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	/**
	 * 话题id
	 * 
	 * @return
	 */
	public Integer getTopicid() {
		return topicid;
	}

	public void setTopicid(Integer topicid) {
		this.topicid = topicid;
	}

	/**
	 * 应用id
	 * 
	 * @return
	 */
	public Long getAppid() {
		return appid;
	}

	public void setAppid(Long appid) {
		this.appid = appid;
	}

	/**
	 * 更新内容
	 * 
	 * @return
	 */
	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	/**
	 * 视频
	 * 
	 * @return
	 */
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * splash地址
	 * 
	 * @return
	 */
	public String getSplash() {
		return splash;
	}

	public void setSplash(String splash) {
		this.splash = splash;
	}

	/**
	 * 高清图标地址
	 * 
	 * @return
	 */
	public String getHdiconpath() {
		return hdiconpath;
	}

	public void setHdiconpath(String hdiconpath) {
		this.hdiconpath = hdiconpath;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 来源id
	 * 
	 * @return
	 */
	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 游戏名
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	public Integer getComment() {
		return comment;
	}

	public void setComment(Integer comment) {
		this.comment = comment;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 文件大小
	 * 
	 * @return
	 */
	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * 版本名
	 * 
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 当前下载次数
	 * 
	 * @return
	 */
	public Integer getDownloadscount() {
		return downloadscount;
	}

	public void setDownloadscount(Integer downloadscount) {
		this.downloadscount = downloadscount;
	}

	/**
	 * 更新时间
	 * 
	 * @return
	 */
	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * 简介
	 * 
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 游戏部分截图
	 * 
	 * @return
	 */
	public String[] getScreenshot() {
		return screenshot;
	}

	/**
	 * Keeps screenCount equal to the array length. The Parcel format relies on screenCount to size
	 * the screenshot array.
	 */
	public void setScreenshot(String[] screenshot) {
		this.screenshot = screenshot;
		this.screenCount = screenshot == null ? 0 : screenshot.length;
	}

	/**
	 * 小截图预览
	 * 
	 * @return
	 */
	public String[] getSmallscreenshot() {
		return smallscreenshot;
	}

	public void setSmallscreenshot(String[] smallscreenshot) {
		this.smallscreenshot = smallscreenshot;
		this.screenCount = screenshot == null ? 0 : screenshot.length;
	}

	public String getApkpath() {
		return apkpath;
	}

	public void setApkpath(String apkpath) {
		this.apkpath = apkpath;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	@Override
	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 本地存储地址
	 */
	@Override
	public String getSavePath() {
		return savePath;
	}

	/**
	 * 存储下载需要的字段 下载完成时删除 本地存储地址
	 */
	@Override
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * 用户评级
	 * 
	 * @return
	 */
	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setNeedLoadUrl(boolean needLoadUrl) {
		this.needLoadUrl = needLoadUrl;
	}

	public String getAdsTitle() {
		return adsTitle;
	}

	public void setAdsTitle(String adsTitle) {
		this.adsTitle = adsTitle;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isHavegifts() {
		return havegifts;
	}

	public void setHavegifts(boolean havegifts) {
		this.havegifts = havegifts;
	}
	
	public String getDiscussionArea() {
		return discussionArea;
	}

	public void setDiscussionArea(String discussionArea) {
		this.discussionArea = discussionArea;
	}
	
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored. Each write here has a matching read, in the same position, in
	 * the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.taskId);
		dest.writeLong(this.source);
		dest.writeLong(this.downloadUseTime);
		dest.writeLong(this.downloadStartTime);
		// Boxed numbers are unboxed with 0 substituted for null, because Parcel.writeLong takes a
		// primitive and unboxing a null would throw.
		dest.writeLong(this.appid == null ? 0 : this.appid);
		dest.writeLong(this.size == null ? 0 : this.size);
		dest.writeLong(this.id);
		dest.writeLong(this.downloaderVersion);
		dest.writeLong(this.contentlength);
		dest.writeInt(this.requireGooglePlay);
		dest.writeInt(this.neglect ? 1 : 0);
		dest.writeInt(this.requireLoginAccount);
		dest.writeInt(this.topicid == null ? 0 : this.topicid);
		dest.writeInt(this.fromid);
		dest.writeInt(this.versioncode);
		dest.writeInt(this.categoryid);
		dest.writeInt(this.error);
		dest.writeInt(this.adaptation);
		dest.writeInt(this.datapackcount);
		dest.writeInt(this.downloadscount == null ? 0 : this.downloadscount);
		dest.writeInt(this.comment == null ? 0 : this.comment);
		// The reader uses this value as the element count for the screenshot array.
		dest.writeInt(this.screenCount);
		dest.writeInt(this.driveCount);
		dest.writeString(this.title);
		// Some strings are written with an empty-string substitute for null and others, such as
		// title, are written raw; Parcel returns null for a raw null string, so only the
		// substituted fields lose the distinction between null and empty.
		dest.writeString(this.language == null ? "" : this.language);
		dest.writeString(this.hdiconpath);
		dest.writeString(this.splash == null ? "" : this.splash);
		dest.writeString(this.tag == null ? "" : this.tag);
		dest.writeString(this.savePath);
		dest.writeString(this.description);
		dest.writeString(this.apkpath);
		dest.writeString(this.iconpath);
		dest.writeString(this.packagename);
		dest.writeString(this.version);
		dest.writeString(this.drive_baidu);
		dest.writeString(this.updatetime == null ? "" : this.updatetime);
		dest.writeString(this.background == null ? "" : this.background);
		dest.writeString(this.feature == null ? "" : this.feature);
		dest.writeString(this.newContent == null ? "" : this.newContent);
		dest.writeString(this.video == null ? "" : this.video);
		dest.writeString(this.tag == null ? "" : this.tag);
		dest.writeString(this.errorMessage == null ? "" : this.errorMessage);
		dest.writeString(this.weburl == null ? "" : this.weburl);
		dest.writeString(this.splashhd == null ? "" : this.splashhd);
		dest.writeString(this.session == null ? "" : this.session);
		dest.writeString(this.attention == null ? "" : this.attention);
		dest.writeString(this.updateContent == null ? "" : this.updateContent);
		dest.writeString(this.category == null ? "" : this.category);
		dest.writeString(this.realurl == null ? "" : this.realurl);
		dest.writeString(this.banner == null ? "" : this.banner);
		dest.writeInt(this.historyVersionCount);
		dest.writeInt(this.indexflags);
		dest.writeInt(this.indexflagsorder);
		dest.writeString(this.corver == null ? "" : this.corver);
		dest.writeInt(this.updated ? 1 : 0);
		dest.writeInt(this.newest ? 1 : 0);
		dest.writeInt(this.bigGame ? 1 : 0);
		dest.writeInt(this.havead ? 1 : 0);
		dest.writeInt(this.requireGoogleMarket ? 1 : 0);
		dest.writeInt(this.requireInternet ? 1 : 0);

		// Only smallscreenshot has its length written just before it; the other arrays carry no
		// length prefix. The reader takes screenCount entries for screenshot, then that length for
		// smallscreenshot, then driveCount for drives. For example, with screenCount 3 the reader
		// expects exactly 3 screenshot strings here, and the counts written above must match these
		// array lengths.
		for (int i = 0; this.screenshot != null && i < this.screenshot.length; i++) {
			dest.writeString(this.screenshot[i]);
		}

		// Unlike screenshot and drives, which rely on counts written earlier, smallscreenshot
		// carries its own length prefix, with 0 for null; for example, a two-element array writes
		// 2 and then two strings.
		dest.writeInt(this.smallscreenshot == null ? 0 : this.smallscreenshot.length);
		for (int i = 0; this.smallscreenshot != null && i < this.smallscreenshot.length; i++) {
			dest.writeString(this.smallscreenshot[i]);
		}

		// No prefix is written for drives; the reader uses driveCount from near the start of the
		// stream, so with driveCount 2 it expects exactly two strings here.
		for (int i = 0; this.drives != null && i < this.drives.length; i++) {
			dest.writeString(this.drives[i]);
		}

		dest.writeFloat(this.rating == null ? 0f : this.rating);
		dest.writeInt(this.commentcount);
		dest.writeInt(this.good);
		dest.writeInt(this.worse);
		dest.writeLong(this.oprateTime);
		dest.writeString(this.fileType);
		dest.writeString(defaultDownloadPath);
		dest.writeString(adsTitle);
		dest.writeInt(this.online ? 1 : 0);
		dest.writeInt(this.havegifts ? 1 : 0);
		dest.writeString(this.discussionArea);
		// writeSerializable uses Java serialization for the array and its elements, so each
		// DownloadPaths and GameTag element must be serializable or the write fails; null is
		// replaced by an empty array first.
		dest.writeSerializable(this.downloadPaths == null ? new DownloadPaths[0] : this.downloadPaths);
		dest.writeSerializable(this.gameTags == null ? new GameTag[0] : this.gameTags);
		dest.writeString(this.signature);
		dest.writeInt(this.bigGame ? 1 : 0);
	}

	/**
	 * Android unparcels a Parcelable through a public static field named CREATOR; createFromParcel
	 * hands the Parcel to the Parcel constructor, and newArray only allocates the array with null
	 * elements.
	 */
	public static final Parcelable.Creator<GameItem> CREATOR = new Parcelable.Creator<GameItem>() {
		@Override
		public GameItem createFromParcel(Parcel source) {
			return new GameItem(source);
		};

		@Override
		public GameItem[] newArray(int size) {
			return new GameItem[size];
		};
	};

	@Override
	public String toString() {
		// toString reports only packagename, so two items with the same package but different
		// appids print alike.
		return "GameItem [pakcagename=" + packagename + "]";
	}

	@Override
	public int hashCode() {
		// The hash depends only on appid, matching equals; for example, appid 7 gives 31 * 1 + 7 =
		// 38, and a null appid gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appid == null) ? 0 : appid.hashCode());
		return result;
	}

	/**
	 * Equality compares runtime classes, so a subclass instance never equals a plain GameItem, and
	 * then compares only appid; two items with null appids count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GameItem other = (GameItem) obj;
		if (appid == null) {
			if (other.appid != null)
				return false;
		} else if (!appid.equals(other.appid))
			return false;
		return true;
	}

	/**
	 * The Downloadable drive URL comes from the same deprecated field that the plain drive getter
	 * and setter above use, so changing one changes the other.
	 */
	@Override
	@Cachable(false)
	public String getDriveUrl() {
		return drive_baidu;
	}

	/**
	 * The download path returned here is the apkpath field, shared with getApkpath and setApkpath.
	 */
	@Override
	@Cachable(false)
	public String getDownloadPath() {
		return apkpath;
	}

	/**
	 * The key is appid, the same value that serves as the database id and as the basis of equals
	 * and hashCode.
	 */
	@Override
	public Object getKey() {
		return appid;
	}
	
	/**
	 * setOperateTime and getOperateTime are the Downloadable names for oprateTime, so they share
	 * state with getOprateTime and setOprateTime.
	 */
	@Override
	public void setOperateTime(long operateTime) {
		this.oprateTime = operateTime;
	}
	
	@Override
	public long getOperateTime() {
		return this.oprateTime;
	}

	public void setDefaultDownloadPath(String defaultDownloadPath) {
		this.defaultDownloadPath = defaultDownloadPath;
	}
	
	@Override
	public String getDefaultDownloadPath() {
		return this.defaultDownloadPath;
	}
	
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	/**
	 * Returns an empty string for null, while writeToParcel writes fileType raw, so an unparceled
	 * copy still holds null in the field but this getter hides it.
	 */
	@Override
	public String getFileType() {
		return this.fileType == null ? "" : this.fileType;
	}

	/**
	 * Changes only the count and leaves screenshot alone; writeToParcel sends this count as the
	 * screenshot element count, so a value that differs from the array length shifts every field
	 * the reader takes after it.
	 */
	public void setScreenCount(int screenCount) {
		this.screenCount = screenCount;
	}
	
	public void setDriveCount(int driveCount) {
		this.driveCount = driveCount;
	}
	
	public void setBigGame(boolean bigGame) {
		this.bigGame = bigGame;
	}

	/**
	 * needLoadUrl is a database column with no Parcel slot, so an unparceled copy reports false.
	 */
	@Override
	public boolean needLoadUrl() {
		return this.needLoadUrl;
	}

}
