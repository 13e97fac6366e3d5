/*
 * Builds and shows the app's dialogs: centered confirmation boxes, bottom sheets with a grid or
 * list menu, help text, a one-field text editor, a full-screen image preview, and a short notice
 * bar. The static create methods each make a Dialog with no title, load a layout, set gravity and
 * size, and show it. When the context is the MyApp application object, or isSystem is true, they
 * first ask YYPerUtils for the overlay permission and give the window an overlay type, so it can
 * appear without an activity. The methods reached through getInstance(), plus the static
 * showSureDialog and topToast, fill in the views of those layouts and wire their click listeners.
 * Each kind of dialog is kept in its own field, and a new call first dismisses any dialog of that
 * kind still showing in that field.
 */
package com.ixbenex.xshakecut.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixbenex.xshakecut.Activity.PreViewImgActivity;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.youyi.imgeditlibrary.YYImgEditSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

import java.io.File;
import java.util.List;

/**
 * A single eagerly created instance holds the instance fields, so every caller of getInstance()
 * shares the same mDialogButtom and mDialogHelp.
 */
public class LayoutDialogUtil {



    /**
     * Current dialog of showSureDialog; each call replaces it, and its button listeners read this
     * field when clicked.
     */
    private static Dialog dialog;
    /**
     * Current dialog of sureDialog; it is static, so it is shared even though only an instance
     * method sets it.
     */
    private static Dialog mDialog;
    /**
     * Notice currently shown by topToast, or null once its timer has closed it; the timer compares
     * against this field to tell whether a newer notice has replaced it.
     */
    private static Dialog toastDialog;
    /**
     * Bottom dialog shared by buttomMenuDialog, buttomMenuListDialog and showImg; the menu
     * adapters dismiss whatever it holds at click time, and isShowing reports on it.
     */
    public Dialog mDialogButtom;
    /**
     * Help sheet of buttomHelp, dismissed before a new one is made.
     */
    private Dialog mDialogHelp;

    private String mSearchName;
    private Intent mIntent;

    /**
     * Built when the class loads, so getInstance() never returns null and needs no locking.
     */
    private final static LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Private so that ourInstance stays the only instance.
     */
    private LayoutDialogUtil() {

    }


    /**
     * Opens a bottom sheet with one EditText whose input type is the given InputType flags. The
     * sheet is a local variable, not kept in a field, so nothing dismisses an earlier one. Sure
     * with an empty or blank field shows a warning and skips method; otherwise method gets the
     * text. Any exception while building, such as a view missing from the layout, is printed and
     * the call returns without a dialog.
     */
    public void edit(final Context context, int type, String title, String hint, String text, final EditMethod method) {
        try {
            // The application context must use an overlay window, so isSystem is derived from
            // whether the context is MyApp.
            final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_tool_edit, context instanceof MyApp);
            final EditText editText = dialog.findViewById(R.id.editText);
            MyButtomView myButtomView = dialog.findViewById(R.id.id_my_buttomview);
            editText.setInputType(type);
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to the view.
            myButtomView.setTitle(title + "");
            editText.setHint(hint + "");
            // TextUtils.isEmpty covers null too; setting the selection to text.length() puts the
            // cursor after the prefilled text, e.g. after the 5th character for "hello".
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
            // Focusing the field lets the soft keyboard, which createBottomDailog sets to always
            // visible, type into it at once.
            editText.setFocusable(true);
            editText.requestFocus();
            myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                @Override
                public void onCancelClick(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    // The dialog is dismissed before the text is read; the EditText still holds
                    // its content after dismissal, so reading it afterwards works.
                    dialog.dismiss();
                    String content = editText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                    } else {
                        if (method != null) {
                            method.edit(content);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 简单  ok 带背景的提示dialog
     */
    public void sureDialog(final Context context, String title, String content, int img, final setOnSureListener listener) {
        // Only one sureDialog box shows at a time: a box still open is closed without calling its
        // listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The application context cannot host an activity-bound dialog, so it gets the overlay
        // version; any other context gets createDailog.
        if (context instanceof MyApp) {
            mDialog = LayoutDialogUtil.createSysDailog(context, R.layout.dialog_tool_sure_normal);
        } else {
            mDialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_tool_sure_normal);
        }
        // Back or an outside tap closes the box without calling the listener; only the sure button
        // reports.
        mDialog.setCancelable(true);
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_content = mDialog.findViewById(R.id.tv_content);
        ImageView img_mid = mDialog.findViewById(R.id.id_img);
        TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        tv_content.setText(content);
        // An img of 0 means no picture; any other value is loaded by Glide as a drawable resource
        // id.
        if (img == 0) {
            img_mid.setVisibility(View.GONE);
        } else {
            img_mid.setVisibility(View.VISIBLE);
            Glide.with(context).load(img).into(img_mid);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener always gets true, since the box has only one button.
                mDialog.dismiss();
                if (listener != null) {
                    listener.sureClick(true);
                }
            }
        });
    }


