/*
 * Home screen that lists the stored images from ImgBeanSqlUtil in a grid and lets the user switch
 * shake detection on or off. The on/off state lives in DataUtil's shake-power flag. onResume and
 * the ChangeShakeBean event redraw the power icon and tip text from that flag, and ShakeNum events
 * add the current shake strength to the tip. The grid is rebuilt from a fresh database query on
 * every onResume, on each ImgChangeBean event, and after clearing data. A side drawer holds the
 * policy pages, the market entry, feedback mail, sharing and exit.
 */
package com.ixbenex.xshakecut.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.BaseMyPerssionView;
import com.ixbenex.xshakecut.ShakeCore.ChangeShakeBean;
import com.ixbenex.xshakecut.ShakeCore.ImgChangeBean;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.NEnum;
import com.ixbenex.xshakecut.ShakeCore.ShakeNum;
import com.ixbenex.xshakecut.ShakeCore.YYNoticEnumManager;
import com.ixbenex.xshakecut.Utils.ActivityUtil;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.DebugUtli;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.ixbenex.xshakecut.Utils.LogUtil;
import com.ixbenex.xshakecut.Utils.PhoneUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity00";
    private ImageView mTopLeft;
    private ImageView mTopSetting;
    private LinearLayout mIdEmptyLayout;
    private GridView mIdListview;
    private RoundedImageView mIdLogo;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdBtPrivate;
    private MyNameDetailView mIdBtServer;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private BaseMyPerssionView mIdPerFloat;
    private BaseMyPerssionView mIdPerHou;

    private ImageView mBtPowerImg;
    private RelativeLayout mBtPower;

    private TextView mIdTip;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initFirstData();
        //  禁止二次打包
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.yuchuang)) {
                MyApp.getInstance().exit();
            }
        }

        // Shows the persistent notification only when the user has left that option on.
        if (DataUtil.getShakeShowNotic(MyApp.getContext())) {
            YYNoticEnumManager.getInstance().show(NEnum.ShakeNotic);
        }
        // The listener starts only if the device has sensors and the saved flag is on. Otherwise
        // the flag is forced to false, so a device without sensors never shows the switch as on.
        if (YYPerUtils.hasSensors() && DataUtil.getShakePower(MyApp.getContext())) {
            MyApp.getInstance().openShakeListener(true);
        } else {
            DataUtil.setShakePower(MyApp.getContext(), false);
        }
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Debug-only shortcut: a long press on the tip text opens two developer screens in
            // turn.
            mIdTip.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, xscutDevActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, zhimingDevActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Runs on the main thread, so showListView can touch the grid directly whenever the image
     * table changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImgChangeBean entity) {
        //刷新页面
        showListView();
    }

    /**
     * Only clears the first-launch flag on the first run; nothing else depends on it here.
     */
    private void initFirstData() {
        boolean isFirst = DataUtil.getFisrtData(this);
        if (isFirst) {
            DataUtil.setFisrtData(this, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the permission rows update after the user returns from a
        // settings screen.
        checkPermission();
        // The icon and tip are redrawn from the stored flag, not from a field. A change made while
        // this screen was paused, such as the sensor permission result, shows up here.
        if (DataUtil.getShakePower(MyApp.getContext())) {
            Glide.with(this).load(R.drawable.power_on).into(mBtPowerImg);
            mIdTip.setText("摇一摇截屏已开启");
        } else {
            Glide.with(this).load(R.drawable.power_off).into(mBtPowerImg);
            mIdTip.setText("摇一摇截屏已关闭");
        }

        // 确保每次回来都是最新的数据
        showListView();
    }

    /**
     * Fired while shaking is being measured. The strength is appended only while the feature is
     * on, so a stray event after switching off does not overwrite the "closed" text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShakeNum entity) {
        //刷新页面
        if (DataUtil.getShakePower(MyApp.getContext())) {
            if (mIdTip != null) {
                mIdTip.setText("摇一摇截屏已开启，当前摇晃力度：" + entity.getNum());
            }
        }
    }

    /**
     * Keeps the icon and tip in step with the flag whenever another part of the app changes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeShakeBean entity) {
        //刷新页面
        if (DataUtil.getShakePower(MyApp.getContext())) {
            Glide.with(this).load(R.drawable.power_on).into(mBtPowerImg);
            if (mIdTip != null) {
                mIdTip.setText("摇一摇截屏已开启");
            }
        } else {
            Glide.with(this).load(R.drawable.power_off).into(mBtPowerImg);
            if (mIdTip != null) {
                mIdTip.setText("摇一摇截屏已关闭");
            }
        }
    }

    /**
     * 检测悬浮窗权限和后台弹窗权限
     */
    private void checkPermission() {
        // Each permission row is hidden once granted and shown in its NO state otherwise. Both the
        // visibility and the row's own state are set so a tap handler sees the current type.
        if (YYPerUtils.hasOp()) {
            mIdPerFloat.setVisibility(View.GONE);
            mIdPerFloat.showType(BaseMyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.setVisibility(View.VISIBLE);
            mIdPerFloat.showType(BaseMyPerssionView.ShowType.NO);
        }
        LogUtil.d(TAG, "后台弹窗权限=" + YYPerUtils.hasBgOp());
        if (YYPerUtils.hasBgOp()) {
            mIdPerHou.setVisibility(View.GONE);
            mIdPerHou.showType(BaseMyPerssionView.ShowType.YES);
        } else {
            mIdPerHou.setVisibility(View.VISIBLE);
            mIdPerHou.showType(BaseMyPerssionView.ShowType.NO);
        }
    }

    /**
     * Binds every view and wires all click handlers. onCreate calls it before anything that reads
     * mIdTip or the permission rows.
     */
    private void initView() {
        mTopLeft = (ImageView) findViewById(R.id.top_left);
        mTopSetting = (ImageView) findViewById(R.id.top_setting);
        mIdEmptyLayout = (LinearLayout) findViewById(R.id.id_empty_layout);
        mIdListview = (GridView) findViewById(R.id.id_listview);
        mIdLogo = (RoundedImageView) findViewById(R.id.id_logo);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdBtPrivate = (MyNameDetailView) findViewById(R.id.id_bt_private);
        mIdBtServer = (MyNameDetailView) findViewById(R.id.id_bt_server);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdPerFloat = (BaseMyPerssionView) findViewById(R.id.id_per_float);
        mIdPerHou = (BaseMyPerssionView) findViewById(R.id.id_per_hou);
        mBtPowerImg = (ImageView) findViewById(R.id.bt_power_img);
        mBtPower = (RelativeLayout) findViewById(R.id.bt_power);
        mIdTip = (TextView) findViewById(R.id.id_tip);

        mIdBtExit.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mBtPower.setOnClickListener(this);

        mIdPerFloat.setOnItemClickListener(new BaseMyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(BaseMyPerssionView.ShowType type) {
                // Only a row in the NO state starts a request; taps on a granted row do nothing.
                if (type == BaseMyPerssionView.ShowType.NO) {
                    // 触发请求
                    YYPerUtils.openOp();
                }
            }
        });
        mIdPerHou.setOnItemClickListener(new BaseMyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(BaseMyPerssionView.ShowType type) {
                // Background-popup permission has no runtime request here, so the user is sent to
                // this app's settings page instead.
                if (type == BaseMyPerssionView.ShowType.NO) {
                    // 发起后台弹窗权限
                    YYPerUtils.gotoSettingByPackName(MainActivity.this, MainActivity.this.getPackageName());
                }
            }
        });
        mIdBtPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, H5ViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // The page name depends only on whether ADSDK.nowCheckVersion starts with "YY".
                // For example, "YY…" loads HOST + "/privatev.html" and anything else loads HOST +
                // "/private.html".
                if (ADSDK.nowCheckVersion.startsWith("YY")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                }
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, H5ViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Same prefix rule as the privacy row, choosing between serverv.html and
                // server.html.
                if (ADSDK.nowCheckVersion.startsWith("YY")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                }
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                try {
                    //这里开始执行一个应用市场跳转逻辑，默认this为Context上下文对象
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    // NEW_TASK opens the market page in its own task, and CLEAR_TOP removes any
                    // screens above an existing instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareapk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_power:
                // Turning off only clears the flag. Turning on first asks for sensor permission
                // and stores true only if it was granted, so the flag is never on without the
                // permission.
                if (DataUtil.getShakePower(MyApp.getContext())) {
                    DataUtil.setShakePower(MyApp.getContext(), false);
                } else {
                    YYPerUtils.sensor(MainActivity.this, "检测手机摇一摇需要申请传感器权限", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String action) {
                            // The flag write is wrapped so an exception in the callback does not
                            // escape into the permission library.
                            try {
                                if (isSuccess == true) {
                                    DataUtil.setShakePower(MyApp.getContext(), true);
                                } else {
                                    DataUtil.setShakePower(MyApp.getContext(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();

                break;
            case R.id.top_left:
                //打开抽屉
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                // The popup reports a zero-based index into this array, which the switch below
                // maps to actions. Reordering the entries means reordering the cases.
                String[] setting_strings = {"参数设置", "清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(this, setting_strings, null, v,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String tag) {
                                switch (position) {
                                    case 0:
                                        //跳入设置界面
                                        ActivityUtil.skipActivity(MainActivity.this, ShakeSettingActivity.class);
                                        break;
                                    case 1:
                                        // 先判断有没有数据
                                        List<ImgBean> imgBeans = ImgBeanSqlUtil.getInstance().searchAll();
                                        if (imgBeans.size() == 0) {
                                            ToastUtil.warning("请先添加内容");
                                            return;
                                        }
                                        LayoutDialogUtil.showSureDialog(MainActivity.this,
                                                "温馨提示",
                                                "清空后将无法恢复，您确定要清空么？",
                                                true,
                                                true,
                                                "取消",
                                                "确定清空",
                                                new LayoutDialogUtil.OnResultClickListener() {
                                                    @Override
                                                    public void result(boolean isSure) {
                                                        // Deletion and the grid refresh happen only after
                                                        // the user confirms. Cancel leaves the table
                                                        // untouched.
                                                        if (isSure == true) {
                                                            ImgBeanSqlUtil.getInstance().delAll();
                                                            showListView();
                                                        }
                                                    }
                                                });
                                        break;
                                    case 2:
                                        MyApp.getInstance().exit();
                                        break;
                                }
                            }
                        });
                break;

        }
    }

    //----------------------------------- 其他 Start

    /**
     * 将图片按指定宽度等比例缩放
     *
     * @param imgBitmap
     * @param newWidth
     * @return Bitmap
     */
    public static Bitmap zoomImg(Bitmap imgBitmap, int newWidth) {
        // 获得图片的宽，高
        int width = imgBitmap.getWidth();
        int height = imgBitmap.getHeight();
        // 算出缩放比例
        float scale = newWidth * 1.0f / width;
        // 矩阵缩放图片
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新图片
        Bitmap newBitmap = Bitmap.createBitmap(imgBitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate, so events stop reaching this activity once
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //发送邮件给开发者
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body lists the brand, model, Android version and the value from
            // PhoneUtil.getIMEI, each on its own line. The labels come from string resources.
            String maillst = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion()
                    + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + getString(R.string.qsn);
            // ACTION_SENDTO with a mailto Uri limits the choice to mail apps. If none is
            // installed, startActivity throws and the catch shows a warning toast.
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject ends with the versionName. getVersion returns an empty string on
            // failure, so the subject is still built.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, maillst);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void shareapk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page link built from this app's package name.
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=" + MainActivity.this.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "分享到"));

    }

    //获取版本号
    private String getVersion() {
        try {
            String packName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // Flags 0 requests only the basic package info, which already holds versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将数据库的图片展示到界面上
     */
    private void showListView() {
        try {
            // Each call queries the database again instead of keeping a copy, so the grid always
            // matches the table.
            List<ImgBean> imgBeans = ImgBeanSqlUtil.getInstance().searchAll();
            if (imgBeans.size() > 0) {
                // 反转List 倒序
                Collections.reverse(imgBeans);
                mIdEmptyLayout.setVisibility(View.GONE);
                // 显示列表数据
                mIdListview.setAdapter(new NoteAdapter(imgBeans));
            } else {
                // 没有数据的时候要显示默认图片
                mIdEmptyLayout.setVisibility(View.VISIBLE);
                // An empty list still gets a new adapter, so old tiles are removed when the table
                // is cleared.
                mIdListview.setAdapter(new NoteAdapter(imgBeans));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the list it was given and is replaced whole on each refresh rather than updated in
     * place.
     */
    private class NoteAdapter extends BaseAdapter {
        List<ImgBean> mList;

        public NoteAdapter(List<ImgBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view, so no tile state carries over between rows.
            View view = View.inflate(MainActivity.this, R.layout.item_mark, null);

            RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.id_img);
            ImgBean note = mList.get(position);
            // Both the memory and disk caches are skipped, so every tile reads its file again. An
            // image rewritten under the same path then shows its current content.
            Glide.with(MyApp.getContext())
                    .load(note.getImgPath())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter())
                    .into(imageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MainActivity.this, PreViewImgActivity.class);
                    // Only the index is passed; the preview screen has to resolve it against the
                    // same table order.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
//----------------------------------- 其他 End
}
