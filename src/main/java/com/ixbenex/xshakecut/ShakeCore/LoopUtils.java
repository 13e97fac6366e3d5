/*
 * Takes screenshots synchronously by turning callback-based capture SDKs into blocking calls. Each
 * cut method starts a worker thread that prepares a Looper, posts an 8-second timeout, and starts
 * a capture. On Android 14 and later the capture is a frame from YYTrackSDK screen recording; on
 * older versions it comes from YYScreenCutSDK. The capture callback or the timeout quits the loop,
 * the caller joins the thread, and then reads the bitmap the worker stored in a static field.
 * mThread, mhandler, runnable, isRunning and the result bitmaps are static, so every call shares
 * them.
 */
package com.ixbenex.xshakecut.ShakeCore;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixbenex.xshakecut.Utils.LogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreencutlibrary.Track.YYTrackSDK;

import java.io.File;

public class LoopUtils {


    private static final String TAG = "LoopUtils";
    /**
     * Bound to the looper of the most recent worker thread; quitLoop and the timeout both act
     * through it.
     */
    private static Handler mhandler = null;
    /**
     * Replaced on every capture call, so it always refers to the latest worker.
     */
    private static Thread mThread = null;
    public static boolean hasStartRecord = false;
    private static boolean judgeResult;
    private static boolean colorResult;
    private static boolean resultDistance;
    /**
     * True from setLoopPrepare until quitLoop; the timeout quits the loop only while this is still
     * true.
     */
    private static boolean isRunning = false;
    public static OnBasicListener onCopyListener = null;
    private static String mImgPath;
    private static File fileFolder;
    private static String mRGB;
    /**
     * Pending timeout task, kept so the next setup can remove it from the handler before posting a
     * new one.
     */
    private static Runnable runnable;
    private static boolean unZipFinish;
    private static boolean isSendMailResult;
    private static String mImgPathRect;
    private static String mZipPath;
    /**
     * Result slot for cutFull: the worker writes it and the caller reads it after join.
     */
    private static Bitmap mFullBitmap;
    private static String mCopyText;
    private static Bitmap mRectBitmap;
    public static OnRecordListener mOnRecordListener = null;


    public interface OnRecordListener {
        void result(String imgPath);
    }

    public interface OnCutListener {
        void result(boolean result, String imgPath);
    }


    public interface OnGetRectListener {
        void result(boolean result, Rect rect);
    }




