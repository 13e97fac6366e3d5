// Stand-in for the GDT (广点通) ad SDK privacy settings: ad services can't be had, so the settings are only kept.
package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Plain stand-in of the GDT global settings: keeps what the app switches off.
 */
public class GlobalSetting {
    private static boolean mCollectAppInstallStatus = true;
    private static Map<String, Boolean> mPrivacyInfo;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        mCollectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> map) {
        mPrivacyInfo = map;
    }
}
