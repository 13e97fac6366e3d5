/*
 * Central ad controller: it keeps ad-network configuration in the private "DataUtil_1"
 * SharedPreferences file, sets up the two ad SDKs, and decides whether to launch a splash or
 * reward-video ad activity, and which one. showAD and freshAD fetch app info from the server
 * through YYHttpSDK and write each returned ID and the ad type into preferences using the static
 * setters. The static getters fall back to the compiled-in default fields when nothing is stored.
 * showAD then compares the joined version tags with the build's CHANNEL metadata. A match sets the
 * static mIsGDT flag and skips ads; otherwise admethod applies its debug and install-age gates,
 * and adMethod picks an activity by the stored ad type, alternating between the networks for type
 * 2.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.Utils.DebugUtli;
import com.ixbenex.xshakecut.Utils.LogUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 广告SDK，初始化、展示广告
 */
public class ADSDK {

    /**
     * Channel-independent app key. HOST is built from it once at class load, so assigning appFlag
     * later at runtime does not change HOST.
     */
    public static String appFlag = "xshakecut";
    public static String HOST = "https://www.adserver.example/download/" + appFlag;
    private static final String TAG = "ADSDK00";
    /**
     * Eagerly created singleton. With the private constructor, getInstance is the only way to
     * reach the instance methods.
     */
    private static final ADSDK ourInstance = new ADSDK();
    /**
     * Intent chosen by adMethod and started at its end. It is an instance field on the singleton,
     * so it keeps the last assigned Intent between calls.
     */
    private Intent mIntent;
    /**
     * These values match the integer adtype that the server returns and setADType stores.
     * getADType falls back to ADTYPE_TT (1) when nothing is stored.
     */
    private static final int ADTYPE_GDT = 0;// 全盘广点通广告
    private static final int ADTYPE_TT = 1;//全盘穿山甲广告
    private static final int ADTYPE_TTAndGDT = 2;//穿山甲和广点通交换展示
    /**
     * init reads it to skip SDK setup entirely, and every showAD server reply rewrites it.
     */
    public static boolean mIsGDT = false;// 当前渠道版本在服务器返回的版本标记中时为true，不展示广告
    /**
     * Holds the five per-store update tags joined together. Besides the channel match in showAD,
     * admethod looks for the substring "nodelay" in it to skip the install-hour wait. It stays
     * empty until a successful reply with a bean arrives.
     */
    private static String mUploadVersion = "";// 服务器返回的版本标记

    // 当前渠道
    public static String nowCheckVersion = getMetaDataValue(MyApp.getContext(), "CHANNEL");
    // 广点通G start
    public static String G_APPID = "YOUR_GDT_APP_ID";// G广告
    /**
     * Compiled-in defaults. The getG_* getters return these only while no value is stored under
     * the matching key.
     */
    public static String G_SPLASH_ID = "YOUR_GDT_SPLASH_ID";// G广告
    public static String G_REWARD_VIDEO_ID1 = "YOUR_GDT_REWARD_VIDEO_ID1";
    public static String G_REWARD_VIDEO_ID2 = "YOUR_GDT_REWARD_VIDEO_ID2";
    public static String G_REWARD_VIDEO_ID3 = "YOUR_GDT_REWARD_VIDEO_ID3";
    public static String G_REWARD_VIDEO_ID4 = "YOUR_GDT_REWARD_VIDEO_ID4";
    public static String G_REWARD_VIDEO_ID5 = "YOUR_GDT_REWARD_VIDEO_ID5";
    // 穿山甲T start
    public static String T_APPID = "YOUR_TT_APP_ID";
    /**
     * Compiled-in defaults for the TT getters, used only while no server value is stored under the
     * matching key.
     */
    public static String T_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    public static String T_REWARD_VIDEO_ID1 = "YOUR_TT_REWARD_VIDEO_ID";
    public static String T_REWARD_VIDEO_ID2 = "YOUR_TT_REWARD_VIDEO_ID";
    public static String T_REWARD_VIDEO_ID3 = "YOUR_TT_REWARD_VIDEO_ID";
    public static String T_REWARD_VIDEO_ID4 = "YOUR_TT_REWARD_VIDEO_ID";
    public static String T_REWARD_VIDEO_ID5_HW = "YOUR_TT_REWARD_VIDEO_ID";

