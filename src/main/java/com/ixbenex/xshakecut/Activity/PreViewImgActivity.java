/*
 * Shows the stored images in a swipeable pager and lets the user share, edit, rotate or delete the
 * visible image, or add it to the system gallery. showViewPager reloads the image list from
 * ImgBeanSqlUtil, builds one IDImgFragment per image and keeps mPosition, mImgBean and
 * mIDImgFragment pointing at the visible page; the page-change listener updates them as the user
 * swipes. Edit and rotate overwrite the image file on disk and then call showViewPager again, and
 * the adapter's POSITION_NONE makes that rebuild redraw every page. The "position" intent extra
 * picks the first page shown.
 */
package com.ixbenex.xshakecut.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.ViewPagerFixed;
import com.ixbenex.xshakecut.Utils.ImgUtil;
import com.ixbenex.xshakecut.Utils.StateBarUtil;
import com.youyi.imgeditlibrary.YYImgEditSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreViewImgActivity extends BaseActivity implements View.OnClickListener{


    ImageView mIdShare;
    TextView mIdPositonNow;

    ImageView mIdDel;
    private List<ImgBean> mImgBeanList;
    private int mPosition;
    private ArrayList<Fragment> mFragmentArrayList;
    private IDImgFragment mIDImgFragment;
    LinearLayout mIdTopLayout;
    ViewPagerFixed mIdViewPager;
    ImageView mIdEdit;
    ImageView mIdRotate;
    private ImgBean mImgBean;
    LinearLayout mIdBottomLayout;
    private ImageView mIdSave;
    ImageView mIdBack;
    LinearLayout mIdRemain;
    TextView mIdPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // Defaults to 0 when the extra is missing; showViewPager indexes the list with it
        // directly, so it must be within the filtered list's range.
        mPosition = getIntent().getIntExtra("position", 0);
        showViewPager();
    }

    private void showViewPager() {
        // The list is re-queried on every call, so after an edit, rotation or delete the pager
        // matches what is stored; an empty result closes the screen before any indexing happens.
        mImgBeanList = ImgBeanSqlUtil.getInstance().searchAllFilter();
        if (mImgBeanList.size() == 0) {
            finish();
            return;
        }
        mFragmentArrayList = new ArrayList<>();

        // The counter is 1-based: with mPosition 2 and five images the header reads "(3/5)".
        mIdPath.setText(mImgBeanList.get(mPosition).getImgPath());
        mIdPositonNow.setText("(" + (mPosition + 1) +"/"+ mImgBeanList.size() + ")");
        mImgBean = mImgBeanList.get(mPosition);

        for (ImgBean imgBean : mImgBeanList) {
            mFragmentArrayList.add(new IDImgFragment(this, imgBean));
        }
        MyPagerAdpater adpater = new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList);
        mIdViewPager.setAdapter(adpater);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {

                // Position, fragment and bean are updated together so the click handlers act on
                // the page that is actually on screen.
                mPosition = position;
                mIDImgFragment = (IDImgFragment) mFragmentArrayList.get(position);
                mImgBean = mImgBeanList.get(position);
                mIdPath.setText(mImgBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) +"/"+ mImgBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passing false jumps to the page without a scroll animation; mIDImgFragment is assigned
        // directly afterwards so it holds the start page without relying on the listener firing.
        mIdViewPager.setCurrentItem(mPosition, false);
        mIDImgFragment = (IDImgFragment) mFragmentArrayList.get(mPosition);
    }

    /**
     * Both bars follow the top bar's current visibility, so they are always hidden or shown
     * together.
     */
    public void showBottom() {
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdPath = (TextView) findViewById(R.id.id_path);
        mIdPositonNow = (TextView) findViewById(R.id.id_positon_now);
        mIdTopLayout = (LinearLayout) findViewById(R.id.id_top_layout);
        mIdViewPager = (ViewPagerFixed) findViewById(R.id.id_view_pager);
        mIdShare = (ImageView) findViewById(R.id.id_share);
        mIdEdit = (ImageView) findViewById(R.id.id_edit);
        mIdRotate = (ImageView) findViewById(R.id.id_rotate);
        mIdDel = (ImageView) findViewById(R.id.id_del);
        mIdBottomLayout = (LinearLayout) findViewById(R.id.id_bottom_layout);
        mIdSave = (ImageView) findViewById(R.id.id_save);
        //set
        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
        mIdSave.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_share:
                share(mImgBean.getImgPath());
                break;
            case R.id.id_edit:
                // On success the edited bitmap replaces the original file at the same path and the
                // pager is rebuilt to show it; on failure only an error toast appears and the file
                // is left untouched.
                YYImgEditSDK.Edit(this, mImgBean.getImgPath(), new YYImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean retCode, Bitmap bitmap) {
                        if (retCode) {
                            File file = new File(mImgBean.getImgPath());
                            ImgUtil.saveBitmpToFile(bitmap, file);
                            showViewPager();
                        } else {
                            ToastUtil.err("编辑出错了");
                        }
                    }
                });

                break;
            case R.id.id_rotate:
                // The image is decoded, turned 90 degrees, written back over the same path and
                // reloaded, so each press adds another quarter turn to the stored file.
                Bitmap bitmap  = BitmapFactory.decodeFile(mImgBean.getImgPath());
                bitmap = ImgUtil.rotateBitMap(bitmap , 90);
                File file = new File(mImgBean.getImgPath());
                ImgUtil.saveBitmpToFile(bitmap, file);
                showViewPager();
                break;
            case R.id.id_del:
                try {
                    // The record is deleted by its path, then the position steps back one and is
                    // clamped at 0: deleting index 3 shows index 2, deleting index 0 stays at 0.
                    ImgBeanSqlUtil.getInstance().delByID(mImgBeanList.get(mPosition).getImgPath());
                    mPosition--;
                    if (mPosition<=0) {
                        mPosition = 0;
                    }
                    // Emptiness is checked against this searchAll result; showViewPager then
                    // queries its own list with searchAllFilter.
                    mImgBeanList = ImgBeanSqlUtil.getInstance().searchAll();
                    if (mImgBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            case R.id.id_save:
                noticSystem(mImgBeanList.get(mPosition).getImgPath());
                ToastUtil.success("已保存到系统相册");
                break;
            default:
                break;
        }
    }


    /**
     * Inserts a copy of the file into the MediaStore image collection, then broadcasts a
     * media-scan request for the path. A failed insert is printed but does not stop the broadcast,
     * and any later exception is printed and swallowed, so callers get no failure signal.
     */
    public static void noticSystem(String mPath) {
        try {
            File file = new File(mPath);
            try {
                MediaStore.Images.Media.insertImage(MyApp
                        .getContext()
                        .getContentResolver(), file.getAbsolutePath(), file
                        .getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(new File(mPath));
            // From Android N on, a content URI from FileProvider is used; its authority, the
            // package name plus ".fileprovider", must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName()+".fileprovider", new File(mPath));
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void share(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(imgPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName()+".fileprovider", new File(imgPath));

        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        MyApp.getContext().startActivity(chooser);
    }


    /**
     * Wraps the prebuilt fragment list; getItem hands back those existing instances instead of
     * creating new ones.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * 返回POSITION_NONE，刷新时重建所有页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
