/*
 * Turns gyroscope readings into shake callbacks and connectivity broadcasts into network-state
 * callbacks, all through one shared instance. The sensor path keeps at most one sample per 130 ms
 * and derives a speed from the change since the last kept sample. It fires when that speed beats
 * the threshold and the static one-second gate in isValid allows it. The network path reads mobile
 * and Wi-Fi state on each broadcast and reports each network's state to the stored listener.
 * onDestory removes both registrations.
 */
package com.ixbenex.xshakecut.ShakeCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Singleton that owns one gyroscope listener and one connectivity receiver at a time; registering
 * again unregisters the old one first.
 */
public class ShakeCutSDK {

    public static ShakeCutSDK getInstance() {
        return ourInstance;
    }

    private static final ShakeCutSDK ourInstance = new ShakeCutSDK();

    /**
     * Static threshold, set by each setOnShakeListener call; the speed, truncated to int, must be
     * strictly greater than it to fire.
     */
    private static int shakeNum = 500;

    private static long sLastTime;
    private float timestamp = 0.00f;  //时间戳
    private static final float NS2S = 1.0f / 1000000000.0f; // nanosecond --> second


    private float[] angle = new float[3];
    private float gx = 0.00f, gy = 0.00f, gz = 0.00f;  //原始数据记录
    private final static long intervalAtMillis = 1000; // 两次触发之间至少间隔1000毫秒

    public static boolean mIsListenShake = false;       //是否在监听
    /**
     * Set when a sample crosses the threshold; cleared by the next sample that does not take the
     * firing branch, or by stopSetOnShakeListener.
     */
    private boolean isShake = false;        //是否锁定连续摇晃啊

    /**
     * Replaces any earlier listener and registers a new one on the default gyroscope at game rate.
     * The last sample and update time live on the singleton and are not reset, so the first new
     * sample is compared with the previous session's.
     */
    public void setOnShakeListener(Context context, int num, OnShakeNum onShakeNum) {
        this.stopSetOnShakeListener();
        mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shakeNum = num;
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                mIsListenShake = true;
                long currentUpdateTime = System.currentTimeMillis();
                long timeInterval = currentUpdateTime - mLastUpdateTime;
                // Dropped samples leave the stored coordinates untouched. Every kept sample has a
                // timeInterval of at least 130, so the division below never divides by zero.
                if (timeInterval < UPDATE_INTERVAL) {
                    return;
                }
                ShakeCutSDK.this.mLastUpdateTime = currentUpdateTime;
                //获得x,y,z坐标
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                //将现在的坐标和上一个坐标加以对比,mLastX/mLastY/mLastZ为记录的上一个坐标
                float deltaX = x - ShakeCutSDK.this.mLastX;
                float deltaY = y - ShakeCutSDK.this.mLastY;
                float deltaZ = z - ShakeCutSDK.this.mLastZ;
                //记录现在的坐标，以便与下次比较
                ShakeCutSDK.this.mLastX = x;
                ShakeCutSDK.this.mLastY = y;
                ShakeCutSDK.this.mLastZ = z;
                //变化量的模长除以时间间隔，得到摇晃速度

                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
                // A crossing that isValid rejects still sets isShake, so the next sample only
                // clears it.
                if ((int) speed > shakeNum && !isShake) {
                    isShake = true;
                    if (isValid()) {
                        if (onShakeNum != null) onShakeNum.onResult(true, (int) speed);
                    }
                } else {
                    isShake = false;
                }
            }

