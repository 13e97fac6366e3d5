/*
 * Keeps the app's settings and counters, mostly as get/set pairs over the SharedPreferences files
 * "DataUtil_1" and "VoiceData_1", plus some values held only in static fields for the life of the
 * process. Each setter writes one key with commit(), which writes to disk before it returns. The
 * matching getter supplies its own default when nothing was stored. A few methods do more than
 * store. setShakePower asks for sensor permission and starts the shake listener, and
 * setShakeShowNotic shows or hides the shake notification. The free-point and accounting counters
 * switch to files through FileUtils when YYPerUtils.hasSD() reports storage. Setters and getters
 * are linked only by file name and key string, so both sides of a pair must keep using the same
 * ones.
 */
package com.ixbenex.xshakecut.Utils;

import android.content.Context;
import android.os.Environment;

import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.ShakeCore.ChangeShakeBean;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.NEnum;
import com.ixbenex.xshakecut.ShakeCore.YYNoticEnumManager;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and no instance state exists, so all callers share the same fields and
 * preference files.
 */
public class DataUtil {
    /**
     * Public static slot with no persistence: it starts null and loses its value when the process
     * ends.
     */
    public static String ocrResult;

    /**
     * The key is the prefix plus id, so each id gets its own flag: id "42" is stored as
     * "setHasShowActionTip42". A null id is concatenated as the text "null", so all null ids share
     * one key.
     */
    public static void setHasShowActionTip(Context context, String id, boolean fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setHasShowActionTip" + id, fre).commit();
    }

