package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.security.MessageDigest;

/**
 * Stand-in for the maker's view library (not available): keeps the app context, shows a
 * popup menu and checks the signing certificate.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Application application) {
        mContext = application;
    }

    /**
     * The context kept by init, used by the library's own classes (ToastUtil).
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Shows a PopupMenu at the anchor with the items in array order; icons are not shown.
     */
    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onSelect(item.getItemId(), item.getTitle().toString());
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * True when this app's signing certificate (SHA-1) equals the one the enum stands for.
     * No certificate is known for any enum here, so this always refuses.
     */
    public boolean isRightSign(SignEnum signEnum) {
        if (mContext == null || signEnum.getSha1().isEmpty()) {
            return false;
        }
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equalsIgnoreCase(signEnum.getSha1());
        } catch (Exception e) {
            return false;
        }
    }
}
