/*
 * Turns an AccountParameter into one UserDao request and maps the dao's callbacks onto an
 * AccountListener. login picks a merchant login when an app key is present, otherwise a password
 * login when fromId is empty, otherwise a third-party login by openId and fromId. register builds
 * a registration request in the same way. Each path sets a default server path if none is given.
 * It also records the dao in the MzwAccountManager singleton under the session, when there is one,
 * and calls first(true). LoginListener and RegListener fill in a default avatar, save the user
 * through the manager, drop the session's dao on error or completion, and pass the user to
 * onLoaded.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.dao.APILevel;
import com.jaldara.lib.datainterface.dao.UserDao;
import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.constants.AccountError;

public class MzwAccountController implements AccountController {

	@Override
	public void login(Context context, AccountParameter paramter,
			AccountListener listener) {
		// A null parameter is reported at once with ERROR_OTHER and a null param; listener itself
		// must not be null.
		if (paramter == null) {
			listener.onError(AccountError.ERROR_OTHER, null, null);
		} else {
			String fromid = paramter.getFromId();
			String apikey = paramter.getAppKey();
			// 如果为商家账户
			if (!TextUtils.isEmpty(apikey)) {
				loginByMerchant(paramter, listener, context);
			}
			// 如果为普通账户
			else {
				// 否则为普通账户
				if (TextUtils.isEmpty(fromid)) {
					login(paramter, listener, context);
				} else {
					// 第三方登录
					loginByThirdParty(paramter, listener, context);
				}

			}
		}

	}

	/**
	 * 注册普通账户
	 * 
	 * @param context
	 * @param paramter
	 * @param listener
	 */
	public void register(Context context, AccountParameter paramter,
			AccountListener listener) {
		// setPath writes the default into the caller's parameter, so reusing that object keeps
		// this path.
		if (paramter.getPath() == null || paramter.getPath().equals("")) {
			paramter.setPath(Paths.PATH_PREFIX_GENERAL
					+ "/mzw421/mzw_user_reg.php");
		}
		String avater = paramter.getIconPath();
		String uid = paramter.getUid();
		String fromid = paramter.getFromId();
		// The registration user carries name, password, sex, mail and the bid/pid values from the
		// parameter.
		User user = new User(paramter.getUsername(), paramter.getPwd());
		user.setSex(paramter.getSex());
		user.setMail(paramter.getMail());
		user.setBid(paramter.getBid());
		user.setPid(paramter.getPid());
		UserDao dao = new UserDao(null, paramter.getPath());
		dao.setApiLevel(APILevel.LEVEL_1);
		dao.setType(UserConstants.TYPE_REG);
		dao.setChannel(paramter.getChannel());
		dao.setUser(user);
		// The avatar, openId and fromId are set only when non-empty, so one call serves both plain
		// and third-party-linked registration.
		if (!TextUtils.isEmpty(avater))
			dao.setAvater(avater);
		if (!TextUtils.isEmpty(uid))
			dao.setOpenId(uid);
		if (!TextUtils.isEmpty(fromid))
			dao.setFromId(fromid);
		dao.setListener(new RegListener(listener, context, paramter));
		// The dao is stored under the session so the manager can find it while it runs;
		// RegListener removes it on error or completion.
		if (!TextUtils.isEmpty(paramter.getSession())) {
			MzwAccountManager.getInstance().putDao(paramter.getSession(), dao);
		}
		dao.first(true);

	}

	/**
	 * 登陆第三方账户
	 * 
	 * @param paramter
	 *            uid 为第三方账户唯一key，fromId 为发起者
	 * @param listener
	 * @param context
	 */
	private void loginByThirdParty(AccountParameter paramter,
			AccountListener listener, Context context) {
		// The default path is the same login endpoint that password login uses.
		if (paramter.getPath() == null || paramter.getPath().equals("")) {
			paramter.setPath(Paths.PATH_PREFIX_GENERAL
					+ "/mzw421/mzw_user_login.php");
		}
		UserDao dao = new UserDao(null, paramter.getPath());
		dao.setApiLevel(APILevel.LEVEL_1);
		dao.setType(UserConstants.TYPE_LOGIN);
		// The third-party account's unique key travels as uid and is sent as the openId.
		dao.setOpenId(paramter.getUid());
		dao.setFromId(paramter.getFromId());
		dao.setChannel(paramter.getChannel());
		dao.setListener(new LoginListener(listener, context, paramter));
		if (!TextUtils.isEmpty(paramter.getSession())) {
			MzwAccountManager.getInstance().putDao(paramter.getSession(), dao);
		}
		dao.first(true);
	}

	/**
	 * 登陆普通账户
	 * 
	 * @param paramter
	 * @param listener
	 * @param context
	 */
	private void login(AccountParameter paramter, AccountListener listener,
			Context context) {
		if (paramter.getPath() == null || paramter.getPath().equals("")) {
			paramter.setPath(Paths.PATH_PREFIX_GENERAL
					+ "/mzw421/mzw_user_login.php");
		}
		UserDao userDao = new UserDao(null, paramter.getPath());
		userDao.setApiLevel(APILevel.LEVEL_1);
		// The random flag and credentials are passed through unchanged; no validation happens
		// here.
		userDao.setRandom(paramter.isRandom());
		userDao.setChannel(paramter.getChannel());
		User user = new User(paramter.getUsername(), paramter.getPwd());
		userDao.setUser(user);
		userDao.setListener(new LoginListener(listener, context, paramter));
		if (!TextUtils.isEmpty(paramter.getSession())) {
			MzwAccountManager.getInstance().putDao(paramter.getSession(),
					userDao);
		}
		userDao.first(true);
	}

	/**
	 * 登陆商家账户
	 * 
	 * @param paramter
	 * @param listener
	 * @param context
	 */
	private void loginByMerchant(AccountParameter paramter,
			AccountListener listener, Context context) {
		// No default path is set here, so the parameter's path is used as given, even if null.
		UserDao userDao = new UserDao(null, paramter.getPath());
		// The result class is TokenUser, which LoginListener.onCompleting checks for.
		userDao.setClazz(TokenUser.class);
		userDao.setApiLevel(APILevel.LEVEL_1);
		TokenUser tokenUser = new TokenUser();
		tokenUser.setUsername(paramter.getUsername());
		userDao.setRandom(paramter.isRandom());
		tokenUser.setPwd(paramter.getPwd());
		userDao.setOld_pwd(paramter.getOld_pwd());
		userDao.setOld_uname(paramter.getOld_uname());
		// uid must be a decimal long. For "abc", or a value past Long.MAX_VALUE, the exception is
		// printed and the request continues without a user id.
		if (!TextUtils.isEmpty(paramter.getUid())) {
			try {
				userDao.setUserId(Long.valueOf(paramter.getUid()));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		tokenUser.setAppKey(paramter.getAppKey());
		tokenUser.setOpenId(paramter.getUid());
		tokenUser.setFromId(paramter.getFromId());
		userDao.setUser(tokenUser);
		userDao.setListener(new LoginListener(listener, context, paramter));
		userDao.setChannel(paramter.getChannel());
		// Software version, package name, version code, MAC and IMEI come from values stored in
		// the manager singleton.
		userDao.setSoftwareversion(MzwAccountManager.getInstance()
				.getSoftwareversion());
		userDao.setPackagename(MzwAccountManager.getInstance()
				.getPackagename());
		userDao.setVersion(MzwAccountManager.getInstance().getVersioncode());
		userDao.setMac(MzwAccountManager.getInstance().getMac());
		userDao.setImei(MzwAccountManager.getInstance().getImei());
		if (!TextUtils.isEmpty(paramter.getSession())) {
			MzwAccountManager.getInstance().putDao(paramter.getSession(),
					userDao);
		}
		userDao.first(true);
	}

	/**
	 * Adapts DataListener callbacks for the three login paths; it holds param for session cleanup
	 * and saving.
	 */
	private class LoginListener implements DataListener {

		private AccountListener listener;
		private Context context;
		private AccountParameter param;

		public LoginListener(AccountListener listener, Context context,
				AccountParameter param) {
			this.listener = listener;
			this.context = context;
			this.param = param;
		}

		/**
		 * Progress is ignored.
		 */
		@Override
		public void onProgress(long currentSize, long totalSize) {

		}

		@Override
		public void onPrepare() {
			// Exceptions from the caller's listener are caught so they do not reach the dao.
			try {
				listener.onPrepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int resultCode, Throwable ex, Object exceptionObject) {
			try {
				listener.onError(resultCode, param, exceptionObject);
				// The removal sits in the same try block, so if listener.onError throws, the
				// session's dao is left registered.
				if (!TextUtils.isEmpty(param.getSession())) {
					MzwAccountManager.getInstance().removeDao(param.getSession());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCompleting(Object result) {
			try {
				// A TokenUser carries its id as a string: uid "12345" becomes userid 12345. A
				// non-numeric uid throws, is caught below, and nothing is saved.
				User user = (User) result;
				if (user instanceof TokenUser) {
					user.setUserid(Long.valueOf(((TokenUser) user).getUid()));
				}
				String avater = user.getIcon();
				// Default avatar example: userid 42 gives PATH_PREFIX_WWW +
				// "/bbs/uc_server/avatar.php?size=middle&uid=42".
				if (TextUtils.isEmpty(avater)) {
					avater = Paths.PATH_PREFIX_WWW
							+ "/bbs/uc_server/avatar.php?size=middle" + "&uid="
							+ user.getUserid();
					user.setIcon(avater);
				}
				// The saved password comes from the request parameter, not from the server result.
				MzwAccountManager.getInstance().saveUserData(context,
						user.getUsername(), param.getPwd(), param.getUid(),
						param.getFromId(), param.getSession(), user.getIcon());
				MzwAccountManager.getInstance().saveUser(context, user, param);
				// fromId is put on the user only after both save calls.
				user.setFromId(param.getFromId());
				if (!TextUtils.isEmpty(param.getSession())) {
					MzwAccountManager.getInstance().removeDao(param.getSession());
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onComplete(Object result) {
			try {
				// Hands the result to onLoaded without saving; the saving is done in onCompleting.
				User user = (User) result;
				listener.onLoaded(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			// Unlike the other callbacks this call is not wrapped, so an exception from
			// listener.onCancel propagates.
			listener.onCancel();
		}

	}

	/**
	 * Same mapping as LoginListener for registration, but with no TokenUser id conversion, a null
	 * param on error, and a guarded onCancel.
	 */
	private class RegListener implements DataListener {

		private AccountListener listener;
		private Context context;
		private AccountParameter param;

		public RegListener(AccountListener listener, Context context,
				AccountParameter param) {
			this.listener = listener;
			this.context = context;
			this.param = param;
		}

		@Override
		public void onProgress(long currentSize, long totalSize) {

		}

		@Override
		public void onPrepare() {
			try {
				listener.onPrepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int resultCode, Throwable ex, Object exceptionObject) {
			try {
				// Passes null rather than param as the parameter argument.
				listener.onError(resultCode, null, exceptionObject);
				if (!TextUtils.isEmpty(param.getSession())) {
					MzwAccountManager.getInstance().removeDao(param.getSession());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCompleting(Object result) {
			try {
				User user = (User) result;
				// Uses the same default-avatar rule as login, built from the returned userid.
				String avater = user.getIcon();
				if (TextUtils.isEmpty(avater)) {
					avater = Paths.PATH_PREFIX_WWW
							+ "/bbs/uc_server/avatar.php?size=middle" + "&uid="
							+ user.getUserid();
					user.setIcon(avater);
				}
				MzwAccountManager.getInstance().saveUserData(context,
						user.getUsername(), param.getPwd(), param.getUid(),
						param.getFromId(), param.getSession(), user.getIcon());
				MzwAccountManager.getInstance().saveUser(context, user, param);
				user.setFromId(param.getFromId());
				if (!TextUtils.isEmpty(param.getSession())) {
					MzwAccountManager.getInstance().removeDao(param.getSession());
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onComplete(Object result) {
			try {
				User user = (User) result;
				listener.onLoaded(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			try {
				listener.onCancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
