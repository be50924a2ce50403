/*
 * Sends user requests that are always encrypted and never cached, and relays their lifecycle to a
 * DataListener and a SimpleHttpListener. It follows the same flow as UserDao but always parses
 * plain User objects and sends no device details. When a user is set, it signs the request with an
 * MD5 key built from the username. Unlike UserDao, onCompleting and onComplete do not check a
 * "code" out-extend: any non-empty "datas" counts as success. onError passes on the code it
 * receives.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.Error;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.datainterface.parser.xml.XMLWorker;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取用户信息列表实现类
 */
public class UserRecordDao extends AbstractItemDao<User> {

    private Long uid;// 用户修改需要用户id
    private Long appid;
    /**
     * Gets results from onCompleting, and from onComplete only while mHttpListener is null.
     */
    private DataListener listener;
    /**
     * When non-null, prepare sends its fields and a key; when null, it sends only the id fields
     * and no key.
     */
    private User user;
    private String fromId;
    private String avater;
    private String openId;

    // 数据转化类型
    private boolean multi;
    /**
     * Selects the key formula in prepare: 1 includes sex, any other value does not.
     */
    private int type;
    private boolean checkUpdate;
    private SimpleHttpListener<User> mHttpListener;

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

    public UserRecordDao(DataView dataView, String url) {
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
     * Passes the code argument through unchanged. The cast and the XML parse share a try, so a
     * non-ExecuteRequest obj or an unparsable body still reaches the listeners, with a null error.
     */
    @Override
    public void onError(int code, Throwable ex, Object obj) {
        super.onError(code, ex, obj);
        Error error = null;
        if (null != listener || null != mHttpListener) {
            try {
                ExecuteRequest req = (ExecuteRequest) obj;
                String xml = (String) req.getOutExtends("xml");
                error = XMLWorker.readBeanList(xml, Error.class).get(0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (null != listener) {
                    listener.onError(code, ex, error);
                }
                if (null != mHttpListener) {
                    mHttpListener.onError(code, ex, error);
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
     * Has no code check: any non-empty "datas" reaches the DataListener, as a list when multi is
     * set and otherwise as its first user.
     */
    @Override
    public void onCompleting(Object resultData) {
        super.onCompleting(resultData);
        try {
            ExecuteRequest req = (ExecuteRequest) resultData;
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
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With mHttpListener set, it alone gets the total count and itemDatas, which are then cleared.
     * Otherwise results go to the DataListener. With no results, the first Error parsed from "xml"
     * is reported, or -1 when none is found, or -1 with the exception when parsing throws.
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
                        listener.onError(-1, e, null);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Username and password are sent as given, without URL encoding. Each user field is sent only
     * when present.
     */
    @Override
    protected void prepare(ExecuteRequest request) {
        request.putInExtends("class", User.class);
        if (null != user) {
            if (!GeneralUtils.isEmpty(user.getUsername())) {
                putParam("username", user.getUsername());
            }
            if (!GeneralUtils.isEmpty(user.getPwd())) {
                putParam(UserConstants.PARAM_USER_PWD, user.getPwd());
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
            if (!GeneralUtils.isEmpty(avater)) {
                putParam(UserConstants.PARAM_USER_AVATER, avater);
            }
            if (!GeneralUtils.isEmpty(openId)) {
                putParam(UserConstants.PARAM_USER_OPENID, openId);
            }
            if (!GeneralUtils.isEmpty(fromId)) {
                putParam(UserConstants.PARAM_USER_FROMID, fromId);
            }
            // 校验串: 类型 1 时包含性别, gbk 编码后取 md5
            String key = "";
            // Username and sex are joined as strings before the fixed suffix, so a null value
            // becomes "null". With username "amy" and sex 1, type 1 hashes "amy1" plus the suffix,
            // while other types hash "amy" plus the suffix.
            if (type == 1) {
                key = SecurityUtils.getMd5(user.getUsername() + user.getSex() + "@KEY_SALT_PLACEHOLDER", "gbk");
            }else {
                key = SecurityUtils.getMd5(user.getUsername() + "@KEY_SALT_PLACEHOLDER", "gbk");
            }
            // Sent whenever a user is set, even when its username is empty.
            putParam(UserConstants.PARAM_USER_KEY, key);
        } else {
            // This branch tests only for null, so an empty fromId or openId is still sent.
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
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always User, matching the "class" value that prepare puts in the request.
     */
    @Override
    protected Class getItemClass() {
        return User.class;
    }

    /**
     * No count tag and no icon path for these records, so both hooks return null.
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