            /**
             * 当传感器精度改变时回调该方法
             * @param sensor
             * @param accuracy
             */
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

        };

        mManager.registerListener(mSensorEventListener,
                mManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_GAME);
    }


    /**
     * Static gate shared by every listener: it returns true at most once per 1000 ms, and
     * sLastTime moves only when it returns true. Example: after a trigger is accepted at 5000 ms,
     * a call at 5800 returns false and keeps 5000, so a call at 6000 passes.
     */
    public static boolean isValid() {
        long curTime = System.currentTimeMillis();
        if (curTime - sLastTime < intervalAtMillis) {
            return false;
        }
        sLastTime = curTime;
        return true;
    }


    /**
     * Does nothing until the first setOnShakeListener call, because mManager is null before then.
     */
    public void stopSetOnShakeListener() {
        try {
            if (mManager != null) {
                mManager.unregisterListener(mSensorEventListener);
                this.isShake = false;
                mIsListenShake = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mNewWrokBroadcastReceiver;
    private OnNetWorkEventListener mOnNetWorkEventListener;
    private Context mContextNetWork;


    public enum NetworkType {
        /**
         * wifi变成了连接
         */
        NETWORK_WIFI,
        /**
         * 数据变成了连接
         */
        NETWORK_DATA,
        /**
         * 数据断连了
         */
        NETWORK_DATA_DISCONNECT,
        /**
         * wifi断连了
         */
        NETWORK_WIFI_DISCONNECT
    }

    public interface OnNetWorkEventListener {
        /**
         * 网络发生了变化，用户可以在这里做自己用户界面的更改
         *
         * @param type 网络类型
         * @param wifi 在networkType为NetworkTypeWifi的时候代表wifi名字
         */
        void onResult(NetworkType type, String wifi);
    }

    /**
     * 监听网络连接变化
     *
     * @param context
     * @param listener
     */
    public void setOnNetWorkListener(Context context, OnNetWorkEventListener listener) {
        // Unregistering first keeps a single receiver; on first use mContextNetWork is null and
        // nothing is unregistered.
        this.unRegistNetWork();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.mContextNetWork = context;
        this.mOnNetWorkEventListener = listener;
        this.mNewWrokBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //当前网络的状态
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                //去的数据网络的状态
                NetworkInfo mobNetInfo = connectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A phone without a mobile radio has no mobile network info.
                boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                //获取WiFi网络的状态
                NetworkInfo wifiNetInfo = connectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Each connected network is reported (NETWORK_WIFI before NETWORK_DATA), then each
                // disconnected one.
                if (mobConnected || wifiNetInfo.isConnected()) {//有一个链接着的时候，就会进入这里;
                    if (wifiNetInfo.isConnected()) {//wifi链接了
                        if (mOnNetWorkEventListener != null) {
                            WifiManager wifiManager = (WifiManager) mContextNetWork.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // Drops every double quote from the SSID and trims it. WifiManager
                            // comes from the registration context stored in mContextNetWork, not
                            // from the broadcast's context.
                            String wifiName = wifiInfo.getSSID().replace("\"", "").trim();

                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI, wifiName);
                        }

                    }
                    if (mobConnected) {//移动数据链接了
                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_DATA, "");
                        }
                    }
                }
                // Both blocks can run on one broadcast. With Wi-Fi up and mobile down, the
                // listener gets NETWORK_WIFI then NETWORK_DATA_DISCONNECT; with both down, it gets
                // NETWORK_DATA_DISCONNECT then NETWORK_WIFI_DISCONNECT.
                if (!mobConnected || !wifiNetInfo.isConnected()) {
                    if (!mobConnected) { //移动网络断开
                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_DATA_DISCONNECT, "");
                        }
                    }
                    if (!wifiNetInfo.isConnected()) { //Wi-Fi网络断开
                        if (mOnNetWorkEventListener != null) {
                            mOnNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI_DISCONNECT, "");
                        }
                    }
                }
            }
        };
        mContextNetWork.registerReceiver(mNewWrokBroadcastReceiver, filter);
    }

    /**
     * In the listener above, ok is always true and shakeNum carries the measured speed, not the
     * threshold.
     */
    public interface OnShakeNum {
        void onResult(boolean ok, int shakeNum);
    }


    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private SensorManager mManager;
    private SensorEventListener mSensorEventListener;
    /**
     * Starts at 0, so the first kept sample's interval is the current epoch time in milliseconds
     * and its speed is near zero.
     */
    private long mLastUpdateTime;
    private static final int UPDATE_INTERVAL = 130; // 130毫秒更新一次

    public interface OnWifiEventListener {
        void onResult(WifiType type);
    }

    public enum WifiType {
        /**
         * WIFI已经关闭
         */
        DISABLED,
        /**
         * WIFI正在关闭
         */
        DISABLING,
        /**
         * WIFI已经打开
         */
        ENABLED,
        /**
         * WIFI正在打开
         */
        ENABLING,
        /**
         * 无法获取到WIFI信息。原因很多，特别是在wifi断开的时候！
         */
        UNKNOWN;
    }

    /**
     * The fields stay set after unregistering, so a repeat call unregisters the same receiver
     * again; the exception Android throws for that is caught and printed.
     */
    public void unRegistNetWork() {
        try {
            if (mContextNetWork != null) this.mContextNetWork.unregisterReceiver(this.mNewWrokBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike stopSetOnShakeListener, this leaves isShake and mIsListenShake unchanged.
     */
    public void onDestory() {
        try {
            if (mManager != null) mManager.unregisterListener(mSensorEventListener);
            if (mContextNetWork != null) this.mContextNetWork.unregisterReceiver(this.mNewWrokBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnScreenEventListener {
        /**
         * 发生了更改，用户可以在这里更改自己的ui
         *
         * @param type 手机屏幕是否亮了/锁定
         */
        void onResult(ScreenType type);
    }

    /**
     * 手机屏幕亮灭状态和锁定状态
     */
    public enum ScreenType {
        /**
         * 亮屏
         */
        SCREEN_ON,
        /**
         * 息屏
         */
        SCREEN_OFF,
        /**
         * 解锁完成，其实就是进入系统啦
         */
        UNLOCKED;
    }


}