    /**
     * Stores a reward-video count under "setGDTRewardNum". commit() writes synchronously and its
     * boolean result is ignored.
     */
    public static void setGDTRewardNum(Context context, int num) {// 记录激励视频数目
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putInt("setGDTRewardNum", num).commit();
    }

    /**
     * Returns 1 when nothing has been stored yet.
     */
    public static int getGDTRewardNum(Context context) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getInt("setGDTRewardNum", 1);
    }

    /**
     * Same as setGDTRewardNum but under the TT key. Every preference in this class lives in the
     * one private "DataUtil_1" file.
     */
    public static void setTTRewardNum(Context context, int num) {// 记录激励视频数目
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putInt("setTTRewardNum", num).commit();
    }

    /**
     * Defaults to 1, like getGDTRewardNum.
     */
    public static int getTTRewardNum(Context context) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getInt("setTTRewardNum", 1);
    }

    /**
     * Only adMethod writes this, for ad type 2. It flips the value after each splash so the next
     * splash uses the other network.
     */
    public static void setShowGDT(Context context, boolean show) {// 开屏广告，用于交替展示穿山甲和广点通广告
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putBoolean("setShowGDT", show).commit();
    }

    /**
     * Defaults to true, so the first splash under ad type 2 goes to the TT activity.
     */
    public static boolean getShowGDT(Context context) {// 开屏广告，当为true就展示T广告，否则展示gdt广告
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getBoolean("setShowGDT", true);
    }

    /**
     * Same alternation as setShowGDT but tracked on its own key, so splash turns and reward turns
     * do not affect each other.
     */
    public static void setShowGDTReword(Context context, boolean show) {// 激励广告，用于交替展示穿山甲和广点通广告
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putBoolean("setShowGDTReword", show).commit();
    }

    /**
     * Defaults to true, so the first reward video under ad type 2 is the TT one.
     */
    public static boolean getShowGDTReword(Context context) {// 激励广告，当为true就展示T广告，否则展示gdt广告
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getBoolean("setShowGDTReword", true);
    }

    /**
     * Stores whatever the server sent. Passing null to putString is the same as removing the key,
     * so the getter then falls back to T_APPID.
     */
    public static void setT_APPID(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_APPID", app_id).commit();
    }

    /**
     * init and admethod's log read this. It returns the T_APPID field until a server value has
     * been stored.
     */
    public static String getT_APPID(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_APPID", T_APPID);
    }

    /**
     * Same pattern as setT_APPID: the key is "set" plus the field name.
     */
    public static void setT_SPLASH_ID(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_SPLASH_ID", app_id).commit();
    }

    /**
     * Falls back to T_SPLASH_ID while no value is stored.
     */
    public static String getT_SPLASH_ID(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_SPLASH_ID", T_SPLASH_ID);
    }


    /**
     * The five TT reward-video setter and getter pairs all follow one pattern. The key is "set"
     * plus the field name, and the default is the matching static field.
     */
    public static void setT_REWARD_VIDEO_ID1(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_REWARD_VIDEO_ID1", app_id).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_REWARD_VIDEO_ID2", app_id).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_REWARD_VIDEO_ID3", app_id).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_REWARD_VIDEO_ID4", app_id).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setT_REWARD_VIDEO_ID5", app_id).commit();
    }

    /**
     * The key ends in ID5, but the fallback is T_REWARD_VIDEO_ID5_HW. It is the only default whose
     * field name differs from its key.
     */
    public static String getT_REWARD_VIDEO_ID5(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5_HW);
    }


    /**
     * Stores the GDT app ID that init later passes to GDTAdSdk.init.
     */
    public static void setG_APPID(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_APPID", app_id).commit();
    }

    /**
     * The G_APPID fallback applies until showAD or freshAD stores a server value.
     */
    public static String getG_APPID(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_APPID", G_APPID);
    }


    /**
     * A null argument clears the key, so getG_SPLASH_ID returns the default again.
     */
    public static void setG_SPLASH_ID(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_SPLASH_ID", app_id).commit();
    }

    public static String getG_SPLASH_ID(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_SPLASH_ID", G_SPLASH_ID);
    }


    /**
     * The GDT reward-video pairs 1 to 5 mirror the TT ones, each with its own key and matching
     * default field.
     */
    public static void setG_REWARD_VIDEO_ID1(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_REWARD_VIDEO_ID1", app_id).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_REWARD_VIDEO_ID2", app_id).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_REWARD_VIDEO_ID3", app_id).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_REWARD_VIDEO_ID4", app_id).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context context, String app_id) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putString("setG_REWARD_VIDEO_ID5", app_id).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context context) {

        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5);
    }


    /**
     * Stores the server's adtype. adMethod switches on it, where 0, 1 and 2 map to ADTYPE_GDT,
     * ADTYPE_TT and ADTYPE_TTAndGDT.
     */
    public static void setADType(Context context, int ADType) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putInt("setADType", ADType).commit();
    }

    /**
     * Defaults to ADTYPE_TT (1), so before any server reply both splash and reward ads go to the
     * TT activities.
     */
    public static int getADType(Context context) {
        SharedPreferences s = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return s.getInt("setADType", ADTYPE_TT);
    }

    /**
     * Reads a string from the application's manifest meta-data. It starts from "BG", which is
     * returned when the meta-data bundle is absent or the package lookup throws. When the bundle
     * exists, the result is whatever getString gives for metaKey.
     */
    public static String getMetaDataValue(Context context, String metaKey) {
        String metaData = "BG";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai.metaData)
                metaData = ai.metaData.getString(metaKey);
        } catch (Exception e) {
            // The failure is only logged, and the method still returns the current value of
            // metaData.
            e.printStackTrace();
        }

        return metaData;
    }

    /**
     * Returns the single instance created at class load.
     */
    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Sets up both ad SDKs unless the server has tagged this channel as ad-free. Each SDK has its
     * own try block, so a failure in TT setup does not stop GDT setup. App IDs come from
     * preferences, which hold server values only after an earlier showAD or freshAD reply.
     */
    public void init(Context context) {
        if (!mIsGDT) {
            try {
                // 穿山甲SDK
                AdvTTAdManagerHolder.init(context, ADSDK.getT_APPID(MyApp.getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // 广点通SDK
                GlobalSetting.setEnableCollectAppInstallStatus(false); // 不收集安装应用列表
                GDTAdSdk.init(context, ADSDK.getG_APPID(MyApp.getContext()));
                // Built after GDTAdSdk.init and passed to setAgreeReadPrivacyInfo. Each key mapped
                // to false opts out of reading that device identifier.
                Map<String, Boolean> map = new HashMap<>();

                map.put("mac_address", false); // 不收集 mac 地址信息
                map.put("android_id", false); // 不收集 android_id 地址信息
                map.put("device_id", false); // 不收集 device_id 地址信息
                GlobalSetting.setAgreeReadPrivacyInfo(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for a splash ad (isSpash true) or a reward ad. With a network, it first
     * refreshes configuration from the server and then decides. Without one, it calls initAD and
     * reports false at once. finishListener gets false when no ad is launched, and true once the
     * launched ad's listener fires through adNow.
     */
    public void showAD(Context context, boolean isSpash, OnADFinishListener finishListener) {
        if (isNetworkConnected(MyApp.getContext())) {
            // The reply arrives in this callback, and every decision below runs there after the
            // fetch. Nothing after this call in showAD waits for it.
            YYHttpSDK.getInstance().getAPPInfo(MyApp.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean success, String msg, AppInfoBean bean) {
                    if (success) {
                        if (bean != null) {
                            // Every field from the bean is persisted, so later getters return
                            // server values. A null field clears its key and brings back the
                            // default.
                            setADType(MyApp.getContext(), bean.getAdtype());
                            setT_APPID(MyApp.getContext(), bean.getT_app_id());
                            setT_SPLASH_ID(MyApp.getContext(), bean.getT_splash_id());
                            setT_REWARD_VIDEO_ID1(MyApp.getContext(), bean.getT_reward_id01());
                            setT_REWARD_VIDEO_ID2(MyApp.getContext(), bean.getT_reward_id02());
                            setT_REWARD_VIDEO_ID3(MyApp.getContext(), bean.getT_reward_id03());
                            setT_REWARD_VIDEO_ID4(MyApp.getContext(), bean.getT_reward_id04());
                            setT_REWARD_VIDEO_ID5(MyApp.getContext(), bean.getT_reward_id05());

                            setG_APPID(MyApp.getContext(), bean.getG_app_id());
                            setG_SPLASH_ID(MyApp.getContext(), bean.getG_splash_id());
                            setG_REWARD_VIDEO_ID1(MyApp.getContext(), bean.getG_reward_id01());
                            setG_REWARD_VIDEO_ID2(MyApp.getContext(), bean.getG_reward_id02());
                            setG_REWARD_VIDEO_ID3(MyApp.getContext(), bean.getG_reward_id03());
                            setG_REWARD_VIDEO_ID4(MyApp.getContext(), bean.getG_reward_id04());
                            setG_REWARD_VIDEO_ID5(MyApp.getContext(), bean.getG_reward_id05());
                            // The five tags are joined without separators. For example, "", "v2",
                            // "", "", "" becomes "v2". The channel check below is a substring test
                            // on this joined string.
                            String version = bean.getUpdate_tag_hw() + bean.getUpdate_tag_mi() + bean.getUpdate_tag_vv() + bean.getUpdate_tag_op() + bean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + version);
                            mUploadVersion = version;
                            // initAD runs only for splash requests, and only after the new IDs are
                            // stored.
                            if (isSpash) {
                                MyApp.getInstance().initAD();
                            }
                            try {
                                // There are three outcomes. No tags means ads are shown. Tags
                                // containing the CHANNEL value mark this build ad-free and report
                                // false. Any other tags show ads. For example, channel "HW3"
                                // matches tags "HW3OP2" because contains is a substring test.
                                if (TextUtils.isEmpty(version)) {
                                    mIsGDT = false;//没有版本标记，正常展示广告
                                    admethod(context, isSpash, finishListener);
                                } else if (version.contains(nowCheckVersion)) {
                                    mIsGDT = true;//当前渠道在版本标记中，不展示广告
                                    if (finishListener != null)
                                        finishListener.result(false);
                                } else {
                                    mIsGDT = false;
                                    admethod(context, isSpash, finishListener);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (finishListener != null)
                                    finishListener.result(false);
                            }

                        } else {
                            // A successful call with no bean leaves the stored config untouched
                            // and shows ads with whatever is already stored.
                            LogUtil.d(TAG, "应用查找错误：" + msg);
                            if (isSpash) {
                                MyApp.getInstance().initAD();
                            }
                            mIsGDT = false;
                            admethod(context, isSpash, finishListener);
                        }
                    } else {
                        // A server failure is handled the same way: cached or default IDs are used
                        // and the ad path goes on.
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        if (isSpash) {
                            MyApp.getInstance().initAD();
                        }
                        mIsGDT = false;
                        admethod(context, isSpash, finishListener);
                    }
                }
            });
        } else {
            // With no network, the fetch is skipped, initAD runs even for reward requests, and
            // false is reported.
            MyApp.getInstance().initAD();
            finishListener.result(false);
        }
    }

    // 获取安装后已过去的小时数
    public int getInstallHour(Context context) {
        // Whole hours since first install, truncated. It stays 0 if the package lookup fails.
        int i = 0;
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            // 格式化安装时间
            Date date = new Date(firstInstallTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format.format(date);
            // 获取当前系统时间
            long nowTime = System.currentTimeMillis();
            long stampTime = nowTime - firstInstallTime;
            // 转化为小时
            int hour = (int) (stampTime / 60 / 60 / 1000);
            i = hour;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Refreshes the stored ad configuration from the server without showing anything. It reports
     * true only when a bean arrives and is stored. Unlike showAD, it leaves mIsGDT unchanged and
     * never calls initAD.
     */
    public void freshAD(Context context, OnADFinishListener finishListener) {
        if (isNetworkConnected(MyApp.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(MyApp.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean success, String msg, AppInfoBean bean) {
                    if (success) {
                        if (bean != null) {
                            setADType(MyApp.getContext(), bean.getAdtype());
                            setT_APPID(MyApp.getContext(), bean.getT_app_id());
                            setT_SPLASH_ID(MyApp.getContext(), bean.getT_splash_id());
                            setT_REWARD_VIDEO_ID1(MyApp.getContext(), bean.getT_reward_id01());
                            setT_REWARD_VIDEO_ID2(MyApp.getContext(), bean.getT_reward_id02());
                            setT_REWARD_VIDEO_ID3(MyApp.getContext(), bean.getT_reward_id03());
                            setT_REWARD_VIDEO_ID4(MyApp.getContext(), bean.getT_reward_id04());
                            setT_REWARD_VIDEO_ID5(MyApp.getContext(), bean.getT_reward_id05());

                            setG_APPID(MyApp.getContext(), bean.getG_app_id());
                            setG_SPLASH_ID(MyApp.getContext(), bean.getG_splash_id());
                            setG_REWARD_VIDEO_ID1(MyApp.getContext(), bean.getG_reward_id01());
                            setG_REWARD_VIDEO_ID2(MyApp.getContext(), bean.getG_reward_id02());
                            setG_REWARD_VIDEO_ID3(MyApp.getContext(), bean.getG_reward_id03());
                            setG_REWARD_VIDEO_ID4(MyApp.getContext(), bean.getG_reward_id04());
                            setG_REWARD_VIDEO_ID5(MyApp.getContext(), bean.getG_reward_id05());
                            // Saved in mUploadVersion so a later admethod call can see a "nodelay"
                            // tag. No channel match is checked here.
                            String version = bean.getUpdate_tag_hw() + bean.getUpdate_tag_mi() + bean.getUpdate_tag_vv() + bean.getUpdate_tag_op() + bean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + version);
                            mUploadVersion = version;
                            if (finishListener != null)
                                finishListener.result(true);


                        } else {
                            if (finishListener != null)
                                finishListener.result(false);
                        }
                    } else {
                        if (finishListener != null)
                            finishListener.result(false);
                    }
                }
            });
        } else {
            if (finishListener != null)
                finishListener.result(false);
        }
    }

    /*网络是否可用*/
    public boolean isNetworkConnected(Context context) {
        // A null context reports false. getActiveNetworkInfo returns null when there is no default
        // network, which also gives false. Otherwise the result is the network's isAvailable flag.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Gates before launch. Debug builds never show ads. Splash ads show at once if the tags
     * contain "nodelay". Otherwise, channels starting with "OP" or "HW" wait until at least one
     * hour after install, while other channels show right away.
     */
    private void admethod(Context context, boolean isSpash, OnADFinishListener finishListener) {
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {//调试版本
            LogUtil.d(TAG, "测试结果：调试版本，不展示广告");
            if (finishListener != null)
                finishListener.result(false);
        } else {
            LogUtil.d(TAG, "开始展示广告：" + isSpash + "：" + ADSDK.getT_APPID(MyApp.getContext()));
            if (isSpash) {
                if (mUploadVersion.contains("nodelay")) {
                    adNow(context, isSpash, finishListener);
                } else if (nowCheckVersion.startsWith("OP") || nowCheckVersion.startsWith("HW")) {
                    // Because getInstallHour truncates, an install 59 minutes old gives 0 and is
                    // refused. At 60 minutes it gives 1 and the splash is shown.
                    if (getInstallHour(context) >= 1) {//安装一小时后
                        adNow(context, isSpash, finishListener);
                    } else {
                        LogUtil.d(TAG, "测试结果：时间没到达，不展示广告=" + nowCheckVersion);
                        if (finishListener != null)
                            finishListener.result(false);
                    }
                } else {
                    adNow(context, isSpash, finishListener);
                }
            } else {
                adNow(context, isSpash, finishListener);//激励视频不受安装时间限制
            }
        }
    }

    /**
     * Wraps the finish listener. Whatever success value the ad reports, the caller gets true, so
     * true means an ad flow reached its result, not that the ad succeeded.
     */
    private void adNow(Context context, boolean isSpash, OnADFinishListener finishListener) {
        ADSDK.getInstance().adMethod(context, isSpash, new OnADResultListener() {
            @Override
            public void result(boolean success, String msg) {
                LogUtil.d(TAG, "测试结果：" + success + "：" + msg);
                if (finishListener != null)
                    finishListener.result(true);
            }
        });
    }

    /**
     * Callback for showAD and freshAD. False means no ad was launched or the config fetch failed.
     */
    public interface OnADFinishListener {
        void result(boolean finish);
    }

    /**
     * Holds the listener for the ad most recently launched. adMethod overwrites it on each call,
     * so only the latest request's listener can be reached here.
     */
    public static OnADResultListener mOnADResultListener;

    /**
     * Chooses the ad activity from the stored ad type and starts it. Type 0 always uses GDT and
     * type 1 always uses TT. Type 2 alternates using the two persisted flags.
     * FLAG_ACTIVITY_NEW_TASK is set because callers may pass a non-Activity context such as the
     * application context.
     */
    private void adMethod(Context context, boolean isSplash, OnADResultListener finishListener) {
        mOnADResultListener = finishListener;
        LogUtil.d(TAG, "AD类型ADSDK.adShowType:" + ADSDK.getADType(MyApp.getContext()));
        switch (ADSDK.getADType(MyApp.getContext())) {
            case ADTYPE_GDT:
                if (isSplash) {
                    LogUtil.d(TAG, "AD类型：GDT开屏");
                    mIntent = new Intent(context, MyADG01Activity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    LogUtil.d(TAG, "AD类型：GDT激励视频");
                    mIntent = new Intent(context, MyADG02VideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case ADTYPE_TT:
                if (isSplash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    mIntent = new Intent(context, MyADTT02SplashActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    mIntent = new Intent(context, MyADT01VideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case ADTYPE_TTAndGDT:
                if (isSplash) {
                    // Read, then flip. With the default true, the first splash is TT and stores
                    // false, and the second is GDT and stores true. The flag is persisted, so the
                    // alternation carries across app restarts.
                    if (getShowGDT(MyApp.getContext())) {
                        ADSDK.setShowGDT(MyApp.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT开屏");
                        mIntent = new Intent(context, MyADTT02SplashActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        ADSDK.setShowGDT(MyApp.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT开屏");
                        mIntent = new Intent(context, MyADG01Activity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } else {
                    // Reward videos alternate the same way on their own flag: TT, then GDT, then
                    // TT.
                    if (getShowGDTReword(MyApp.getContext())) {
                        ADSDK.setShowGDTReword(MyApp.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT激励视频");
                        mIntent = new Intent(context, MyADT01VideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        ADSDK.setShowGDTReword(MyApp.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT激励视频");
                        mIntent = new Intent(context, MyADG02VideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                break;
            default:
                break;
        }
        // Starts the chosen activity. The Intent carries no callback, so the listener stored above
        // is the only link back to the caller.
        context.startActivity(mIntent);
    }


    /**
     * Per-ad result callback kept in mOnADResultListener. adNow logs success and msg but passes
     * only true on to its caller.
     */
    public interface OnADResultListener {
        void result(boolean success, String msg);
    }


}