    /**
     * 全屏截图
     */
    public static Bitmap cutFull() {
        // Android 14 and later read a frame from screen recording; older versions use the
        // screen-cut SDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // Reset first so that a failed or timed-out capture returns null rather than the
                // previous call's bitmap.
                mFullBitmap = null;
                mThread = new Thread() {
                    public void run() {
                        setLoopPrepare();
                        // When recording is already running, the current frame is read at once and
                        // the loop is quit without waiting for any callback.
                        if (YYTrackSDK.getInstance().isRecording()) {
                            long sTime = System.currentTimeMillis();
                            LogUtil.d(TAG, "录屏的方式找图:0000000000000000不用重新开启");
                            mFullBitmap = YYTrackSDK.getInstance().getBitMap();
                            LogUtil.d(TAG, "录屏的方式找图:0000000000000000不用重新开启：找图成功:" + (System.currentTimeMillis() - sTime));
                            if (mFullBitmap != null) {
                                LogUtil.d(TAG, "录屏的方式找图:bitMap不为空！" + String.valueOf(mFullBitmap));
                            }
                            quitLoop();
                        } else {
                            long sTime = System.currentTimeMillis();
                            LogUtil.d(TAG, "录屏的方式找图:0000000000000000重新开启");
                            // Recording has to be started first; the looper started below keeps
                            // the worker alive until this callback quits it.
                            YYTrackSDK.getInstance().startRecording(MyApp.getContext(), new YYTrackSDK.OnStrartRecordListener() {
                                @Override
                                public void result(boolean result, String msg) {
                                    if (result) {
                                        //小米手机先等待一段时间再取图
                                        if (YYPerUtils.isXiaoMi()) {
                                            try {
                                                Thread.sleep(1200);
                                            } catch (Exception e) {
                                            }
                                        }
                                        mFullBitmap = YYTrackSDK.getInstance().getBitMap();
                                        // Retry example: when the first frame is null, up to 10
                                        // more reads are made 500 ms apart, about 5 s at most,
                                        // plus 1200 ms earlier on Xiaomi devices.
                                        if (mFullBitmap == null) {//第一次录屏失败，重新找图10次
                                            for (int i = 0; i < 10; i++) {
                                                LogUtil.d(TAG, "录屏的方式找图:获取次数=" + i);
                                                mFullBitmap = YYTrackSDK.getInstance().getBitMap();
                                                if (mFullBitmap != null) {
                                                    break;
                                                } else {
                                                    try {
                                                        Thread.sleep(500);
                                                    } catch (InterruptedException e) {
                                                    }
                                                }
                                            }
                                        }
                                        LogUtil.d(TAG, "录屏的方式找图:0000000000000000重新开启：找图成功:" + (System.currentTimeMillis() - sTime));
                                        if (mFullBitmap != null) {
                                            LogUtil.d(TAG, "录屏的方式找图:bitMap不为空！");
                                        }
                                    }
                                    // Quits whether or not recording started, so a failed start
                                    // returns null without waiting for the 8-second timeout.
                                    quitLoop();
                                }
                            });
                        }
                        // Blocks the worker until quitLoop runs, either from a capture callback or
                        // from the timeout.
                        Looper.loop();
                    }
                };
                mThread.start();
                // Joining makes the method blocking: the calling thread waits here until the
                // worker's loop has been quit.
                mThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Returning inside finally gives back whatever the field holds, even if join
                // threw, and the exception is not rethrown.
                return mFullBitmap;
            }
        } else {
            try {
                mFullBitmap = null;
                mThread = new Thread() {
                    public void run() {
                        setLoopPrepare();
                        // On versions before Android 14, the screen-cut SDK delivers the bitmap
                        // through this callback; a failed result leaves the field null.
                        YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                            @Override
                            public void result(boolean result, Bitmap bitmap) {
                                if (result) {
                                    mFullBitmap = bitmap;
                                }
                                quitLoop();
                            }
                        });
                        Looper.loop();
                    }
                };
                mThread.start();
                mThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                return mFullBitmap;
            }
        }
    }


    /**
     * 区域截图
     */
    public static Bitmap cutRect(Rect rect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                mRectBitmap = null;
                mThread = new Thread() {
                    public void run() {
                        setLoopPrepare();
                        if (YYTrackSDK.getInstance().isRecording()) {
                            LogUtil.d(TAG, "录屏的方式找图:0000000000000000不用重新开启");
                            Bitmap currBitmap = YYTrackSDK.getInstance().getBitMap();
                            if (currBitmap != null) {
                                // Crops the frame to the rect, so rect(100,200,400,600) gives a
                                // 300x400 bitmap taken from (100,200); the rect must lie inside
                                // the frame, because createBitmap rejects regions outside it.
                                mRectBitmap = Bitmap.createBitmap(currBitmap, rect.left, rect.top, rect.width(), rect.height());
                            }
                            quitLoop();
                        } else {
                            LogUtil.d(TAG, "录屏的方式找图:0000000000000000重新开启");
                            YYTrackSDK.getInstance().startRecording(MyApp.getContext(), new YYTrackSDK.OnStrartRecordListener() {
                                @Override
                                public void result(boolean result, String msg) {
                                    if (result) {
                                        //小米手机先等待一段时间再取图
                                        if (YYPerUtils.isXiaoMi()) {
                                            try {
                                                Thread.sleep(1200);
                                            } catch (Exception e) {
                                            }
                                        }
                                        Bitmap currBitmap = YYTrackSDK.getInstance().getBitMap();
                                        if (currBitmap != null) {
                                            // Same crop as the already-recording branch, applied
                                            // to the first frame after recording starts; here
                                            // there is no retry loop.
                                            mRectBitmap = Bitmap.createBitmap(currBitmap, rect.left, rect.top, rect.width(), rect.height());
                                        }

                                    }
                                    quitLoop();
                                }
                            });
                        }
                        Looper.loop();
                    }
                };
                mThread.start();
                mThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                return mRectBitmap;
            }
        } else {
            try {
                mRectBitmap = null;
                mThread = new Thread() {
                    public void run() {
                        setLoopPrepare();
                        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), rect, new YYScreenCutSDK.OnCutListener() {
                            @Override
                            public void result(boolean result, Bitmap bitmap) {
                                if (result) {
                                    mRectBitmap = bitmap;
                                }
                                quitLoop();
                            }
                        });
                        Looper.loop();
                    }
                };
                mThread.start();
                mThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                return mRectBitmap;
            }
        }
    }


    private static void setLoopPrepare() {
        isRunning = true;
        // A new Thread has no looper, so one is prepared before a Handler can be bound to it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Binding the handler to this worker's looper makes the timeout run on the worker, and
        // lets quitLoop end this thread's loop.
        mhandler = new Handler(Looper.myLooper());
        //超时时间，防止线程一直阻塞
        startTimerOut();
    }

    private static void quitLoop() {
        isRunning = false;
        // Quitting makes Looper.loop() return, so the worker's run() finishes and the caller's
        // join returns.
        mhandler.getLooper().quit();
    }

    private static void startTimerOut() {
        try {
            // Removes the previous call's pending timeout before a new one is posted.
            if (runnable != null) {
                mhandler.removeCallbacks(runnable);
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Quits only while a capture is still pending; after a normal quit this does
                    // nothing.
                    if (isRunning) {
                        quitLoop();
                    }
                }
            };
            // Gives each capture at most 8000 ms before the loop is forced to end and the result
            // is read as it stands.
            mhandler.postDelayed(runnable, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
