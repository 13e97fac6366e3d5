/*
 * Shows and hides app notifications through YYNoticSDK, keyed by NEnum values, and records in
 * shared preferences whether each one was last shown. show stores true before building the view;
 * hide stores false and cancels by the enum's notification id. Only ShakeNotic builds a view, so
 * for any other value show just records the flag. The shake notification's buttons toggle the
 * stored shake power and its switch icon, or clear the stored show setting and hide the
 * notification.
 */
package com.ixbenex.xshakecut.ShakeCore;

import android.content.Context;

import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.youyi.yynoticlibrary.YYNoticSDK;

public class YYNoticEnumManager {
    private static final YYNoticEnumManager ourInstance = new YYNoticEnumManager();

    public static YYNoticEnumManager getInstance() {
        return ourInstance;
    }

    private YYNoticEnumManager() {
    }

    /**
     * 按枚举显示对应的通知
     */
    public void show(final NEnum anEnum) {
        setNoticValue(MyApp.getContext(), anEnum, true);
        switch (anEnum) {

            case ShakeNotic:
                YYNoticSDK.getInstance().view(MyApp.getContext(), anEnum.getNoticID(), R.layout.item_notic_shake, R.drawable.icon_small, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
                    @Override
                    public void click(int noticId, int viewId) {
                        switch (viewId) {
                            case R.id.id_exit:      //设置不再显示
                                DataUtil.setShakeShowNotic(MyApp.getContext(), false);
                                YYNoticEnumManager.getInstance().hide(NEnum.ShakeNotic);
                                break;
                            case R.id.id_switch:      //摇一摇开关
                                // Flips the stored shake power and sets the matching switch
                                // drawable, so the icon follows the new value.
                                if (DataUtil.getShakePower(MyApp.getContext())) {
                                    DataUtil.setShakePower(MyApp.getContext(), false);
                                    YYNoticSDK.getInstance().setImageViewResource(noticId, R.id.id_switch, R.drawable.switch_off);
                                } else {
                                    DataUtil.setShakePower(MyApp.getContext(), true);
                                    YYNoticSDK.getInstance().setImageViewResource(noticId, R.id.id_switch, R.drawable.switch_on);
                                }
                                break;
                        }
                    }
                }, R.id.id_switch, R.id.id_exit);
                break;
        }
    }

    /**
     * 隐藏Notic
     */
    public void hide(final NEnum anEnum) {
        setNoticValue(MyApp.getContext(), anEnum, false);
        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), anEnum.getNoticID());
    }

    /**
     * Stores the value under "setNoticValue" plus the enum's toString in the "YYNoticEnumManager"
     * preferences file; commit() writes it synchronously.
     */
    public static void setNoticValue(Context context, NEnum NoticKey, boolean NoticVaule) {
        context.getSharedPreferences("YYNoticEnumManager", Context.MODE_PRIVATE).edit().putBoolean("setNoticValue" + NoticKey.toString(), NoticVaule).commit();
    }

    /**
     * Returns false for any value never recorded.
     */
    public static boolean getNoticValue(Context context, NEnum NoticKey) {
        return context.getSharedPreferences("YYNoticEnumManager", Context.MODE_PRIVATE).getBoolean("setNoticValue" + NoticKey.toString(), false);
    }
}