    /**
     * Shows the menu as a grid in a bottom sheet; the listener gets the tapped item's index from
     * MenuAdapter, or -1 from the cancel button. list must not be null, since the adapter reads
     * its size.
     */
    public void buttomMenuDialog(final Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        // isSystem comes from the context: true only for the MyApp application object.
        mDialogButtom = createBottomDailog(context, R.layout.dialog_tool_chose_method, context instanceof MyApp);
        GridView gridView = mDialogButtom.findViewById(R.id.id_gridview);
        TextView tv_cancel = mDialogButtom.findViewById(R.id.id_cancel);

        gridView.setAdapter(new MenuAdapter(context, list, onMenuClickListener, isDetailRed));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    // -1 marks cancel and can never clash with an item index, which starts at 0.
                    onMenuClickListener.click(-1);
                }
            }
        });
    }

    /**
     * 普通列表样式
     */
    public void buttomMenuListDialog(final Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        // Same flow as buttomMenuDialog but with a ListView and the text-only row of
        // MenuListAdapter.
        mDialogButtom = createBottomDailog(context, R.layout.dialog_tool_chose_list, context instanceof MyApp);
        ListView listView = mDialogButtom.findViewById(R.id.id_listview);
        TextView tv_cancel = mDialogButtom.findViewById(R.id.id_cancel);
        listView.setAdapter(new MenuListAdapter(context, list, onMenuClickListener, isDetailRed));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }
            }
        });
    }

    /**
     * 底部 帮助弹窗
     */
    public void buttomHelp(Context context, String title, String content, boolean isSystem) {
        // Unlike the menus, the caller chooses overlay mode through isSystem instead of it being
        // derived from the context.
        if (mDialogHelp != null && mDialogHelp.isShowing()) {
            mDialogHelp.dismiss();
        }
        mDialogHelp = createBottomDailog(context, R.layout.dialog_tool_show_help, isSystem);
        TextView tv_title = mDialogHelp.findViewById(R.id.tv_title);
        TextView tv_content = mDialogHelp.findViewById(R.id.id_text_detail);
        TextView tv_cancel = mDialogHelp.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing reads mDialogHelp at click time, so it closes the newest help sheet.
                mDialogHelp.dismiss();
            }
        });
    }


    /**
     * An inner class, so it can reach the outer mDialogButtom; tapping a cell dismisses whatever
     * bottom dialog that field holds at that moment.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuAdapter(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            // One cell per MenuBean, so an empty list gives an empty grid with only the cancel
            // button working.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int positon, View view, ViewGroup viewGroup) {
            // Each call inflates a new cell from base_item_bottom_menu and fills it from mList at
            // the given position.
            View view1 = View.inflate(mContext, R.layout.base_item_bottom_menu, null);
            TextView tv_name = view1.findViewById(R.id.id_name);
            ImageView im_img = view1.findViewById(R.id.id_img);
            MenuBean menuBean = mList.get(positon);
            // A null name shows as the text "null".
            tv_name.setText(menuBean.getName() + "");
            int img = menuBean.getImg();
            // Icon 0 hides the image; other ids load through Glide with the application context,
            // and a load failure is printed and leaves the cell without an icon.
            if (img == 0) {
                im_img.setVisibility(View.GONE);
            } else {
                im_img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(img).into(im_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback, so a callback that opens another
                    // bottom dialog puts it in mDialogButtom after this dismissal and this click
                    // does not close it.
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return view1;
        }

    }

    /**
     * Same click and dismiss rules as MenuAdapter, but each row shows only the name.
     */
    public class MenuListAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuListAdapter(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int positon, View view, ViewGroup viewGroup) {
            View view1 = View.inflate(mContext, R.layout.base_item_bottom_list, null);
            TextView tv_name = view1.findViewById(R.id.id_name);
            MenuBean menuBean = mList.get(positon);
            tv_name.setText(menuBean.getName() + "");
            menuBean.getImg();
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return view1;
        }

    }


    /**
     * pos is the index into the menu list given to the dialog, or -1 when cancel was pressed.
     */
    public interface OnMenuClickListener {
        void click(int pos);
    }


    /**
     * One menu entry: img is a drawable resource id, with 0 meaning no icon in MenuAdapter, and
     * name is the shown label.
     */
    public static class MenuBean {
        /**
         * 方便前端  传入一个数据Bean
         */
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }


    /**
     * Picks the icon and background in topToast; info and warn share the same background and
     * differ only in icon.
     */
    public enum MyToastType {
        err, success, info, warn
    }


    /**
     * Called by edit with the entered text, and only when it is non-empty.
     */
    public interface EditMethod {
        void edit(String detail);
    }


    public interface EditDelayMethod {
        void edit(int delay, boolean canclose);
    }


    public interface EditUserNameMethod {
        void edit(String name, String detail);
    }


    /**
     * sureDialog calls this only from its sure button, always with true.
     */
    public interface setOnSureListener {
        void sureClick(boolean isSure);
    }


    /**
     * Gets true from the sure button and false from the cancel button of showSureDialog.
     */
    public interface OnResultClickListener {
        void result(boolean isChose);
    }


    /**
     * 系统dialog
     *
     * @param context   上下文
     * @param layout_id 布局ID
     * @return 窗口句柄
     */
    public static Dialog createSysDailog(Context context, int layout_id) {
        Dialog dialog = new Dialog(context);
        // If the overlay permission is missing, YYPerUtils is asked to open it, but the dialog is
        // still built and shown right away; an exception from show() is printed and the unshown
        // dialog is returned.
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            // requestWindowFeature must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去默认的标题
            dialog.setContentView(layout_id);// 加载布局
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // From Android 8.0 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even if setup threw, so callers get a Dialog object in every case.
        return dialog;
    }


    /**
     * App dialog
     */
    public static Dialog createDailog(Context context, int layout_id) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去默认的标题
            dialog.setContentView(layout_id);// 加载布局
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 底部弹起句柄  自适应内容
     *
     * @param context   句柄
     * @param layout_id 布局ID
     * @return 窗口句柄
     */
    public static Dialog createBottomDailog(Context context, int layout_id, boolean isSystem) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (isSystem) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去默认的标题
            dialog.setContentView(layout_id);// 加载布局
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (isSystem) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            // After show(), clearing FLAG_ALT_FOCUSABLE_IM and asking for an always-visible soft
            // input lets the keyboard come up for fields such as the one in edit.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 底部弹起句柄  匹配父窗体
     *
     * @param context   句柄
     * @param layout_id 布局ID
     * @return 窗口句柄
     */
    public static Dialog createBottomDailogMatchParent(Context context, int layout_id) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去默认的标题
            dialog.setContentView(layout_id);// 加载布局
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 底部提示性信息弹出 和Toast 样式相同  一般用于 点赞 收藏成功之类的
     */
    public static Dialog tipDailog(Context context, int layout_id, boolean isSystem) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogToast);
        if (isSystem) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去默认的标题
            dialog.setContentView(layout_id);// 加载布局
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (isSystem) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * @param context               上下文
     * @param title                 标题
     * @param content               内容
     * @param isRed                 是否使用红色文本
     * @param isCenter              是否居中
     * @param cancel                取消文本
     * @param sure                  确定文本
     * @param onResultClickListener 监听事件
     */
    public static void showSureDialog(final Context context, String title, String content, boolean isRed, boolean isCenter, String cancel, String sure, final OnResultClickListener onResultClickListener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = LayoutDialogUtil.createSysDailog(context, R.layout.dialog_tool_sure);
            } else {
                dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_tool_sure);
            }

            // Not cancelable, so back and outside taps do nothing and only the two buttons close
            // it.
            dialog.setCancelable(false);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_title.setText(title);
            tv_content.setText(content);
            // Red text and centering are only switched on; no reset is needed because each call
            // builds a fresh dialog.
            if (isRed) {
                tv_content.setTextColor(Color.RED);
            }
            if (isCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the static dialog field at click time, so it closes the
                    // box currently held there.
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部提示
     *
     * @param myToastType  提示类型
     * @param msg          消息
     */
    public static void topToast(MyToastType myToastType, String msg) {
        try {
            // Any earlier notice is closed and forgotten before the new one is built, so at most
            // one is tracked.
            if (toastDialog != null) {
                if (toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
                toastDialog = null;
            }
            toastDialog = tipDailog(MyApp.getContext(), R.layout.dialog_tool_toast, true);
            toastDialog.setCancelable(false);
            ImageView img = toastDialog.findViewById(R.id.id_icon);
            LinearLayout linearLayout = toastDialog.findViewById(R.id.id_tip_layout);
            // msg is set after the icon and background, and the timer starts only once the view is
            // filled.
            switch (myToastType) {
                case err:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_err).into(img);
                    linearLayout.setBackgroundResource(R.drawable.toastbg_err);
                    break;
                case success:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_success).into(img);
                    linearLayout.setBackgroundResource(R.drawable.toastbg_success);
                    break;
                case info:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_normal).into(img);
                    linearLayout.setBackgroundResource(R.drawable.toastbg_warn);
                    break;
                case warn:
                    Glide.with(MyApp.getContext()).load(R.drawable.toast_warn).into(img);
                    linearLayout.setBackgroundResource(R.drawable.toastbg_warn);
                    break;
            }
            TextView tv = toastDialog.findViewById(R.id.id_text);
            tv.setText(msg);
            // Closes this notice after 1000 ms and clears the field, unless a newer notice has
            // replaced it by then.
            final Dialog shownDialog = toastDialog;
            // Posted on the icon view's handler, so the close runs on the main thread.
            img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: notice A at 0 ms, notice B at 400 ms; at 1000 ms A's timer sees the
                    // field holding B and does nothing, and B closes at 1400 ms.
                    if (toastDialog == shownDialog) {
                        if (toastDialog.isShowing()) {
                            toastDialog.dismiss();
                        }
                        toastDialog = null;
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Full-screen preview of one image file with edit, delete, cancel and share actions; it
     * replaces whatever bottom dialog mDialogButtom held.
     */
    public void showImg(final Context context, final String imgPath) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
            mDialogButtom = null;
        }
        mDialogButtom = createBottomDailogMatchParent(context, R.layout.dialog_cut_img);
        PhotoView photoView = mDialogButtom.findViewById(R.id.id_photo_view);
        Uri uri = Uri.fromFile(new File(imgPath));
        Uri imageUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? uri :
                FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider",
                        new File(imgPath));
        photoView.setImageURI(imageUri);
        LinearLayout bt_edit = mDialogButtom.findViewById(R.id.bt_edit);
        LinearLayout bt_del = mDialogButtom.findViewById(R.id.bt_del);
        ImageView bt_cancel = mDialogButtom.findViewById(R.id.bt_cancel);
        LinearLayout bt_share = mDialogButtom.findViewById(R.id.bt_share);
        bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor result overwrites the original file at imgPath, then the media system
                // is told about it; a failed edit only shows an error toast.
                mDialogButtom.dismiss();
                YYImgEditSDK.Edit(context, imgPath, new YYImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean b, Bitmap bitmap) {
                        if (b) {
                            ImgUtil.saveBitmpToFile(bitmap, new File(imgPath));
                            PreViewImgActivity.noticSystem(imgPath);
                            ToastUtil.success("已保存到系统相册！");
                        } else {
                            ToastUtil.err("编辑出错了");
                        }
                    }
                });
            }
        });
        bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the file on disk first, then the database record whose id is the same
                // path.
                mDialogButtom.dismiss();
                File file = new File(imgPath);
                file.delete();
                ImgBeanSqlUtil.getInstance().delByID(imgPath);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
            }
        });
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                // Sharing uses the path, not the content URI built above.
                PreViewImgActivity.share(imgPath);
            }
        });

    }


    /**
     * Reports only mDialogButtom, so help, confirm and notice dialogs never make this return true.
     */
    public boolean isShowing() {
        if (mDialogButtom == null) {
            return false;
        } else {
            return mDialogButtom.isShowing();
        }
    }
}
