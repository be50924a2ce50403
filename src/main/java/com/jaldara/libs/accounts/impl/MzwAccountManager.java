/*
 * Keeps the signed-in user and remembered login credentials for an Android app, storing each as an
 * AES-encrypted serialized file whose name is derived from device build fields. Login and
 * registration are handed to per-provider controllers picked by AccountType. Results come back
 * through saveUser and saveUserData, which write nothing once the request's session has been
 * passed to cancelOperation. loadUser returns the cached user, or else decrypts the main user
 * file, or else migrates a user from the system AccountManager. Most methods catch every Throwable
 * and print it, returning null or doing nothing on failure.
 */
package com.jaldara.libs.accounts.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.dao.UserDao;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.UserData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MzwAccountManager {

	/**
	 * Prepended as "3" to the string hashed in getUserFileName, so changing it renames every file
	 * and the stored user and credentials are no longer found.
	 */
	private static final int VERSION = 3;

	/**
	 * Filled once in the static block; login silently ignores a type with no entry here.
	 */
	private static HashMap<AccountType, AccountController> controllers = new HashMap<AccountType, AccountController>();

	private static MzwAccountManager INSTANCE = null;

	/**
	 * DAOs of in-flight requests keyed by session, so cancelOperation can stop their HTTP work;
	 * shared across the class.
	 */
	private static final HashMap<String, UserDao> DAOS = new HashMap<String, UserDao>();

	/**
	 * Nothing in this class removes an entry, so any later save carrying a canceled session is
	 * dropped for the life of the process.
	 */
	private static final List<String> CANCELEDSESSIONS = new ArrayList<String>();

	/**
	 * Cache of the signed-in user: set by loadUser and saveUser, cleared by logout, and cleared by
	 * loadOldUser when the system holds no accounts.
	 */
	private User user;

	/**
	 * This field and the four below are plain holders with accessors; no other logic in this class
	 * reads them.
	 */
	private String softwareversion;

	private String mac;

	private String imei;

	private String versioncode;

	private String packagename;

	public String getSoftwareversion() {
		return softwareversion;
	}

	public void setSoftwareversion(String softwareversion) {
		this.softwareversion = softwareversion;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	private MzwAccountManager() {
		super();
	}

	static {
		// register casts the MZW entry to MzwAccountController, so that entry must keep this type
		// or registration throws ClassCastException.
		controllers.put(AccountType.WEIBO, new WeiboAccountContoller());
		controllers.put(AccountType.MZW, new MzwAccountController());
		controllers.put(AccountType.TENCENT, new TencentAccountController());
	}

	void putDao(String session, UserDao dao) {
		DAOS.put(session, dao);
	}

	void removeDao(String session) {
		DAOS.remove(session);
	}

	UserDao getDao(String session) {
		return DAOS.get(session);
	}

	public void cancelOperation(String session) {
		try {
			// Null or empty sessions are ignored. The session is recorded before the DAO is
			// stopped, so a save that arrives after the stop is already blocked.
			if (!TextUtils.isEmpty(session)) {
				Log.i("mzw_user_login", "cancel:" + session);
				CANCELEDSESSIONS.add(session);
				UserDao userDao = getDao(session);
				if (userDao != null) {
					userDao.stopHTTP();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册
	 */
	public void register(Context context, AccountParameter parameter,
			AccountListener listener) {
		// Registration exists only for the MZW account type; other providers have no register path
		// here.
		MzwAccountController accountController = (MzwAccountController) controllers
				.get(AccountType.MZW);
		accountController.register(context, parameter, listener);
	}

	/**
	 * 单例
	 */
	public static MzwAccountManager getInstance() {
		// Locks the same class monitor that the load and save methods use.
		synchronized (MzwAccountManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new MzwAccountManager();
			}
		}
		return INSTANCE;
	}

	/**
	 * 加载老的用户
	 */
	private User loadOldUser(Context context) {
		// Uses the class monitor, which is reentrant, so loadUser can call this while already
		// holding the lock.
		synchronized (MzwAccountManager.class) {
			User loadOldUser = null;
			try {
				AccountManager accountManager = (AccountManager) context
						.getSystemService(Context.ACCOUNT_SERVICE);
				Account[] accounts = accountManager
						.getAccountsByType("com.jaldara.accounts");
				// With no system accounts the cached user is also cleared, so a stale user never
				// outlives its system account here.
				if (accounts == null || accounts.length == 0) {
					user = null;
				} else if (user != null) {
					loadOldUser = user;
				} else {
					// Only the first account of the type is read; every user-data value is a
					// string and is parsed below.
					Account account = accounts[0];
					String username = accountManager.getUserData(account,
							"userdata_username");
					String device = accountManager.getUserData(account,
							"userdata_device");
					String icon = accountManager.getUserData(account,
							"userdata_icon");
					String location = accountManager.getUserData(account,
							"userdata_location");
					String mail = accountManager.getUserData(account,
							"userdata_mail");
					String sexStr = accountManager.getUserData(account,
							"userdata_sex");
					String useridStr = accountManager.getUserData(account,
							"userdata_userid");
					// An unparsable id stays -1 and yields null, e.g. "abc" throws
					// NumberFormatException, which is caught, so the method returns null. A bad
					// sex value just stays 0.
					long userid = -1;
					int sex = 0;
					if (!TextUtils.isEmpty(useridStr)) {
						try {
							userid = Long.valueOf(useridStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(sexStr)) {
						try {
							sex = Integer.valueOf(sexStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (userid == -1) {
						return null;
					}
					User oldUser = new User();
					oldUser.setUserid(userid);
					oldUser.setDevice(device);
					oldUser.setIcon(icon);
					oldUser.setLocation(location);
					oldUser.setMail(mail);
					oldUser.setUsername(username);
					oldUser.setSex(sex);
					loadOldUser = oldUser;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return loadOldUser;
		}
	}

	/**
	 * Returns null, not an empty list, when the directory is missing or empty. Files that fail to
	 * decrypt or deserialize are skipped.
	 */
	public List<UserData> loadUserDatas(Context context) {
		try {
			String dirPath = getUserDataDirPath(context);
			File dirFile = new File(dirPath);
			if(dirFile.exists()){
				File[] listFiles = dirFile.listFiles();
				if(listFiles!=null && listFiles.length>0){
					List<UserData> userDatas = new ArrayList<UserData>();
					for (File file : listFiles) {
						UserData data = loadUserData(file);
						if(data!=null){
							userDatas.add(data);
						}
					}
					return userDatas;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public void login(Context context, AccountParameter parameter,
			AccountType type, AccountListener listener) {
		// An unmapped type returns without calling the listener.
		AccountController accountController = controllers.get(type);
		if (accountController != null) {
			accountController.login(context, parameter, listener);
		}
	}

	public void saveUserData(Context context, String username, String pwd, String openid,
			String from, String session, String iconpath) {
		synchronized (MzwAccountManager.class) {
			// Writes nothing if this session was canceled. The check and the write share the class
			// lock with loadUserData.
			if(!CANCELEDSESSIONS.contains(session)){
				FileOutputStream os = null;
				try {
					//每个账号单独保存一个文件，第三方账号以openid+from区分，其余以用户名区分
					UserData data = new UserData();
					data.setOpenid(openid);
					data.setPwd(pwd);
					data.setUserName(username);
					data.setFromId(from);
					data.setIconpath(iconpath);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(data);
					oos.close();
					byte[] buff = baos.toByteArray();
					buff = encrypt(buff);
					//先加密再写入
					String fileName = getUserDataFilePath(context, TextUtils.isEmpty(from) ? username : (openid+from));
					File file = new File(fileName);
					File parentFile = file.getParentFile();
					if(!parentFile.exists()){
						parentFile.mkdirs();
					}
					// Opening the stream truncates any existing file, so saving the same account
					// again replaces its earlier entry.
					os = new FileOutputStream(file);
					os.write(buff);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void deleteUserData(Context context, String username, String openid, String from) {
		try {
			// Must build the key exactly as saveUserData does, or the hashed path differs and
			// nothing is deleted.
			String fileName = getUserDataFilePath(context, TextUtils.isEmpty(from) ? username : (openid+from));
			File file = new File(fileName);
			if(file.exists()){
				file.delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or when decryption, deserialization or the cast fails.
	 */
	private UserData loadUserData(File file) {
		synchronized (MzwAccountManager.class) {
			FileInputStream fis = null;
			try {
				if(file.exists()){
					fis = new FileInputStream(file);
					// The buffer is sized to the whole file because the ciphertext has to be
					// decrypted in one piece.
					int length = (int) file.length();
					byte[] encrypted = new byte[length];
					fis.read(encrypted,0,length);
					//先解密再反序列化
					byte[] decrypted = decrypt(encrypted);
					ByteArrayInputStream bais = new ByteArrayInputStream(decrypted);
					ObjectInputStream ois = createObjectInputStream(bais, UserData.class);
					return (UserData) ois.readObject();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	}

	/**
	 * Deserializes only classes whose names start with java.lang. (excluding java.lang.reflect.),
	 * java.util., or the package of type. Any other class or any proxy throws
	 * InvalidClassException, so fields of a type from another package make loading fail.
	 */
	private static ObjectInputStream createObjectInputStream(InputStream in,
			Class<?> type) throws IOException {
		String typeName = type.getName();
		// Keeps the trailing dot, e.g. "com.a.User" gives "com.a.". A class in the default package
		// would give an empty prefix that matches every name.
		final String packagePrefix = typeName.substring(0,
				typeName.lastIndexOf('.') + 1);
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				// Strips the array markers, e.g. "[[Lcom.a.User;" gives dims 2 and base
				// "Lcom.a.User;", which is unwrapped below to "com.a.User".
				while (dims < name.length() && name.charAt(dims) == '[') {
					dims++;
				}
				String base = name.substring(dims);
				if (dims > 0 && base.startsWith("L") && base.endsWith(";")) {
					base = base.substring(1, base.length() - 1);
				} else if (dims > 0 && base.length() == 1) {
					return super.resolveClass(desc);
				}
				if (base.startsWith("java.lang.reflect.")
						|| !(base.startsWith("java.lang.")
								|| base.startsWith("java.util.")
								|| base.startsWith(packagePrefix))) {
					throw new InvalidClassException(name,
							"Unexpected class in stream");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in stream");
			}
		};
	}

	/**
	 * Uses fixed constant strings for both the key and the IV. decrypt must use identical values,
	 * so changing either makes all existing files unreadable. PKCS5 always pads, so 96 bytes
	 * become 112.
	 */
	private static byte[] encrypt(byte[] buff) throws Exception {
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(),
				"AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		return cipher.doFinal(buff);
	}

	private static byte[] decrypt(byte[] buff) throws Exception {
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(),
				"AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		return cipher.doFinal(buff);
	}

	/**
	 * 判断签名
	 */
	private boolean checkSignature(Context context) {
		// Compares the String.hashCode of the first signing certificate's text with a fixed
		// constant. Any exception here, such as an empty signature array, ends the process through
		// System.exit(0).
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			String str = sign.toCharsString();
			if (str.hashCode() == -768777531) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			System.exit(0);
		}
		return false;
	}

	/**
	 * Looks in three places in order: the cached user, then the encrypted main file, then, only if
	 * that file is absent, migration from the system AccountManager.
	 */
	public User loadUser(Context context) {
		synchronized (MzwAccountManager.class) {
			User u = null;
			if (user != null) {
				u = user;
			} else {
				ObjectInputStream ois = null;
				FileInputStream fis = null;
				try {
					String rootDirPath = getRootDirPath(context);
					String userFileName = getUserFileName();
					// A null name means hashing failed; no path can be built, so the lookup stops.
					if (TextUtils.isEmpty(userFileName)) {
						return null;
					}
					String fileName = rootDirPath + "/jaldara/data/"
							+ userFileName;
					File file = new File(fileName);
					if (!file.exists()) {
						// Migration runs only when the signature check passes. The migrated user
						// is written back with no parameter, so later loads read the file instead.
						if (checkSignature(context)) {
							user = loadOldUser(context);
							if (user != null) {
								saveUser(context, user, null);
								u = user;
							}
						}
					} else {
						fis = new FileInputStream(file);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int length = -1;
						// Reads in 1024-byte chunks until the end of the stream, gathering the
						// whole ciphertext before decryption.
						while ((length = fis.read(buffer)) != -1) {
							baos.write(buffer, 0, length);
						}
						byte[] decrypted = decrypt(baos.toByteArray());
						ByteArrayInputStream bais = new ByteArrayInputStream(
								decrypted);
						ois = createObjectInputStream(bais, User.class);
						user = (User) ois.readObject();
						u = user;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (ois != null) {
						try {
							ois.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return u;
		}
	}

	/**
	 * Takes no lock of its own, unlike loadUser. A null parameter means migration, which skips
	 * both the cancel check and the copying of fromId and openId.
	 */
	public void saveUser(Context context, User u, AccountParameter parameter) {
		if (u != null) {
			FileOutputStream fos = null;
			try {
				if (parameter != null && CANCELEDSESSIONS.contains(parameter.getSession())) {
					return;
				}
				if (parameter != null) {
					Log.i("mzw_log_userlogin", "param:" + parameter.getFromId());
				}
				String rootDirPath = getRootDirPath(context);
				String userFileName = getUserFileName();
				if (TextUtils.isEmpty(userFileName)) {
					return;
				}
				// 迁移老用户时没有参数
				if (parameter != null) {
					// Stores fromId and openId on the user so that getUserData can later rebuild
					// the same key that saveUserData used for this account.
					u.setFromId(parameter.getFromId());
					u.setOpenId(parameter.getUid());
				}
				String fileName = rootDirPath + "/jaldara/data/" + userFileName;
				File file = new File(fileName);
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(u);
				oos.close();
				byte[] buff = baos.toByteArray();
				buff = encrypt(buff);
				fos = new FileOutputStream(file);
				fos.write(buff);
				// The cache is updated and success is broadcast only after the write; if
				// encryption or the write throws, neither happens.
				user = u;
				Intent intent = new Intent("com.jaldara.market.login.success");
				context.sendBroadcast(intent);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Deletes only the main user file; remembered credentials under users/ stay. The logout
	 * broadcast is sent even when no file existed.
	 */
	public void logout(Context context) {
		try {
			deleteUser(context);
			user = null;
			Intent intent = new Intent("com.jaldara.market.logout.success");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteUser(Context context) {
		try {
			String rootDirPath = getRootDirPath(context);
			String userFileName = getUserFileName();
			if (TextUtils.isEmpty(userFileName)) {
				return;
			}
			String fileName = rootDirPath + "/jaldara/data/" + userFileName;
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call may run the whole loadUser path, including signature checking and migration.
	 */
	public boolean isLogin(Context context) {
		return loadUser(context) != null;
	}

	/**
	 * The same build values and unique ID give the same MD5 name on every call. SERIAL appears
	 * twice in the hashed string. Returns null if anything throws, and callers then stop.
	 */
	private String getUserFileName() {
		String userFileMD5Name = null;
		try {
			String uniqueID = UniqueUtils.getUniqueID();
			String deviceInfo = VERSION + Build.SERIAL + Build.MANUFACTURER
					+ Build.MODEL + Build.DEVICE + Build.SERIAL
					+ Build.HARDWARE + Build.FINGERPRINT + uniqueID;
			userFileMD5Name = SecurityUtils.getMd5(deviceInfo, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return userFileMD5Name;
	}

	private String getUserDataDirPath(Context context) {
		String dirPath = null;
		try {
			String rootDirPath = getRootDirPath(context);
			dirPath = rootDirPath+"/jaldara/data/users/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirPath;
	}

	/**
	 * The external root is used only when WRITE_EXTERNAL_STORAGE is requested and granted and the
	 * media is mounted. Callers append "/jaldara/data/", so the fallback gives paths such as
	 * "/data/data/<package>//jaldara/data/".
	 */
	public String getRootDirPath(Context context){
		String rootDirPath = null;
		boolean sdPermission = haveSDCardPermission(context);
		if (sdPermission) {
			boolean mounted = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			if (mounted) {
				rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
			}
		}
		// If storage state changes between calls, files written under one root are not found under
		// the other.
		if(TextUtils.isEmpty(rootDirPath)){
			rootDirPath = "/data/data/"+context.getPackageName()+"/";
		}
		return rootDirPath;
	}
	
	/**
	 * The file name is the MD5 of the main user file name plus accountKey. A null main name
	 * concatenates as "null". Returns null if the directory path is empty or hashing throws.
	 */
	private String getUserDataFilePath(Context context, String accountKey) {
		try {
			String userDataDirPath = getUserDataDirPath(context);
			if (!TextUtils.isEmpty(userDataDirPath)) {
				String userFileName = getUserFileName();
				String userFileMD5Name =SecurityUtils.getMd5(userFileName + accountKey, "UTF-8");
				return userDataDirPath+userFileMD5Name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public UserData getUserData(Context context, User u) {
		if(u!=null){
			try {
				String fromid = u.getFromId();
				String openid = u.getOpenId();
				String username = u.getUsername();
				// Rebuilds the saveUserData key from the fields that saveUser stored, e.g. fromId
				// "qq" with openId "123" hashes "123qq".
				String userDataFilePath = getUserDataFilePath(context, TextUtils.isEmpty(fromid) ? username : (openid+fromid));
				if(!TextUtils.isEmpty(userDataFilePath)){
					File file = new File(userDataFilePath);
					return loadUserData(file);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns true only if the manifest requests the permission and it is granted. When no
	 * permissions are requested the array is null, and the loop's exception is caught, giving
	 * false.
	 */
	private boolean haveSDCardPermission(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			for (String permission : requestedPermissions) {
				if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
					return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
