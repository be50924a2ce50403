/*
 * Signs a user in through the Weibo Android SDK and passes the identity to MzwAccountManager under
 * AccountType.MZW. Without a caller-supplied uid, login clears WebView cookies and any stored
 * access token, then opens the Weibo authorization. WeiboLoginListener turns the returned bundle
 * into an Oauth2AccessToken, stores it with AccessTokenKeeper and requests the user's profile.
 * UserInfoListener then passes the screen name and profile image URL to the private login. Each
 * failure along the way reaches the AccountListener as ERROR_WEIBO, and cancellation arrives as
 * onCancel.
 */
package com.jaldara.libs.accounts.impl;

import android.content.Context;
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
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

public class WeiboAccountContoller implements AccountController
{
    /**
     * Receives the raw JSON text of the profile request made for the uid it was built with.
     */
    private class UserInfoListener implements RequestListener
    {
        private AccountListener listener;
        private Context         context;
        private String          uid;

        public UserInfoListener(AccountListener listener, Context context, String uid)
        {
            this.listener = listener;
            this.context = context;
            this.uid = uid;
        }

        @Override
        public void onComplete(String response)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(response);
                // optString yields an empty string rather than null when a key is absent, so a
                // sparse profile still proceeds to login with an empty name or icon.
                String username = jsonObj.optString("screen_name");
                String icon = jsonObj.optString("profile_image_url");

                login(context, this.uid, username, icon, listener);
            }
            catch (Throwable e)
            {
                // Malformed JSON, or anything thrown by the login hand-off, is reported as
                // ERROR_WEIBO.
                e.printStackTrace();
                listener.onError(AccountError.ERROR_WEIBO, null, null);
            }
        }

        @Override
        public void onIOException(IOException response)
        {
            listener.onError(AccountError.ERROR_WEIBO, null, null);
        }

        @Override
        public void onError(WeiboException response)
        {
            listener.onError(AccountError.ERROR_WEIBO, null, null);
        }

    }

    private class WeiboLoginListener implements WeiboAuthListener
    {
        private AccountListener listener;
        private Context         context;

        public WeiboLoginListener(AccountListener listener, Context context)
        {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onComplete(Bundle values)
        {
            // The bundle carries the token, its lifetime and the uid, all read as strings.
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String uid = values.getString("uid");
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);

            // Only a token the SDK reports as session-valid is stored and used for the profile
            // request; any other token fails the login with ERROR_WEIBO.
            if (accessToken.isSessionValid())
            {
                AccessTokenKeeper.keepAccessToken(context, accessToken);

                // The uid string is parsed to a long for the show request, so "12345" becomes
                // 12345L, while the original string is kept for the account parameter.
                new UsersAPI(accessToken).show(Long.valueOf(uid).longValue(), new UserInfoListener(listener, context, uid));
            }
            else
            {
                listener.onError(AccountError.ERROR_WEIBO, null, null);
            }
        }

        @Override
        public void onWeiboException(WeiboException e)
        {
            listener.onError(AccountError.ERROR_WEIBO, null, null);
        }

        @Override
        public void onError(WeiboDialogError e)
        {
            listener.onError(AccountError.ERROR_WEIBO, null, null);
        }

        @Override
        public void onCancel()
        {
            listener.onCancel();
        }

    }

    /**
     * Holds the caller's parameter object; the private login writes the source id, uid, name and
     * icon into it, so the caller's own object is changed.
     */
    private AccountParameter parameter;

    public WeiboAccountContoller()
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

        parameter.setFromId(AccountConstants.FROMID_WEIBO);
        parameter.setUid(uid);
        parameter.setUsername(username);
        parameter.setIconPath(icon);
        MzwAccountManager.getInstance().login(context, parameter, AccountType.MZW, listener);
    }

    @Override
    public void login(Context context, AccountParameter parameter, AccountListener listener)
    {
        this.parameter = parameter;
        String uid = null;

        if (parameter != null)
            uid = parameter.getUid();

        // A known uid skips authorization and goes straight to the private login with no name or
        // icon.
        if (TextUtils.isEmpty(uid))
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager.getInstance().removeAllCookie();
            // The stored token is cleared along with the cookies, so authorization starts from a
            // fresh session rather than a saved one.
            AccessTokenKeeper.clear(context);
            Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html");
            // The listener receives the same context so it can save the token and build the
            // follow-up profile request.
            mWeibo.authorize(context, new WeiboLoginListener(listener, context));
        }
        else
        {
            login(context, uid, null, null, listener);
        }
    }

}
