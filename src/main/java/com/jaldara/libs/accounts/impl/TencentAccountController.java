/*
 * Signs a user in through the Tencent Open API library and then passes the resulting identity to
 * MzwAccountManager under AccountType.MZW. When the caller supplies no uid, login clears WebView
 * cookies, registers an AuthReceiver for the browser authorization broadcast and starts the tauth
 * login. The receiver trades the access token for an open id, then the open id for a user profile,
 * and each callback starts the next step. All three callbacks report failure as ERROR_QQ and
 * cancellation through the same AccountListener. The controller keeps one active receiver in
 * authReceiver and one AccountParameter, which the private login fills in before delegating.
 */
package com.jaldara.libs.accounts.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.constants.AccountConstants;
import com.jaldara.libs.accounts.constants.AccountError;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

public class TencentAccountController implements AccountController
{
    /**
     * First callback after authorization; it holds the token it was built with so the profile
     * request can reuse it, and passes the resolved open id on to UserInfoCallback.
     */
    private class LoadOpenIdCallBack implements Callback
    {
        private Context        context;
        private AccountListener listener;
        private String         accessToken;

        public LoadOpenIdCallBack(String accessToken, AccountListener listener, Context context)
        {
            this.listener = listener;
            this.context = context;
            this.accessToken = accessToken;
        }

        @Override
        public void onCancel(int cmd)
        {
            this.listener.onCancel();
        }

        @Override
        public void onFail(int retCode, String msg)
        {
            this.listener.onError(AccountError.ERROR_QQ, null, null);
        }

        @Override
        public void onSuccess(Object response)
        {
            try
            {
                // A response of any type other than OpenId throws here, and the catch below
                // reports it as ERROR_QQ.
                OpenId openid = (OpenId) response;
                String uid = openid.getOpenId();
                TencentOpenAPI.userInfo(accessToken, "YOUR_QQ_APP_ID", uid, new UserInfoCallback(uid, listener, context));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.listener.onError(AccountError.ERROR_QQ, null, null);
            }
        }
    }

    /**
     * Last network step of the chain; on success it calls the private login with the open id plus
     * the nickname and the getIcon_50 value from the profile.
     */
    private class UserInfoCallback implements Callback
    {
        private Context        context;
        private AccountListener listener;
        private String         openId;

        public UserInfoCallback(String openId, AccountListener listener, Context context)
        {
            this.listener = listener;
            this.openId = openId;
            this.context = context;
        }

        @Override
        public void onCancel(int cmd)
        {
            this.listener.onCancel();
        }

        @Override
        public void onFail(int retCode, String msg)
        {
            listener.onError(AccountError.ERROR_QQ, null, null);
        }

        @Override
        public void onSuccess(Object response)
        {
            try
            {
                UserInfo userInfo = (UserInfo) response;
                login(context, openId, userInfo.getNickName(), userInfo.getIcon_50(), listener);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                listener.onError(AccountError.ERROR_QQ, null, null);
            }
        }
    }

    /**
     * 接收浏览器授权结果的广播接收器
     */
    public class AuthReceiver extends BroadcastReceiver
    {
        private AccountListener listener;
        private Context         context;

        public AuthReceiver(Context context, AccountListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                Bundle info = intent.getExtras();
                String access_token = info.getString("access_token");
                // The receiver is unregistered before the token is checked, so it handles at most
                // one broadcast whether authorization succeeded or not.
                unregisterIntentReceivers(this.context, this);
                // A missing or empty token ends the flow with ERROR_QQ; a non-empty one starts the
                // open id lookup.
                if (!TextUtils.isEmpty(access_token))
                {
                    TencentOpenAPI.openid(access_token, new LoadOpenIdCallBack(access_token, listener, this.context));
                }
                else
                {
                    listener.onError(AccountError.ERROR_QQ, null, null);
                }
            }
            catch (Throwable e)
            {
                // Anything thrown here, such as by a broadcast with no extras, is printed and
                // swallowed so it never propagates out of onReceive.
                e.printStackTrace();
            }
        }

    }

    /**
     * Reused across calls: the public login stores the caller's object here, and the private login
     * writes the source id, uid, name and icon into that same object.
     */
    private AccountParameter parameter;

    /**
     * The one receiver currently registered for the browser broadcast, or null when none is
     * waiting.
     */
    private AuthReceiver authReceiver;

    public TencentAccountController()
    {
        super();

    }

    /**
     * 处理登录逻辑
     * 
     * @param context activity
     * @param uid 用户ID
     * @param username 用户名
     * @param icon 用户头像
     * @param listener 回调
     */
    private void login(final Context context, final String uid, String username, String icon, AccountListener listener)
    {
        // A null caller parameter gets a fresh object, so the account manager always receives a
        // non-null AccountParameter.
        if (parameter == null)
            parameter = new AccountParameter();

        parameter.setFromId(AccountConstants.FROMID_TENCENT);
        parameter.setUid(uid);
        parameter.setUsername(username);
        parameter.setIconPath(icon);
        MzwAccountManager.getInstance().login(context, parameter, AccountType.MZW, listener);
    }

    @Override
    public void login(final Context context, AccountParameter parameter, AccountListener listener)
    {
        this.parameter = parameter;
        String uid = null;

        if (parameter != null)
            uid = parameter.getUid();

        // A caller that already knows the uid skips authorization and goes straight to the private
        // login with no name or icon.
        if (TextUtils.isEmpty(uid))
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            // Clearing WebView cookies first means the browser login does not reuse an earlier
            // session.
            CookieManager.getInstance().removeAllCookie();
            // The receiver must be registered before logIn starts the browser flow, or the result
            // broadcast could arrive with nothing listening.
            registerIntentReceivers(context, listener);
            TencentOpenAPI2.logIn(context, null, "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album", "YOUR_QQ_APP_ID", "_self", "auth://tauth.qq.com/", null, null);
        }
        else
        {
            login(context, uid, null, null, listener);
        }
    }

    private void registerIntentReceivers(final Context context, AccountListener listener)
    {
        try
        {
            // A receiver left from an earlier, unfinished attempt is removed first, so only the
            // newest listener gets the result.
            if (authReceiver != null)
                unregisterIntentReceivers(authReceiver.context, authReceiver);
            authReceiver = new AuthReceiver(context, listener);
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.tencent.auth.BROWSER");
            context.registerReceiver(authReceiver, iFilter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void unregisterIntentReceivers(final Context context, AuthReceiver auth)
    {
        try
        {
            // The field is cleared only when the given receiver is the current one, so
            // unregistering a stale receiver does not drop a newer registration.
            if (auth == authReceiver)
                authReceiver = null;
            context.unregisterReceiver(auth);
        }
        catch (Exception e)
        {
            // Failures, for example unregistering a receiver that is not registered, are printed
            // and ignored.
            e.printStackTrace();
        }
    }

}
