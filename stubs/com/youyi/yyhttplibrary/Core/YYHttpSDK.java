package com.youyi.yyhttplibrary.Core;

import android.content.Context;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's app-info server client (the server is not available): answers from
 * the app infos held here, which only putAppInfo fills.
 */
public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();

    private final Map<String, AppInfoBean> mAppInfos = new HashMap<>();

    public interface OnAppInfoBeanListener {
        void result(boolean success, String msg, AppInfoBean bean);
    }

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    private YYHttpSDK() {
    }

    public void init(Context context, String channel, String imei) {
    }

    public void getAPPInfo(String packageName, OnAppInfoBeanListener listener) {
        AppInfoBean bean = mAppInfos.get(packageName);
        if (bean != null) {
            listener.result(true, "获取成功", bean);
        } else {
            listener.result(false, "未找到应用", null);
        }
    }

    /**
     * Holds the app info the "server" answers for packageName (for tests).
     */
    public void putAppInfo(String packageName, AppInfoBean bean) {
        mAppInfos.put(packageName, bean);
    }
}
