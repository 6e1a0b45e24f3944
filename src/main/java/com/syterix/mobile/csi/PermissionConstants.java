/*
 * Holds permission name strings as constants in the nested Permissions class; nothing here
 * requests or checks them.
 */
package com.syterix.mobile.csi;

public final class PermissionConstants {
  public static final class Permissions {



    /**
     * 推送，第三方推送服务，getui
     */
    public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.seud.mobile.csi";

    public static final String APN_SETTINGS_PERMISSION = "android.permission.WRITE_APN_SETTINGS";

  }
}
