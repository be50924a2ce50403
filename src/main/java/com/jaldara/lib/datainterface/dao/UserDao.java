/*
 * Builds user-account requests that are always encrypted and never loaded from cache, then
 * forwards the request's lifecycle to up to two listeners, a DataListener and a
 * SimpleHttpListener. The base class calls prepare to fill request parameters, either from a User
 * object or from standalone ids, plus device and app details. It then calls onPrepare,
 * onCompleting, onComplete, onError or onCancel. Results are read from the request's out-extends
 * under "code", "datas" and "xml". A code of 0 with non-empty data is success, and multi decides
 * whether the DataListener receives the whole list or only its first user. The clazz field is
 * shared by prepare, getItemClass and onComplete.
 */
package com.jaldara.lib.datainterface.dao;

import android.text.TextUtils;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.Error;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取用户信息列表实现类
 */
public class UserDao extends AbstractItemDao<User> {

    /**
     * Class used to parse the response. It is sent in the request as "class" and returned by
     * getItemClass. When it equals TokenUser.class, prepare casts user to TokenUser, and
     * onComplete copies opt from the first result into the error, so user must then be a
     * TokenUser.
     */
    private Class clazz = User.class;
    private Long uid;// 用户修改需要用户id
    private Long appid;
    /**
     * Receives single or multiple results from onCompleting and onComplete, but only while
     * mHttpListener is null does onComplete use it.
     */
    private DataListener listener;
    /**
     * When non-null, prepare sends this user's fields; when null, it sends appid, fromId, openId
     * and uid instead.
     */
    private User user;
    private String fromId;
    private String avater;
    private String openId;
    /**
     * The device and app fields below go through String.valueOf in prepare, so an unset one is
     * sent as the text "null".
     */
    private String mac;
    private String imei;
    private String packagename;
    private String versionCode;
    private String softwareversion;

