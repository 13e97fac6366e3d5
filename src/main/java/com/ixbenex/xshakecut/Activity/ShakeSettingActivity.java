/*
 * Settings screen for the shake feature: each switch and the seek bar write straight to DataUtil
 * preferences, and onResume re-reads them through showAllData so the controls show stored values.
 * A changed shake count, and a confirmed reset, restart shake listening by stopping it through
 * ShakeCutSDK and reopening it through MyApp. The save switch runs a chain of checks (op
 * permission, one-time tip, image and storage permissions) before DoubleUtils.open, and unchecking
 * it clears the saved bitmap and stops DoubleUtils. The battery switch opens the system request to
 * ignore battery optimizations.
 */
package com.ixbenex.xshakecut.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixbenex.xshakecut.ADVSDK.DoubleUtils;
import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.ShakeCutSDK;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class ShakeSettingActivity extends BaseActivity {


    private static final String TAG = "ShakeSettingActivity";
    private TitleBarView mIdTitleBar;
    private MyNameDetailView mIdVoiceLayout;
    private MyNameDetailView mIdShakeNoticLayout;
    private TextView mIdNumValue;
    private SeekBar mIdNumSeekbar;
    private MyNameDetailView mIdSave;
    private MyNameDetailView mIdBatterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_shake_setting);
        // initView must run first because the listener setup dereferences the view fields it
        // fills.
        initView();
        init();
        setShakeListeners();
        setSwitch();
    }

    private void setShakeListeners() {
        mIdVoiceLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
                DataUtil.setShakeVoice(MyApp.getContext(), isCheck);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdShakeNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
                DataUtil.setShakeShowNotic(MyApp.getContext(), isCheck);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdNumSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when showAllData sets the progress in code, since fromUser is
                // not checked, so the stored value is written back unchanged in that case.
                DataUtil.setShakeNum(MyApp.getContext(), progress);
                mIdNumValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarting only on touch release reopens the listener once per drag, after the
                // final count has been stored.
                ShakeCutSDK.getInstance().stopSetOnShakeListener();
                MyApp.getInstance().openShakeListener(true);
            }
        });

    }

    private void init() {
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
                // Without the op permission the settings screen is opened and the switch reverted,
                // so the user has to toggle again after granting it.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdSave.setChecked(false);
                    return;
                }
                if (isCheck) {
                    // The tip is shown only until the user accepts it once; declining unchecks the
                    // switch and nothing starts.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(ShakeSettingActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean retCode) {
                                if (retCode) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSave.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    // Turning off stores an empty saved-bitmap value and stops DoubleUtils.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }

            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                showResetDialog();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        showAllData();
        // The switch reflects whether DoubleUtils reports itself running, not a stored flag, so it
        // corrects itself after the user returns from permission or system screens.
        mIdSave.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
    }

    private void setSwitch() {
        mIdBatterLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
                // The flag is stored whatever the user chooses in the system dialog; unchecking
                // only clears the flag and opens nothing.
                DataUtil.setPowerSet(MyApp.getContext(), isCheck);
                if (isCheck) {
                    gotoPowerSet();
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });

    }

    private void showAllData() {
        mIdVoiceLayout.setChecked(DataUtil.getShakeVoice(MyApp.getContext()));
        mIdShakeNoticLayout.setChecked(DataUtil.getShakeShowNotic(MyApp.getContext()));
        mIdNumSeekbar.setProgress(DataUtil.getShakeNum(MyApp.getContext()));
        mIdNumValue.setText(DataUtil.getShakeNum(MyApp.getContext()) + "");
        mIdBatterLayout.setChecked(DataUtil.getPowerSet(MyApp.getContext()));
    }


    public void gotoPowerSet() {
        try{
            // The package: URI targets this app; if the intent cannot be started the exception is
            // printed and nothing else happens.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only on Android M and above when the system reports this package as exempt from
     * battery optimizations; older versions and exceptions give false.
     */
    public boolean getPowoerSet00() {
        try {
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return mPowerManager.isIgnoringBatteryOptimizations(getPackageName());
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showResetDialog() {
        // retCode is true for the confirm button; confirming resets the stored values, refreshes
        // the controls and restarts shake listening the same way releasing the seek bar does.
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要恢复默认设置?", true, true, "取消", "确定重置",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean retCode) {
                        if (retCode) {
                            resetData();
                            showAllData();
                            ShakeCutSDK.getInstance().stopSetOnShakeListener();
                            MyApp.getInstance().openShakeListener(true);
                        }
                    }
                });
    }

    /**
     * Resets the stored flags, including the voice, notice, shake count and power settings shown
     * by showAllData, to their defaults.
     */
    private void resetData() {
        // Besides the values on this screen, it also resets delay, front, vibration, float, lock,
        // call-pause and click-view flags that showAllData does not display.
        DataUtil.setNormalDelayTime(MyApp.getContext(), 1);
        DataUtil.setFront(this, false);
        DataUtil.setCloseAllVibrate(this, false);
        DataUtil.setHideFloat(this, false);
        DataUtil.setLockStop(this, false);
        DataUtil.setPauseCall(this, true);
        DataUtil.setClickView(this, true);
        DataUtil.setShakeVoice(MyApp.getContext(), true);
        DataUtil.setShakeShowNotic(MyApp.getContext(), false);
        // The default shake count of 500 is what showAllData then puts on the seek bar and its
        // label.
        DataUtil.setShakeNum(MyApp.getContext(), 500);
        DataUtil.setPowerSet(MyApp.getContext(), false);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdBatterLayout = (MyNameDetailView) findViewById(R.id.id_batter_layout);
        mIdVoiceLayout = (MyNameDetailView) findViewById(R.id.id_voice_layout);
        mIdShakeNoticLayout = (MyNameDetailView) findViewById(R.id.id_shake_notic_layout);
        mIdNumValue = (TextView) findViewById(R.id.id_num_value);
        mIdNumSeekbar = (SeekBar) findViewById(R.id.id_num_seekbar);
        mIdSave = (MyNameDetailView) findViewById(R.id.id_save);
    }

    private void openWall() {
        // Two permission requests are chained: storage is asked for only after the image
        // permission is granted, and either refusal unchecks the switch with a warning, so the
        // switch stays on only when DoubleUtils.open is reached.
        YYPerUtils.image(this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean retCode, String perName) {
                if (retCode) {
                    YYPerUtils.sd(ShakeSettingActivity.this, "设置壁纸需要申请存储权限哦", new OnPerListener() {
                        @Override
                        public void result(boolean retCode, String perName) {
                            if (retCode) {
                                DoubleUtils.getInstance().open(ShakeSettingActivity.this);
                            } else {
                                mIdSave.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdSave.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }


}