    /**
     * Returns false for any id never marked, so a new id reads as not yet shown.
     */
    public static boolean getHasShowActionTip(Context context, String id) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHasShowActionTip" + id, false);
    }

    /**
     * A single flag with no id, defaulting to false until the guide is marked as shown.
     */
    public static void setHasShowGuide(Context context, boolean fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setHasShowGuide", fre).commit();
    }

    public static boolean getHasShowGuide(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHasShowGuide", false);
    }

    public static void setFisrtData(Context context, boolean fre) {
        // The key carries the suffix "204", which differs from the method name; changing that
        // suffix makes every install read the default again.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtData204", fre).commit();
    }

    public static boolean getFisrtData(Context context) {
        // Defaults to true, so a fresh install reads as first run until false is stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtData204", true);
    }

    public static void setPowerSet(Context context, boolean fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setPowerSet", fre).commit();
    }

    public static boolean getPowerSet(Context context) {
        // Defaults to false when never set.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setPowerSet", false);
    }

    /**
     * Reads key "WxUtils", which no method in this class writes, so the fixed default applies
     * unless other code stores that key. Mode 0 is the value of Context.MODE_PRIVATE.
     * toLowerCase() with no locale argument uses the device's default locale.
     */
    public static String getSign(Context contextt) {
        return contextt.getSharedPreferences("DataUtil_1", 0).getString("WxUtils", "231985E37CF25FD00266F409D089F87E".toLowerCase());
    }

    /**
     * Uses mode 0 rather than the named constant; it is the same private file as the other calls.
     */
    public static void setUserHasRegist(Context context, boolean fre) {
        context.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setUserHasRegist", fre).commit();
    }

    public static boolean getUserHasRegist(Context context) {
        return context.getSharedPreferences("DataUtil_1", 0).getBoolean("setUserHasRegist", false);
    }

    public static void setGDT(Context context, boolean fre) {
        // Skips the write instead of calling into a null context; the getter follows the same rule
        // by returning false.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setGDT", fre).commit();
    }

    public static boolean getGDT(Context context) {
        // A null context reads as false, the same as a key that was never stored.
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setGDT", false);
    }

    public static void setVip(Context context, boolean fre) {
        // Does nothing for a null context.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setVip", fre).commit();
    }

    public static boolean getVip(Context context) {
        // When ADSDK.mIsGDT is true this returns true before any preference is read, so the stored
        // flag only decides the result while that field is false.
        if (ADSDK.mIsGDT) {
            return true;
        }
        return context.getSharedPreferences("DataUtil_1", 0).getBoolean("setVip", false);
    }

    public static void setLocalPay(Context context, boolean fre) {
        // The local-pay, locked, share and friend-group setters all silently skip a null context,
        // and their getters return false for one.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setLocalPay", fre).commit();
    }

    public static boolean getLocalPay(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", 0).getBoolean("setLocalPay", false);
    }

    public static void setLocked(Context context, boolean fre) {
        if (context != null)
            context.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setLocked", fre).commit();
    }

    public static boolean getLocked(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", 0).getBoolean("setLocked", false);
    }

    public static void setFloat(Context context, boolean fre) {
        // Stored under "AutoFloat", not a key named after the method.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("AutoFloat", fre).commit();
    }

    public static boolean getFloat(Context context) {
        // Defaults to true, so the float is on until turned off.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("AutoFloat", true);
    }

    public static void setNickName(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setNickName", fre).commit();
    }

    public static String getNickName(Context context) {
        // Returns "" for a null context. Otherwise the fallback is PhoneUtil.getBrand(); Java
        // evaluates that argument on every call, even when a nickname is already stored.
        if (context == null) return "";
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setNickName", PhoneUtil.getBrand());
    }

    public static void setFre(Context context, String fre) {
        // The voice settings are kept as strings, not numbers, so callers must convert them.
        // Storing another type under the same key would make getString throw ClassCastException on
        // the next read.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_fre", fre).commit();
    }

    public static String getFre(Context context) {
        // Default "50" when never set; speed and voice use the same default.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_fre", "50");
    }


    public static void setHasReadNoticID(Context context, String id, boolean fre) {
        // One flag per notice id, built as prefix plus id like the action-tip flags; unread ids
        // read false.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setHasReadNoticID" + id, fre).commit();
    }

    public static boolean getHasReadNoticID(Context context, String id) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHasReadNoticID" + id, false);
    }

    public static void setSpeed(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_speed", fre).commit();
    }

    public static String getSpeed(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_speed", "50");
    }

    public static void setVoice(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_voice", fre).commit();
    }

    public static String getVoice(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_voice", "50");
    }

    public static void setLanguage(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_language", fre).commit();
    }

    public static String getLanguage(Context context) {
        // Defaults to "mandarin".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_language", "mandarin");
    }

    public static void setQuietTime(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_quiet_time", fre).commit();
    }

    public static String getQuietTime(Context context) {
        // Both the quiet and the stop time default to "3000".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_quiet_time", "3000");
    }

    public static void setStopTime(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_stop_time", fre).commit();
    }

    public static String getStopTime(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_stop_time", "3000");
    }

    /**
     * Held only in memory: null until setAutoID runs and lost when the process ends.
     */
    private static String autoId;


    public static void setAutoID(String id) {
        autoId = id;
    }

    public static String getAutoID() {
        return autoId;
    }

    public static void setPhoneNum(Context context, String fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setPhoneNum", fre).commit();
    }

    public static String getPhoneNum(Context context) {
        // Returns null, not an empty string, when no number was stored, so callers must check for
        // null.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setPhoneNum", null);
    }


    /**
     * Maps each word to an id, in memory only, so it starts empty on every process start. Putting
     * a word that is already present replaces its id, because a HashMap keeps one value per key.
     */
    private static Map<String, String> autoNoticText = new HashMap<>();

    public static void addNoticTextAutoList(String word, String id) {
        // A null word or id is dropped silently; a plain HashMap would otherwise accept a null key
        // or value.
        if (word == null || id == null) return;
        autoNoticText.put(word, id);
    }

    public static void removeNoticTextAutoList(String word) {
        // Removing a word that is absent leaves the map unchanged.
        if (word == null) return;
        autoNoticText.remove(word);
    }

    public static Map<String, String> getNoticTextAutoList() {
        // Returns the field itself rather than a copy, so a caller that edits the result edits the
        // same map that the add and remove methods change.
        return autoNoticText;
    }


    /**
     * A separate map from the notice one, so the same word can carry different ids in each.
     */
    private static Map<String, String> autoScreenText = new HashMap<>();

    public static void addScreenTextAutoList(String word, String id) {
        if (word == null || id == null) return;
        autoScreenText.put(word, id);
    }

    public static void removeScreenTextAutoList(String word) {
        if (word == null) return;
        autoScreenText.remove(word);
    }

    public static Map<String, String> getScreenTextAutoList() {
        return autoScreenText;
    }


    /**
     * Location values start at 0 and "" and live only in memory. A reading of 0 cannot tell "never
     * set" apart from a real zero coordinate.
     */
    private static double longitude = 0;

    public static void SetLongtitude(double Longtitude) {
        longitude = Longtitude;
    }

    public static double GetLongtitude() {
        return longitude;
    }

    private static double latitude = 0;

    public static void setLatitude(double latitud) {
        latitude = latitud;
    }

    public static double GetLatitude() {
        return latitude;
    }

    private static String city = "";

    public static void SetLocationName(String name) {
        // Writes the field named city; the getter returns it unchanged, "" before any call.
        city = name;
    }

    public static String GetLocationName() {
        return city;
    }

    private static String locationDetail = "";

    public static void SetLocationDetail(String xdetail) {
        // Holds the full description separately from the short name; both default to "".
        locationDetail = xdetail;
    }

    public static String GetLocationDetail() {
        return locationDetail;
    }

    public static void setFisrtTip(Context context, boolean fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtTip", fre).commit();
    }

    public static boolean getFisrtTip(Context context) {
        // Defaults to true until a false is stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtTip", true);
    }

    public static void setUserID(Context context, String fre) {
        // Stored under key "getUserID" even though this is the setter; the getter reads that same
        // key and returns null when it is absent.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("getUserID", fre).commit();
    }

    public static String getUserID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("getUserID", null);
    }

    public static void setShareFen(Context context, int fre) {
        context.getSharedPreferences("DataUtil_1", 0).edit().putInt("setShareFen", fre).commit();
    }

    public static int getShareFen(Context context) {
        // Defaults to -1, so any stored value, including 0, can be told apart from never set.
        return context.getSharedPreferences("DataUtil_1", 0).getInt("setShareFen", -1);
    }

    public static void setFirstVersionData(Context context, String vname, boolean fre) {
        // One flag per version name. "2.0" maps to key "setFirstVersionData2.0", and each new name
        // reads true until it is marked.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFirstVersionData" + vname, fre).commit();
    }

    public static boolean getFirstVersionData(Context context, String vname) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFirstVersionData" + vname, true);
    }

    public static void setKnowRecord(Context context, boolean set) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setKnowRecord", set).commit();
    }

    public static boolean getKnowRecord(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setKnowRecord", false);
    }

    public static void setHandClickTime(Context context, int set) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setHandClickTime", set).commit();
    }

    public static int getHandClickTime(Context context) {
        // Defaults to 1000 when never set.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setHandClickTime", 1000);
    }

    public static void setRecentBackFile(Context context, String str) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setRecentBackFile", str).commit();
    }

    public static String getRecentBackFile(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setRecentBackFile", "");
    }

    public static void setShowShare(Context context, boolean set) {
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowShare", set).commit();
    }

    public static boolean getShowShare(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowShare", false);
    }

    public static void setShowViewTip(Context context, boolean set) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowViewTip", set).commit();
    }

    public static boolean getShowViewTip(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowViewTip", false);
    }

    public static void setADType(Context context, int fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADType", fre).commit();
    }

    public static int getADType(Context context) {
        // The AD type, normal delay, per-id day count, current AD number and GDT reward number all
        // default to 1.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADType", 1);
    }

    public static void setNormalDelayTime(Context context, int fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setNormalDelayTime", fre).commit();
    }

    public static int getNormalDelayTime(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setNormalDelayTime", 1);
    }

    public static void setADDayNum(Context context, String id, int fre) {
        // One counter per id, keyed as prefix plus id.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADDayNum" + id, fre).commit();
    }

    public static int getADDayNum(Context context, String id) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADDayNum" + id, 1);
    }

    public static void setShowAuto(Context context, String id, boolean fre) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowAuto" + id, fre).commit();
    }

    public static boolean getShowAuto(Context context, String id) {
        // A per-id flag that defaults to true, unlike the other per-id flags here, which default
        // to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowAuto" + id, true);
    }

    public static void setTrackClick(Context context, int time) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setTrackClick", time).commit();
    }

    public static int getTrackClick(Context context) {
        // Defaults to 60.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setTrackClick", 60);
    }


    public static void setFriendGroup(Context context, boolean show) {
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFriendGroup", show).commit();
    }


    public static boolean getFriendGroup(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFriendGroup", false);
    }

    public static void setNowADNum(Context context, int show) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setNowADNum", show).commit();
    }


    public static int getNowADNum(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setNowADNum", 1);
    }

    public static void setPushNum(Context context, String id, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setPushNum" + id, num).commit();
    }

    public static int getPushNum(Context context, String id) {
        // One counter per id, defaulting to 10000 for an id never stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setPushNum" + id, 10000);
    }


    public static void setAutoBackEdit(Context context, boolean show) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setAutoBackEdit", show).commit();
    }


    public static boolean getAutoBackEdit(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setAutoBackEdit", true);
    }

    public static void setWxNickName(Context context, String str) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setWxNickName", str).commit();
    }

    public static String getWxNickName(Context context) {
        // The WeChat nickname and image strings default to "", not null.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setWxNickName", "");
    }


    public static void setWxImg(Context context, String str) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setWxImg", str).commit();
    }

    public static String getWxImg(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setWxImg", "");
    }

    public static void setLoveAction(Context context, String id, boolean show) {
        // One flag per id, false until set.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setLoveAction" + id, show).commit();
    }


    public static boolean getLoveAction(Context context, String id) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setLoveAction" + id, false);
    }

    public static void setVerView(Context context, boolean show) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setVerView", show).commit();
    }


    public static boolean getVerView(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setVerView", false);
    }

    public static void setShakeVoice(Context context, boolean show) {
        // Key ends in "00"; the getter must use the same suffix or it reads its default instead.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakeVoice00", show).commit();
    }


    public static boolean getShakeVoice(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakeVoice00", true);
    }

    /**
     * Turning shake on depends on sensor permission from YYPerUtils.sensor, and turning it off
     * writes false at once. On the on path the flag is written inside the callback. It therefore
     * records whether permission was granted, not what the caller asked for.
     */
    public static void setShakePower(Context context, boolean show) {
        if (show) {
            // The callback uses context and show, which are effectively final parameters, so they
            // stay usable whenever the result arrives.
            YYPerUtils.sensor(new OnPerListener() {
                @Override
                public void result(boolean success, String msg) {
                    if (success) {
                        // Starts the listener before saving the flag; getShakePower reads true
                        // only after the commit that follows.
                        MyApp.getInstance().openShakeListener(show);
                        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakePower", show).commit();
                        // Reads the notification choice through MyApp.getContext(). That is the
                        // same "DataUtil_1" file, so the notification is shown only if the user
                        // has it enabled.
                        if (getShakeShowNotic(MyApp.getContext())) {
                            YYNoticEnumManager.getInstance().show(NEnum.ShakeNotic);
                        }
                    } else {
                        // If permission is refused, the flag is forced to false and the listener
                        // closed, even though the caller passed true.
                        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakePower", false).commit();
                        MyApp.getInstance().openShakeListener(false);
                    }
                }
            });
        } else {
            // The off path only writes the flag; it does not call openShakeListener or hide the
            // notification here.
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakePower", show).commit();
        }
        // Posted on both paths, always with true, and without waiting for the permission callback.
        // A subscriber that reads getShakePower sees the new value only if that callback has
        // already run.
        EventBus.getDefault().post(new ChangeShakeBean(true));
    }


    public static boolean getShakePower(Context context) {
        // Defaults to false, so shake is off until permission has been granted once.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakePower", false);
    }

    public static void setShakeShowNotic(Context context, boolean show) {
        // Saves the choice and then shows or hides NEnum.ShakeNotic at once, so the notification
        // follows the flag without a separate call.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakeShowNotic", show).commit();
        if (show) {
            YYNoticEnumManager.getInstance().show(NEnum.ShakeNotic);
        } else {
            YYNoticEnumManager.getInstance().hide(NEnum.ShakeNotic);
        }
    }


    public static boolean getShakeShowNotic(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakeShowNotic", false);
    }

    public static void setShakeNum(Context context, int show) {
        // Key ends in "00"; changing the suffix would lose stored values.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setShakeNum00", show).commit();
    }


    public static int getShakeNum(Context context) {
        // Defaults to 500 when never set.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setShakeNum00", 500);
    }

    public static void setCloseAllVibrate(Context context, boolean n) {
        // The vibrate, lock-stop, hide-float, click-view, track-image, pause-call and off-time
        // values live in "VoiceData_1", not "DataUtil_1". Moving any of them to the other file
        // would lose stored values.
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setCloseAllVibrateNew", n).commit();
    }


    public static boolean getCloseAllVibrate(Context context) {
        // The key has the suffix "New" and defaults to true.
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setCloseAllVibrateNew", true);
    }


    public static void setLockStop(Context context, boolean n) {
        // Key "setLockStop01"; the getter defaults to true.
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setLockStop01", n).commit();
    }

    public static boolean getLockStop(Context context) {
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setLockStop01", true);
    }

    public static void setHideFloat(Context context, boolean n) {
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setHideFloat", n).commit();
    }

    public static boolean getHideFloat(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setHideFloat", false);
    }

    public static void setFront(Context context, boolean n) {
        // Unlike its neighbours, this flag is stored in "DataUtil_1".
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFront", n).commit();
    }

    public static boolean getFront(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFront", false);
    }

    public static void setClickView(Context context, boolean n) {
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setClickView", n).commit();
    }

    public static boolean getClickView(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setClickView", true);
    }

    public static void setTrackImgString(Context context, String n) {
        // Kept as a single string that defaults to "".
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putString("setTrackImgString", n).commit();
    }

    public static String getTrackImgString(Context context) {
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getString("setTrackImgString", "");
    }

    public static void setPauseCall(Context context, boolean n) {
        context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).edit().putBoolean("setPauseCall", n).commit();
    }

    public static boolean getPauseCall(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE).getBoolean("setPauseCall", true);
    }

    public static void setPauseLayoutX(Context context, int position) {
        // Both pause-layout coordinates are kept in "DataUtil_1" as ints.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setPauseLayoutX", position).commit();
    }


    public static int getPauseLayoutX(Context context) {
        // X defaults to 0.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setPauseLayoutX", 0);
    }


    public static void setPauseLayoutY(Context context, int position) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setPauseLayoutY", position).commit();
    }


    public static int getPauseLayoutY(Context context) {
        // The default is half of MyApp.mHeight by integer division, read at call time. A height of
        // 1921 gives 960, and a height that is still 0 gives 0.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setPauseLayoutY", MyApp.mHeight / 2);
    }

    /**
     * Chooses the store by YYPerUtils.hasSD() at call time: a file through FileUtils.savePoint, or
     * otherwise key "setFreePoint" + randNum in "VoiceData_1". The two stores are not synced, so a
     * value saved under one branch is not seen if hasSD() later gives the other answer.
     */
    public static void setFreePoint(String randNum, int num) {
        if (YYPerUtils.hasSD()) {
            FileUtils.savePoint(randNum, num);
        } else {
            // Uses MyApp.getInstance() as the context because this method takes none.
            MyApp.getInstance().getSharedPreferences("VoiceData_1", 0).edit().putInt("setFreePoint" + randNum, num).commit();
        }
    }

    public static int getFreePoint(String randNum) {
        // Must test hasSD() the same way as the setter so that reads hit the store that writes
        // used.
        if (YYPerUtils.hasSD()) {
            return FileUtils.getPoint(randNum);
        } else {
            // The preference fallback defaults to 3 for a randNum never stored.
            return MyApp.getInstance().getSharedPreferences("VoiceData_1", 0).getInt("setFreePoint" + randNum, 3);
        }
    }


    public static void setOffTime(Context context, String n) {
        // Stored as text in "VoiceData_1"; the getter returns "" when it is absent.
        context.getSharedPreferences("VoiceData_1", 0).edit().putString("setOffTime", n).commit();
    }


    public static String getOffTime(Context context) {
        return context.getSharedPreferences("VoiceData_1", 0).getString("setOffTime", "");
    }

    public static void setGDTRewardNum(Context context, int n) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setGDTRewardNum", n).commit();
    }


    public static int getGDTRewardNum(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setGDTRewardNum", 1);
    }

    public static void setDenyList(Context context, String n) {
        // The whole deny list is one string, "" by default; any splitting is left to callers.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setDenyList", n).commit();
    }


    public static String getDenyList(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setDenyList", "");
    }

    /**
     * In-memory value starting at -1; it is not persisted.
     */
    public static int mInsertNum = -1;

    public static void setShowNotic(Context context, boolean n) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowNotic", n).commit();
    }


    public static boolean getShowNotic(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowNotic", true);
    }

    public static void setShakeData(Context context, String n) {
        // Kept as raw text; the getter hands it back unparsed.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setShakeData", n).commit();
    }


    public static String getShakeData(Context context) {
        // Returns "" for a null context. The fallback is a JSON object for one enabled action with
        // delay 0, so callers that parse it get a usable action before anything is saved.
        if (context == null) return "";
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setShakeData", "{\"actionID\":\"Action20190822155430\",\"actionName\":\"微信扫一扫\",\"actionType\":\"tool_wx_sao\",\"createTime\":\"2019-08-22 15:54:30\",\"delay\":0,\"enable\":true,\"sortNum\":0,\"useTime\":0}");
    }


    public static void setAccountingNum(Context context, String randomNum, int num) {
        // Always writes the preference. When storage is present it also writes the count as text
        // through FileUtils.saveOCRNum.
        context.getSharedPreferences("DataUtil_1", 0).edit().putInt("setAccountingNum" + randomNum, num).commit();
        if (YYPerUtils.hasSD()) {
            FileUtils.saveOCRNum(num + "");
        }
    }

    /**
     * With external storage present, the count comes only from the file contents and the
     * "setAccountingNum" preference is never read. A missing file gives 0. The file read here is
     * the one FileUtils.saveOCRNum writes.
     */
    public static int getAccountingNum(Context context, String randomNum) {
        int number = 0;
        if (YYPerUtils.hasSD()) {
            // Rebuilt on every call from Environment.getExternalStorageDirectory(), so it always
            // points at the current storage root.
            File scanJar = new File(Environment.getExternalStorageDirectory() + "/AndroidData", "skzxing.jar");
            if (scanJar.exists()) {
                // The whole file text is parsed as the count: a file holding "7" yields 7. What
                // malformed text yields is up to MathUtils.parseInt.
                number = MathUtils.parseInt(FileUtils.getFileString(scanJar));
            }
        } else {
            // Without storage the default is 0, unlike the free-point fallback of 3.
            number = context.getSharedPreferences("DataUtil_1", 0).getInt("setAccountingNum" + randomNum, 0);
        }
        return number;
    }


}
