/*
 * Acts as the application object. It holds the global context and instance, sets up SDKs and the
 * database on request, and runs the shake-to-screenshot flow over EventBus. A detected shake posts
 * ShakeNum and, after debounce and settings checks, ShakeBean. The ShakeBean handler captures the
 * full screen on a background thread, saves it and posts ShakeCutResult. That handler stores the
 * path, notifies the system and shows the image, sometimes after an ad. It also tracks activities
 * so that exit can finish them, and opens MainActivity when a ShowMainActivity event arrives.
 */
package com.ixbenex.xshakecut.ShakeCore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.PreViewImgActivity;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.Utils.ClickUtils;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.ImgUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.ixbenex.xshakecut.Utils.LogUtil;
import com.ixbenex.xshakecut.Utils.PhoneUtil;
import com.ixbenex.xshakecut.Utils.RandomUtil;
import com.ixbenex.xshakecut.Utils.TimeUtils;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {

    private static final String TAG = "MyApp";
    private static MyApp instance;
    /**
     * Activities registered through addActivity; exit finishes each of them.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    public static int mWidth;
    public static int mHeight;
    private boolean mHasSet;
    private static Context mContext;
    /**
     * Time of the last accepted shake in milliseconds; 0 means no shake has been accepted yet.
     */
    private long mLastTime;
    public boolean mHasInit;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this.getApplicationContext();
        // Registration is what makes the @Subscribe handlers below receive events, delivered on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    public void startInit() {
        // SDK setup runs only once per process; the database, display size and HTTP setup below
        // run on every call.
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
            YYNoticSDK.getInstance().init(this);
        }
        //初始化全局信息
        mHasInit = true;
        ImgBeanSqlUtil.getInstance().initDbHelp(this.getApplicationContext());
        reslovePorvideFile();
        setWidthAndHeight();
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(MyApp.getContext()));
    }

    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openShakeListener(boolean isOPen) {
        if (isOPen) {
            // The shake threshold is read from stored settings each time the listener is opened.
            ShakeCutSDK.getInstance().setOnShakeListener(getContext(), DataUtil.getShakeNum(MyApp.this.getContext()), new ShakeCutSDK.OnShakeNum() {
                @Override
                public void onResult(boolean result, int i) {
                    if (result) {
                        // Posted before the dialog and debounce checks, so every detected shake is
                        // reported, including ignored ones.
                        EventBus.getDefault().post(new ShakeNum(i));
                        // A shake is ignored while the image dialog is showing, so no second
                        // capture starts over it.
                        if (LayoutDialogUtil.getInstance().isShowing()) {
                            return;
                        }
                        // Debounce example: with an accepted shake at 10,000 ms, one at 12,500 is
                        // ignored because 2,500 < 3,000, and mLastTime stays 10,000, so a shake at
                        // 13,100 is accepted.
                        if (mLastTime == 0) {
                            mLastTime = System.currentTimeMillis();
                        } else {
                            long cTime = System.currentTimeMillis();
                            long mTime = cTime - mLastTime;
                            if (mTime < 3000) {
                                return;
                            }
                            mLastTime = cTime;
                        }
                        // A capture is triggered only when shake capture is enabled; the sound
                        // plays only when voice is enabled as well.
                        if (DataUtil.getShakePower(MyApp.getContext())) {
                            if (DataUtil.getShakeVoice(MyApp.getContext())) {
                                //播放通知音
                                ClickUtils.shakeVoice(MyApp.this.getContext());
                            }
                            EventBus.getDefault().post(new ShakeBean(true));
                        }
                    }
                }
            });
        } else {
            ShakeCutSDK.getInstance().stopSetOnShakeListener();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShakeCutResult mResult) {
        final String imgPath = mResult.getImgPath();
        // Saves the image path with the current time, passing the row count taken before the
        // insert as the last value.
        ImgBeanSqlUtil.getInstance().add(new ImgBean(null, imgPath, TimeUtils.getCurrentTime(), ImgBeanSqlUtil.getInstance().searchAll().size()));
        PreViewImgActivity.noticSystem(imgPath);
        if (ADSDK.mIsGDT) {
            LayoutDialogUtil.getInstance().showImg(MyApp.getContext(), imgPath);
        } else {
            if (ADSDK.mIsGDT) {
                LayoutDialogUtil.getInstance().showImg(MyApp.getContext(), imgPath);
            } else {
                // Shows an ad only when the random number is 2, then shows the image once the ad
                // finishes, whatever the ad's result.
                if (RandomUtil.getRandomNum(1, 5) == 2) {
                    ADSDK.getInstance().showAD(MyApp.this.getContext(), false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean result) {
                            LayoutDialogUtil.getInstance().showImg(MyApp.getContext(), imgPath);
                        }
                    });
                } else {
                    LayoutDialogUtil.getInstance().showImg(MyApp.getContext(), imgPath);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShakeBean shakeBean) {
        LogUtil.d(TAG, "开始截图000");
        LogUtil.d(TAG, "开始定时截屏：" + shakeBean);
        // cutFull blocks for up to about 8 seconds, so it runs on a background executor instead of
        // on the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = LoopUtils.cutFull();
                if (bitmap != null) {
                    // The saved path, not the bitmap, is posted on, so the result handler stores
                    // and shows the file.
                    String path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                    EventBus.getDefault().post(new ShakeCutResult(path));
                    ToastUtil.success("截屏成功");
                } else {
                    ToastUtil.err("截屏失败");

                }
            }
        });
    }


    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        // Screen size is read from the default display and kept in static fields for other
        // classes.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    // 获取唯一的MyApp实例

    public static MyApp getInstance() {
        return instance;
    }

    // 添加Activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 移除Activity
    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 遍历所有Activity并finish
    public void exit() {
        try {
            // Finishes every tracked activity and shuts down the notification SDK before
            // System.exit ends the process.
            for (Activity activity : activityList) {
                activity.finish();
            }
            YYNoticSDK.getInstance().destroy();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //重置StrictMode的VmPolicy（7.0以上的文件Uri）
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        try {
            Intent intent = new Intent(MyApp.this.getContext(), MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.this.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