    // 数据转化类型
    private boolean multi;
    private int type;
    private boolean checkUpdate;
    private SimpleHttpListener<User> mHttpListener;
    /**
     * Sent as 1 when true and 0 when false.
     */
    private boolean random;
    private String channel;
    /**
     * Sent URL-encoded only when non-empty.
     */
    private String old_uname;
    private String old_pwd;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }

    public String getOld_uname() {
        return old_uname;
    }

    public void setOld_uname(String old_uname) {
        this.old_uname = old_uname;
    }

    public String getOld_pwd() {
        return old_pwd;
    }

    public void setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVersion(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setSoftwareversion(String softwareversion) {
        this.softwareversion = softwareversion;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public SimpleHttpListener<User> getmListener() {
        return mHttpListener;
    }

    public void setmListener(SimpleHttpListener<User> mListener) {
        this.mHttpListener = mListener;
    }

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public Long getUserId() {
        return uid;
    }

    public void setUserId(Long userId) {
        this.uid = userId;
    }

    public Long getAppid() {
        return appid;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public DataListener getListener() {
        return listener;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public User getUser() {
        return user;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserDao(DataView dataView, String url) {
        super(dataView, url);
        generalParam = false;
    }

    @Override
    protected boolean needEncypt() {
        return true;
    }

    @Override
    public boolean needLoadCache() {
        return false;
    }

    /**
     * The code argument is ignored; the "code" out-extend is used instead and stays -1 if it is
     * missing or not an Integer. The first Error parsed from the "xml" out-extend is passed on; if
     * parsing fails, both listeners still get a null error. Both calls share one try, so an
     * exception from the DataListener means the SimpleHttpListener is not called.
     */
    @Override
    public void onError(int code, Throwable ex, Object obj) {
        super.onError(code, ex, obj);
        Error error = null;
        ExecuteRequest req = (ExecuteRequest) obj;
        int ecode = -1;
        try {
            ecode = (Integer) req.getOutExtends("code");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (null != listener || null != mHttpListener) {
            try {
                String xml = (String) req.getOutExtends("xml");
                error = XMLWorker.readBeanList(xml, Error.class).get(0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (null != listener) {
                    listener.onError(ecode, ex, error);
                }
                if (null != mHttpListener) {
                    mHttpListener.onError(ecode, ex, error);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (null != listener || null != mHttpListener) {
            try {
                if (null != listener) {
                    listener.onPrepare();
                }
                if (null != mHttpListener) {
                    mHttpListener.onPrepare();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (null != listener || null != mHttpListener) {
            try {
                if (null != listener) {
                    listener.onCancel();
                }
                if (null != mHttpListener) {
                    mHttpListener.onCancel();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies only the DataListener, and only when "code" is 0 and "datas" is non-empty. A
     * missing code fails the unboxing and is caught, so nothing is reported.
     */
    @Override
    public void onCompleting(Object resultData) {
        super.onCompleting(resultData);
        try {
            ExecuteRequest req = (ExecuteRequest) resultData;
            int code = (Integer) req.getOutExtends("code");
            if (code == 0) {
                @SuppressWarnings("unchecked")
                List<User> users = (List<User>) req.getOutExtends("datas");
                if (null != users && users.size() > 0) {
                    if (multi) {
                        if (null != listener) {
                            listener.onCompleting(users);
                        }
                    }else {
                        User user = users.get(0);
                        if (null != listener) {
                            listener.onCompleting(user);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With mHttpListener set, only it is told: it gets the total count and the accumulated
     * itemDatas, which are then cleared so the next page starts empty. Otherwise three cases reach
     * the DataListener. Code 0 with users sends a list or the first user. Code 0 without users
     * sends the first parsed Error, or -1 and null when none is parsed. Any other code sends a new
     * Error with that code. For example, code 3 with clazz TokenUser and datas [t] gives
     * Error{errorcode=3, opt=t.getOpt()}.
     */
    @Override
    public void onComplete(Object resultData) {
        super.onComplete(resultData);
        try {
            if (null != mHttpListener) {
                mHttpListener.onComplete(getTotalCount(), itemDatas);
                itemDatas.clear();
            } else {
                ExecuteRequest req = (ExecuteRequest) resultData;
                @SuppressWarnings("unchecked")
                List<User> users = (List<User>) req.getOutExtends("datas");
                int code = (Integer) req.getOutExtends("code");
                if (code == 0) {
                    if (null != users && users.size() > 0) {
                        if (multi) {
                            if (null != listener) {
                                listener.onComplete(users);
                            }
                        }else {
                            User user = users.get(0);
                            if (null != listener) {
                                listener.onComplete(user);
                            }
                        }
                    } else {
                        try {
                            String xml = (String) req.getOutExtends("xml");
                            ArrayList<Error> errors = XMLWorker.readBeanList(xml, Error.class);
                            if (null != errors && errors.size() > 0) {
                                listener.onError(errors.get(0).getErrorcode(), null, errors.get(0));
                            }else {
                                listener.onError(-1, null, null);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    Error error = new Error();
                    error.setErrorcode(code);
                    // The opt value is only read when results exist and clazz is TokenUser,
                    // because the cast on the next line needs that type.
                    if (null != users && users.size() > 0 && clazz.equals(TokenUser.class)) {
                        TokenUser tokenUser = (TokenUser) users.get(0);
                        error.setOpt(tokenUser.getOpt());
                    }
                    listener.onError(code, null, error);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Username and password are URL-encoded as UTF-8, so "a b" is sent as "a+b". Mail, sex, bid
     * and pid go out unencoded, and each is sent only when present.
     */
    @Override
    protected void prepare(ExecuteRequest request) {
        request.putInExtends("class", clazz);
        if (null != user) {
            if (!GeneralUtils.isEmpty(user.getUsername())) {
                try {
                    putParam("username", URLEncoder.encode(user.getUsername(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (!GeneralUtils.isEmpty(user.getPwd())) {
                try {
                    putParam(UserConstants.PARAM_USER_PWD, URLEncoder.encode(user.getPwd(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (!GeneralUtils.isEmpty(user.getMail())) {
                putParam(UserConstants.PARAM_USER_MAIL, user.getMail());
            }
            if (null != user.getSex()) {
                putParam(UserConstants.PARAM_USER_SEX, user.getSex());
            }
            if (null != user.getBid()) {
                putParam(UserConstants.PARAM_USER_BID, user.getBid());
            }
            if (null != user.getPid()) {
                putParam(UserConstants.PARAM_USER_PID, user.getPid());
            }
            // Relies on clazz and the user's real type matching; otherwise the cast throws
            // ClassCastException, which nothing here catches.
            if (clazz.equals(TokenUser.class)) {
                TokenUser tokenUser = (TokenUser) user;
                if (null != tokenUser.getAppKey()) {
                    putParam(UserConstants.PARAM_APPKEY, tokenUser.getAppKey());
                }
                if (null != tokenUser.getFromId()) {
                    putParam(UserConstants.PARAM_USER_FROMID, tokenUser.getFromId());
                }
                if (null != tokenUser.getOpenId()) {
                    putParam(UserConstants.PARAM_USER_OPENID, tokenUser.getOpenId());
                }
            }
            // These values from the DAO's own fields are put after the TokenUser's ones under the
            // same fromId and openId keys.
            if (!GeneralUtils.isEmpty(avater)) {
                putParam(UserConstants.PARAM_USER_AVATER, avater);
            }
            if (!GeneralUtils.isEmpty(openId)) {
                putParam(UserConstants.PARAM_USER_OPENID, openId);
            }
            if (!GeneralUtils.isEmpty(fromId)) {
                putParam(UserConstants.PARAM_USER_FROMID, fromId);
            }
        } else {
            // This branch tests only for null, not emptiness, so empty strings are still sent.
            if (null != appid) {
                putParam(UserConstants.PARAM_USER_APPID, appid);
            }
            if (null != fromId) {
                putParam(UserConstants.PARAM_USER_FROMID, fromId);
            }
            if (null != openId) {
                putParam(UserConstants.PARAM_USER_OPENID, openId);
            }
            if (null != uid) {
                putParam(UserConstants.PARAM_USER_USERID, uid);
            }
        }
        // One try covers all the following parameters, so an exception in any step skips every
        // parameter after it.
        try {
            if (!TextUtils.isEmpty(old_uname)) {
                putParam("old_uname", URLEncoder.encode(old_uname, "UTF-8"));
            }
            if (!TextUtils.isEmpty(old_pwd)) {
                putParam("old_pwd", URLEncoder.encode(old_pwd, "UTF-8"));
            }
            // Put whether or not user is set. In the null-user branch, the same uid was already
            // put once.
            if (null != uid) {
                putParam(UserConstants.PARAM_USER_USERID, uid);
            }
            putParam("random", random ? 1 : 0);
            putParam("brand", URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
            putParam("model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            putParam("uniqueid", URLEncoder.encode(UniqueUtils.getUniqueID(), "UTF-8"));
            putParam("mac", URLEncoder.encode(String.valueOf(mac), "UTF-8"));
            putParam("imei", URLEncoder.encode(String.valueOf(imei), "UTF-8"));
            // The platform SDK level, sent as a decimal string such as "28".
            putParam("systemversion", String.valueOf(android.os.Build.VERSION.SDK_INT));
            putParam("sdkversion", String.valueOf(softwareversion));
            putParam("packagename", URLEncoder.encode(String.valueOf(packagename), "UTF-8"));
            putParam("versioncode", String.valueOf(versionCode));
            // Channel is the only device-side value that is omitted when empty; the others are
            // always sent.
            if(!TextUtils.isEmpty(channel)) {
                putParam("channel", channel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String initGeneralKey(HashMap<String, Object> params) {
        return super.initGeneralKey(params);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same class that prepare places in the request under "class".
     */
    @Override
    protected Class getItemClass() {
        return clazz;
    }

    /**
     * Users have no count tag and no icon path, so both hooks return null.
     */
    @Override
    protected String getCountTag() {
        return null;
    }

    @Override
    protected String getIconPath(int pos) {
        return null;
    }

}
