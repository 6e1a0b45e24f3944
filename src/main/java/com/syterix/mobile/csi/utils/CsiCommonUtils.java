package com.syterix.mobile.csi.utils;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * Shared values of the screens: the H5 paths and URLs, the gesture switch, and the links the
 * server sends with its front-end parameters (MainActivity fills those).
 */
public class CsiCommonUtils {
    /** The gesture-password state of the signed-in user: "1" on, otherwise off. */
    public static String defaultCategory = "0";

    /** Login page, relative to AppConfig.getWebBaseUrl(). */
    public static String loginPagePath = "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1";
    /** The login page the Deal tab opens while logged out, relative to AppConfig.getWebBaseUrl(). */
    public static String tradeLoginUrl = loginPagePath;
    /** Full URLs, set by init() from AppConfig.getWebBaseUrl(). */
    public static String TRADE_URL = "";
    public static String robotChatUrl = "";
    /** The merchant id the trade page is opened with. */
    public static String MER_ID = "";

    public static String safeDepositBox = "";
    public static String helpCenterUrl = "";
    public static String onlineService = "";
    public static String weChatErCode = "";
    public static String bgxMerId = "";
    public static String storageBoxAddress = "";

    /** Builds the full URLs on the H5 base URL. */
    public static void init() {
        TRADE_URL = AppConfig.getWebBaseUrl() + "/trade/index";
        robotChatUrl = AppConfig.getWebBaseUrl() + "/robot/chat";
    }

    /** The name of a product's property type: 1 equity, 2 creditor's rights. */
    public static String getEquityTypeName(int type) {
        switch (type) {
            case 1:
                return "股权";
            case 2:
                return "债权";
            default:
                return "";
        }
    }
}
