/*
 * AccountApi keeps the signed-in account's profile in static fields and sends every
 * account-related request to the server. login and loadUserMessage each wrap the caller's
 * callback, copy values out of the reply map into those fields and into PrefsUtil or
 * GesturePreferences, and then pass the reply on through super.onSuccess. The other methods build
 * a parameter map, pass login, fund and gesture passwords through AesCrypto.encryptWithDefaultKey,
 * and hand the map to ApiBase.sendRequest under a command name. Some methods read the stored
 * state, such as removeToken (sessionId) and the invite QR requests (shortName), so they send
 * whatever the last parsed reply left there.
 */
package com.syterix.mobile.csi.sdk.api;

import android.text.TextUtils;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.ApiBase;
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.CommonUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.PrefsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is static, so one profile is shared by all callers for the life of the process. A
 * value changes only through its setter or through a later login or loadUserMessage reply that
 * carries the matching key.
 */
public class AccountApi {
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static String cachedValue = null;
    private static String organizationCode;// 组织机构代码
    /**
     * Both login and loadUserMessage write socialCreditCode after businessLicenceCode, so when a
     * reply has both, this field ends up holding the social credit code.
     */
    private static String businessLicenceCode;// 营业执照注册号

    /** 是否首次绑卡 **/
    public static boolean isFirstBindCard() {
        // The flag is true after a parsed reply whose isFirstBindcard equals "0", and false after
        // any other value. A reply without that key leaves the previous value in place.
        return firstBindCard;
    }

    public static void setFirstBindCard(boolean firstBindCard) {
        AccountApi.firstBindCard = firstBindCard;
    }

    /** 是否首次绑卡 **/
    private static boolean firstBindCard;

    /**
     * This returns businessLicenceCode. For example, a reply with businessLicenceCode "A" and
     * socialCreditCode "B" makes this return "B".
     */
    public static String getLicenceCode() {
        return businessLicenceCode;
    }

    public static void setLicenceCode(String licenceCode) {
        AccountApi.businessLicenceCode = licenceCode;
    }

    /**
     * Reply parsing only ever sets this to true, when accountState is "1". Any other state, or a
     * missing key, leaves the old value, so only setAccountEnabled(false) turns it back off.
     */
    public static boolean isAccountEnabled() {
        return accountEnabled;
    }

    public static void setAccountEnabled(boolean accountEnabled) {
        AccountApi.accountEnabled = accountEnabled;
    }

    /**
     * login and loadUserMessage also write this field, but only when the reply carries both
     * sessionId and userCode.
     */
    public static void setUserCode(String userCode) {
        AccountApi.userCode = userCode;
    }

    public static void setTempCode(String userCode) {
        AccountApi.tempCode = userCode;
    }

    /**
     * No reply parsing touches accountName, so it holds only what setAccountName stored.
     */
    public static String getAccountName() {
        return accountName;
    }

    public static void setAccountName(String accountName) {
        AccountApi.accountName = accountName;
    }

    /**
     * Filled from borganInfoEO.legalCardCode in a login or user-info reply.
     */
    public static String getLegalCardCode() {
        return legalCardCode;
    }

    public static void setLegalCardCode(String legalCardCode) {
        AccountApi.legalCardCode = legalCardCode;
    }

    /**
     * Filled from borganInfoEO.organizationCode in a login or user-info reply.
     */
    public static String getOrganizationCode() {
        return organizationCode;
    }

    public static void setOrganizationCode(String organizationCode) {
        AccountApi.organizationCode = organizationCode;
    }

    /**
     * Filled from bpersonalUserEO.identificationCode in a login or user-info reply.
     */
    public static String getIdentificationCode() {
        return identificationCode;
    }

    public static void setIdentificationCode(String identificationCode) {
        AccountApi.identificationCode = identificationCode;
    }

    /**
     * Unlike accountEnabled, this is recomputed on every parsed reply. It is true only when
     * bindState reads "3" and false otherwise, including when the key is missing.
     */
    public static boolean isBindStateOk() {
        return bindStateOk;
    }

    public static void setBindStateOk(boolean bindStateOk) {
        AccountApi.bindStateOk = bindStateOk;
    }

    /**
     * The parser stores fundPwd only when buserSecurityEO.fundPwd is non-empty text. An empty or
     * absent value sets the "fundPwd" preference to false but keeps whatever this field held
     * before.
     */
    public static String getFundPwd() {
        return fundPwd;
    }

    public static void setFundPwd(String fundPwd) {
        AccountApi.fundPwd = fundPwd;
    }

    /**
     * The caller's map goes to LoginInfo unchanged. On success, the anonymous callback updates the
     * static profile from result.PageInfoOrganInfo before it forwards the same reply map to the
     * wrapped callback, so that callback already sees the new getter values.
     */
    public static void login(Map<String, Object> pramas, ResultCallback callback) {
        ApiBase.sendRequest("LoginInfo", pramas, new ResultCallback(callback) {
            @Override
            public void onSuccess(Map<String, Object> params) {
                // These three writes come before any check of params, so even a null or empty
                // reply turns caching on, sets show_gesture to true and sets safe_logout to false.
                AppConfig.setCacheEnabled(true);
                GesturePreferences.putBoolean(AppConfig.getContext(), "show_gesture", true);
                GesturePreferences.putBoolean(AppConfig.getContext(), "safe_logout", false);
                // A null reply skips all parsing but still reaches super.onSuccess at the end of
                // the method.
                if (params != null) {
                    EngineManager.logInfo("xz","登陆返回信息~："+params.keySet());
                    // When result or PageInfoOrganInfo is missing, the wrapped callback gets its
                    // success call and parsing stops there. The cache and gesture settings above
                    // are already written by then.
                    if(!params.containsKey("result")) { super.onSuccess(params); return; }
                    // The cast is unchecked. A result that is not a map throws ClassCastException
                    // here, before the wrapped callback is notified.
                    Map<String, Object> result = (Map<String, Object>) params.get("result");
                    if (result == null || !result.containsKey("PageInfoOrganInfo")) {
                        super.onSuccess(params);
                        return;
                    }
                    // Once the key is present, the value is used as a map with no null check, so a
                    // present but null PageInfoOrganInfo throws at the next containsKey.
                    Map<String, Object> baseInfo = (Map<String, Object>) result.get("PageInfoOrganInfo");
                    // 自然人
                    Map<String, Object> userInfoEO = null;
                    // Only identificationCode is read from the personal block here. userInfoEO is
                    // kept for the sex lookup further down.
                    if (baseInfo.containsKey("bpersonalUserEO")) {
                        userInfoEO = (Map<String, Object>) baseInfo.get("bpersonalUserEO");

                        if (userInfoEO.containsKey("identificationCode")) {
                            identificationCode = String.valueOf(userInfoEO.get("identificationCode"));
                        }
                    }
                    Map<String, Object> borganInfoEO = null;
                    if (baseInfo.containsKey("borganInfoEO")) {
                        borganInfoEO = (Map<String, Object>) baseInfo.get("borganInfoEO");

                        if (borganInfoEO.containsKey("legalCardCode")) {
                            legalCardCode = String.valueOf(borganInfoEO.get("legalCardCode"));
                        }
                        if (borganInfoEO.containsKey("businessLicenceCode")) {
                            businessLicenceCode = String.valueOf(borganInfoEO.get("businessLicenceCode"));
                        }
                        // This overwrites the value just read from businessLicenceCode, so the
                        // social credit code wins whenever both keys are present.
                        if (borganInfoEO.containsKey("socialCreditCode")) {
                            businessLicenceCode = String.valueOf(borganInfoEO.get("socialCreditCode"));

                        }
                        if (borganInfoEO.containsKey("organizationCode")) {
                            organizationCode = String.valueOf(borganInfoEO.get("organizationCode"));
                        }
                    }
                    // String.valueOf turns a present but null value into the text "null", which is
                    // what then gets stored. The same applies to every String.valueOf read in this
                    // parser.
                    if (baseInfo.containsKey("bindedMobile")) {
                        bindedMobile = String.valueOf(baseInfo.get("bindedMobile"));
                    }
                    if (baseInfo.containsKey("accountState")) {
                        String accountS = String.valueOf(baseInfo.get("accountState"));
                        if ("1".equals(accountS)) {
                            accountEnabled = true;
                        }
                    }
                    // A value of "3" gives true. Every other case, including a missing key, gives
                    // false.
                    if (baseInfo.containsKey("bindState") && "3".equals(String.valueOf(baseInfo.get("bindState")))) {
                        bindStateOk = true;
                    } else {
                        bindStateOk = false;
                    }
                    // Both keys must be present. A reply with only userCode, or only sessionId,
                    // leaves both fields unchanged and skips the javascript call.
                    if (baseInfo.containsKey("sessionId") && baseInfo.containsKey("userCode")) {
                        userCode = String.valueOf(baseInfo.get("userCode"));
                        sessionId = String.valueOf(baseInfo.get("sessionId"));
                        // Passes the new session id to the gesturePwdLogin function of the page
                        // held by CommonWebActivity's static webView, when one is open.
                        if (CommonWebActivity.webView != null) CommonWebActivity.webView.loadUrl("javascript:gesturePwdLogin('" + sessionId + "')");
                    }
                    if (baseInfo.containsKey("isFirstBindcard")) {
                        String isFirstBindcard = String.valueOf(baseInfo.get("isFirstBindcard"));
                        if ("0".equals(isFirstBindcard)) {
                            firstBindCard = true;
                        } else {
                            firstBindCard = false;
                        }
                    }
                    if (baseInfo.containsKey("organTypeCode")) {
                        organTypeCode = String.valueOf(baseInfo.get("organTypeCode"));
                    }
                    // The preference flag is true only when the key exists and its text is
                    // non-empty. Otherwise the flag goes to false, but the bindedEmail field keeps
                    // its old value.
                    if(baseInfo.containsKey("bindedEmail") && !EditTextFilters.isEmptyText(String.valueOf(baseInfo.get("bindedEmail")))){
                        bindedEmail = String.valueOf(baseInfo.get("bindedEmail"));
                        PrefsUtil.put(AppConfig.getContext(),"bindedEmail",true);
                    }else {
                        PrefsUtil.put(AppConfig.getContext(),"bindedEmail",false);
                    }
                    // shortName and displayName both start from shortName. The borganInfoEO check
                    // below can then replace shortName alone. For example, shortName "Foo" with
                    // organAbbreviation "F" gives displayName "Foo" and shortName "F".
                    if (baseInfo.containsKey("shortName")) {
                        shortName = String.valueOf(baseInfo.get("shortName"));
                        displayName = String.valueOf(baseInfo.get("shortName"));
                    }

                    if (borganInfoEO != null) {
                        if (borganInfoEO.containsKey("organAbbreviation")) {
                            shortName = String.valueOf(borganInfoEO.get("organAbbreviation"));
                        }
                    }
                    // The raw sex value is normalised through CommonUtils.toIntString and stored
                    // only when the personal block has a sex key.
                    if (userInfoEO != null) {
                        if (userInfoEO.containsKey("sex")) {
                            sex = CommonUtils.toIntString(userInfoEO.get("sex"));
                        }
                    }
                    // The tradePwd preference reflects only whether the key is present, whatever
                    // its value. The fundPwd preference also needs non-empty text. When
                    // buserSecurityEO is missing, neither preference is written.
                    if (baseInfo.containsKey("buserSecurityEO")) {
                        Map<String, Object> userSecurityEO = (Map<String, Object>) baseInfo.get("buserSecurityEO");
                        if (userSecurityEO.containsKey("tradePwd")) {
                            PrefsUtil.put(AppConfig.getContext(), "tradePwd", true);
                        } else {
                            PrefsUtil.put(AppConfig.getContext(), "tradePwd", false);
                        }
                        if (userSecurityEO.containsKey("fundPwd")) {
                            String isSet = String.valueOf(userSecurityEO.get("fundPwd"));
                            if (!EditTextFilters.isEmptyText(isSet)) {
                                PrefsUtil.put(AppConfig.getContext(), "fundPwd", true);
                                fundPwd = String.valueOf(userSecurityEO.get("fundPwd"));
                            } else {
                                PrefsUtil.put(AppConfig.getContext(), "fundPwd", false);
                            }
                        } else {
                            PrefsUtil.put(AppConfig.getContext(), "fundPwd", false);
                        }
                    }
                }
                // This runs after every field write, so the wrapped callback sees the updated
                // state. It is also reached when params is null.
                super.onSuccess(params);
            }
        });
    }

    private static String userCode;
    private static String tempCode = "";
    private static String identificationCode;
    private static String legalCardCode;
    private static boolean bindStateOk;
    private static String accountName;
    private static boolean accountEnabled;
    private static String bindedMobile;
    private static String organTypeCode;
    private static String bindedEmail;
    private static String shortName;
    private static String displayName;
    private static String sessionId;
    private static String fundPwd;
    private static String sex;

    /**
     * TextUtils.isEmpty treats null and "" as empty, so this is false before any login. A stored
     * "null" text from a null reply value counts as a user code.
     */
    public static boolean hasUserCode() {
        return !TextUtils.isEmpty(userCode);
    }

    public static String getUserCode() {
        return userCode;
    }

    public static String getBindedMobile() {
        return bindedMobile;
    }

    public static void setBindedMobile(String bindedMobile) {
        AccountApi.bindedMobile = bindedMobile;
    }

    public static String getOrganTypeCode() {
        return organTypeCode;
    }

    public static void setOrganTypeCode(String organTypeCode) {
        AccountApi.organTypeCode = organTypeCode;
    }

    public static String getBindedEmail() {
        return bindedEmail;
    }

    public static void setBindedEmail(String bindedEmail) {
        AccountApi.bindedEmail = bindedEmail;
    }

    public static String getShortName() {
        return shortName;
    }

    public static void setShortName(String shortName) {
        AccountApi.shortName = shortName;
    }

    public static String getDisplayName() {
        return displayName;
    }

    public static void setDisplayName(String displayName) {
        AccountApi.displayName = displayName;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AccountApi.sessionId = sessionId;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        AccountApi.sex = sex;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Type 0 sends the encrypted value as loginPwd and type 2 sends it as fundPwd. Any other type,
     * such as 1, matches no case and sends CheckPwd with an empty map.
     */
    public static void checkPassword(String password, int type, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        switch (type) {
            case 0:
                param.put("loginPwd", AesCrypto.encryptWithDefaultKey(password));
                break;
            case 2:
                param.put("fundPwd", AesCrypto.encryptWithDefaultKey(password));
                break;
        }
        ApiBase.sendRequest("CheckPwd", param, new ResultCallback(callback) {});
    }

    /**
     * Only the password is encrypted. The mobile number goes out as plain text under bindedMobile.
     */
    public static void checkLoginPwd(String mobile, String password, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindedMobile", mobile);
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(password));
        ApiBase.sendRequest("CheckLoginPwd", param, new ResultCallback(callback) {});
    }
    /**
     * The mobile number is sent under the key bindeMobile, and userFromCode is always "2". Both
     * passwords are encrypted, while registryIp and checkCode are plain. agentUserCode is left out
     * when it is null or "".
     */
    public static void openAccount(String mobile, String loginPwd, String fundPwd, String checkCode, String agentUserCode, String registryIp, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindeMobile", mobile);
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        param.put("registryIp", registryIp);
        param.put("checkCode", checkCode);
        param.put("userFromCode", "2");
        param.put("fundPwd", AesCrypto.encryptWithDefaultKey(fundPwd));
        if(!TextUtils.isEmpty(agentUserCode)){
            param.put("agentUserCode", agentUserCode);
        }
        ApiBase.sendRequest("OpenAccount", param, new ResultCallback(callback) {});
    }

    /**
     * Same layout as openAccount, with the mobile number under bindedMobile and with loginType and
     * openid added. agentUserCode is left out when it is empty.
     */
    public static void submitBindThirdParty(String mobile, String loginPwd, String fundPwd, String openid,
                                            String agentUserCode, String loginType, String checkCode,
                                            ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindedMobile", mobile);
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        param.put("loginType", loginType);
        param.put("openid", openid);
        param.put("checkCode", checkCode);
        param.put("fundPwd", AesCrypto.encryptWithDefaultKey(fundPwd));
        if(!TextUtils.isEmpty(agentUserCode)){
            param.put("agentUserCode", agentUserCode);
        }
        ApiBase.sendRequest("SubmitBindThirdPartyBoard", param, new ResultCallback(callback) {});
    }

    /**
     * Type 1 requests GetCityBankList. Any other value, for example 0 or 2, sends the same
     * GetAllDictData request as getAllDictData, with a null parameter map.
     */
    public static void getDictData(int type, ResultCallback callback) {
        if (type == 1) {
            ApiBase.sendRequest("GetCityBankList", null, new ResultCallback(callback) {});
        } else {
            ApiBase.sendRequest("GetAllDictData", null, new ResultCallback(callback) {});
        }
    }

    public static void getAllDictData(ResultCallback callback) {
        ApiBase.sendRequest("GetAllDictData", null, new ResultCallback(callback) {});
    }

    /**
     * The caller's callback goes to ApiBase.uploadImage directly, without the anonymous
     * ResultCallback wrapper the other methods add.
     */
    public static void uploadFile(File file, ResultCallback callback) {
        ApiBase.uploadImage(file, callback);
    }

    /**
     * Despite the upload name, the file goes to ApiBase.recognizeIdCardOnline, wrapped in a
     * pass-through callback.
     */
    public static void uploadFileQuiet(File file, ResultCallback callback) {
        ApiBase.recognizeIdCardOnline(file, new ResultCallback(callback) {});
    }

    /**
     * This parses the UserMessageInfo reply much like login, but reads the keys straight from
     * result instead of result.PageInfoOrganInfo. It also writes lastMobile, headerPhotoUrl, a
     * derived sex code and a reset DISCERN_PSW_TRY_COUTN_OVER flag, and it makes no webView call.
     */
    public static void loadUserMessage(ResultCallback callback) {
        ApiBase.sendRequest("UserMessageInfo", new HashMap<String, Object>(), new ResultCallback(callback) {
            @Override
            public void onSuccess(Map<String, Object> params) {
                AppConfig.setCacheEnabled(true);
                GesturePreferences.putBoolean(AppConfig.getContext(), "show_gesture", true);
                GesturePreferences.putBoolean(AppConfig.getContext(), "safe_logout", false);
                if (params != null) {
                    EngineManager.logInfo("xz", "获取用户信息~："+params.keySet());
                    // As in login, these early returns still notify the wrapped callback.
                    if(!params.containsKey("result")) { super.onSuccess(params); return; }
                    Map<String, Object> result = (Map<String, Object>) params.get("result");
                    // Unlike login, a result without a nested info map is still parsed, since the
                    // fields are read from result itself.
                    if(result == null) { super.onSuccess(params); return; }
                    // 自然人
                    Map<String, Object> userInfoEO = null;
                    // The personal block is read for identificationCode here and kept for the sex
                    // lookup before the sex preference is derived.
                    if (result.containsKey("bpersonalUserEO")) {
                        userInfoEO = (Map<String, Object>) result.get("bpersonalUserEO");

                        if (userInfoEO.containsKey("identificationCode")) {
                            identificationCode = String.valueOf(userInfoEO.get("identificationCode"));
                        }
                    }
                    Map<String, Object> borganInfoEO = null;
                    // As in login, socialCreditCode is read after businessLicenceCode and replaces
                    // it when both are present.
                    if (result.containsKey("borganInfoEO")) {
                        borganInfoEO = (Map<String, Object>) result.get("borganInfoEO");

                        if (borganInfoEO.containsKey("legalCardCode")) {
                            legalCardCode = String.valueOf(borganInfoEO.get("legalCardCode"));
                        }
                        if (borganInfoEO.containsKey("businessLicenceCode")) {
                            businessLicenceCode = String.valueOf(borganInfoEO.get("businessLicenceCode"));
                        }
                        if (borganInfoEO.containsKey("socialCreditCode")) {
                            businessLicenceCode = String.valueOf(borganInfoEO.get("socialCreditCode"));

                        }
                        if (borganInfoEO.containsKey("organizationCode")) {
                            organizationCode = String.valueOf(borganInfoEO.get("organizationCode"));
                        }
                    }
                    if (result.containsKey("bindedMobile")) {
                        bindedMobile = String.valueOf(result.get("bindedMobile"));
                    }
                    // This is written even when the reply had no bindedMobile, in which case the
                    // previously stored number, or null, is saved as lastMobile.
                    PrefsUtil.put(AppConfig.getContext(),"lastMobile",bindedMobile);
                    // Every parsed user-info reply resets this flag to false, whatever the reply
                    // contains.
                    PrefsUtil.put(AppConfig.getContext(), "DISCERN_PSW_TRY_COUTN_OVER",false);
                    if (result.containsKey("accountState")) {
                        String accountS = String.valueOf(result.get("accountState"));
                        if ("1".equals(accountS)) {
                            accountEnabled = true;
                        }
                    }
                    // As in login, only a bindState of "3" gives true.
                    if (result.containsKey("bindState") && "3".equals(String.valueOf(result.get("bindState")))) {
                        bindStateOk = true;
                    } else {
                        bindStateOk = false;
                    }
                    // Both keys are needed here as well. No javascript call is made here, unlike
                    // in login.
                    if (result.containsKey("sessionId") && result.containsKey("userCode")) {
                        userCode = String.valueOf(result.get("userCode"));
                        sessionId = String.valueOf(result.get("sessionId"));
                    }
                    if (result.containsKey("isFirstBindcard")) {
                        String isFirstBindcard = String.valueOf(result.get("isFirstBindcard"));
                        if ("0".equals(isFirstBindcard)) {
                            firstBindCard = true;
                        } else {
                            firstBindCard = false;
                        }
                    }
                    if (result.containsKey("organTypeCode")) {
                        organTypeCode = String.valueOf(result.get("organTypeCode"));
                    }
                    // The same rule as in login applies: the preference goes to false on an empty
                    // or missing email, while the field keeps its old value.
                    if(result.containsKey("bindedEmail") && !EditTextFilters.isEmptyText(String.valueOf(result.get("bindedEmail")))){
                        bindedEmail = String.valueOf(result.get("bindedEmail"));
                        PrefsUtil.put(AppConfig.getContext(),"bindedEmail",true);
                    }else {
                        PrefsUtil.put(AppConfig.getContext(),"bindedEmail",false);
                    }
                    // The same order as in login applies, so organAbbreviation can replace
                    // shortName but not displayName.
                    if (result.containsKey("shortName")) {
                        shortName = String.valueOf(result.get("shortName"));
                        displayName = String.valueOf(result.get("shortName"));
                    }

                    if (borganInfoEO != null) {
                        if (borganInfoEO.containsKey("organAbbreviation")) {
                            shortName = String.valueOf(borganInfoEO.get("organAbbreviation"));
                        }
                    }
                    //保存个人/机构头像
                    String headerPhotoUrl = "";
                    if(result.containsKey("headerPhotoUrl")){
                        if(!EditTextFilters.isEmptyText(String.valueOf(result.get("headerPhotoUrl")))){
                            headerPhotoUrl = String.valueOf(result.get("headerPhotoUrl"));
                        }
                    }
                    PrefsUtil.put(AppConfig.getContext(),"headerPhotoUrl",headerPhotoUrl);
                    // The static sex field is updated before the derivation below reads it, so a
                    // reply that carries sex uses its own value. Without the key, the previous
                    // value is used.
                    if (userInfoEO != null) {
                        if (userInfoEO.containsKey("sex")) {
                            sex = CommonUtils.toIntString(userInfoEO.get("sex"));
                        }
                    }
                    //保存个人sex
                    String sex = "";
                    if("1".equals(AccountApi.organTypeCode)){
                        sex = "1";
                    }else if("2".equals(AccountApi.organTypeCode)){
                        if("0".equals(AccountApi.sex)){
                            sex = "3";
                        }else if("1".equals(AccountApi.sex)){
                            sex = "2";
                        }
                    }
                    PrefsUtil.put(AppConfig.getContext(),"sex",sex);
                    // Same rules as in login: tradePwd depends only on the key being present,
                    // while fundPwd also needs non-empty text.
                    if (result.containsKey("buserSecurityEO") ) {
                        Map<String, Object> userSecurityEO = (Map<String, Object>) result.get("buserSecurityEO");
                        if (userSecurityEO.containsKey("tradePwd")) {
                            PrefsUtil.put(AppConfig.getContext(), "tradePwd", true);
                        } else {
                            PrefsUtil.put(AppConfig.getContext(), "tradePwd", false);
                        }
                        if (userSecurityEO.containsKey("fundPwd")) {
                            String isSet = String.valueOf(userSecurityEO.get("fundPwd"));
                            if (!EditTextFilters.isEmptyText(isSet)) {
                                PrefsUtil.put(AppConfig.getContext(), "fundPwd", true);
                                fundPwd = String.valueOf(userSecurityEO.get("fundPwd"));
                            } else {
                                PrefsUtil.put(AppConfig.getContext(), "fundPwd", false);
                            }
                        } else {
                            PrefsUtil.put(AppConfig.getContext(), "fundPwd", false);
                        }
                    }
                }
                // As in login, the wrapped callback is called last, and it is called even for a
                // null reply.
                super.onSuccess(params);
            }
        });
    }

    /**
     * This sends the same UserMessageInfo command as loadUserMessage but does no parsing, so the
     * static fields and preferences stay as they were.
     */
    public static void queryUserMessage(ResultCallback callback) {
        ApiBase.sendRequest("UserMessageInfo", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    /**
     * Sends an empty map. The reply goes to the caller untouched.
     */
    public static void queryMembInfoUpdateAudit(ResultCallback callback) {
        ApiBase.sendRequest("QryMembInfoUpdateAuditInfo", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    public static void queryMembAuthenTime(ResultCallback callback) {
        ApiBase.sendRequest("QryMembAuthenTime", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    /**
     * Takes no parameters and sends an empty map. The reset variant below passes the caller's map
     * instead.
     */
    public static void applyBorkerUser(ResultCallback callback) {
        ApiBase.sendRequest("ApplyBorkerUser", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    public static void resetApplyBorkerUser(Map<String, Object> pramas,ResultCallback callback) {
        ApiBase.sendRequest("ResetApplyBorkerUser", pramas, new ResultCallback(callback) {});
    }


    public static void queryBorkerAuditInfo(ResultCallback callback) {
        ApiBase.sendRequest("QryBorkerAuditInfo", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    /**
     * The caller supplies the whole map, so any encryption is up to the caller. changeLoginPwd
     * sends the same command with encrypted fields built here.
     */
    public static void modLoginPwd(Map<String, Object> params, ResultCallback callback) {
        ApiBase.sendRequest("ModLoginPwd", params, new ResultCallback(callback) {});
    }


    public static void retrieveLoginPwd(Map<String, Object> params, ResultCallback callback) {
        ApiBase.sendRequest("RetrieveLoginPwd", params, new ResultCallback(callback) {});
    }

    /**
     * Sends the caller's map as is. The two methods that take a number put it under bindeMobile
     * instead.
     */
    public static void checkBindeMobileParams(Map<String, Object> param, ResultCallback callback) {
        ApiBase.sendRequest("CheckBindeMobile", param, new ResultCallback(callback) {
        });
    }

    public static void checkBindeMobile(String mobileNumber, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindeMobile", mobileNumber);
        ApiBase.sendRequest("CheckBindeMobile", param, new ResultCallback(callback) {
        });
    }
    /**
     * Sends the address as plain text under bindedEmail.
     */
    public static void checkBindedEmail(String email, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindedEmail", email);
        ApiBase.sendRequest("CheckBindedEmail", param, new ResultCallback(callback) {
        });
    }
    /**
     * The message type goes under the key msgtype, the same key sendCheckCode uses.
     */
    public static void sendEmailMessage(String email,String msType, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindedEmail", email);
        param.put("msgtype", msType);
        ApiBase.sendRequest("SendEmailMessage", param, new ResultCallback(callback) {
        });
    }
    /**
     * This builds the same request as checkBindedEmail.
     */
    public static void checkBindedEmailAddress(String email, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindedEmail", email);
        ApiBase.sendRequest("CheckBindedEmail", param, new ResultCallback(callback) {});
    }

    /**
     * This builds the same request as checkBindeMobile.
     */
    public static void checkBindeMobileNumber(String checkPhone,ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bindeMobile", checkPhone);
        ApiBase.sendRequest("CheckBindeMobile", param, new ResultCallback(callback) {});
    }
    public static void sendCheckCode(String mobile, String msgType, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("mobileNo", mobile);
        param.put("msgtype", msgType);
        // 有效期 30 分钟
        int liveTime = 30 * 60 * 1000;
        // 30 × 60 × 1000 = 1,800,000, so the request carries the text "1800000" in milliseconds.
        // This fits easily in an int.
        param.put("liveTime", String.valueOf(liveTime));
        ApiBase.sendRequest("sendCheckCode", param, new ResultCallback(callback) {});
    }

    /**
     * Pass-through wrapper: the caller's paging or filter map is sent unchanged.
     */
    public static void queryTradeRecord(Map<String, Object> pramas, ResultCallback callback){
        ApiBase.sendRequest("QueryTradeRecord", pramas, new ResultCallback(callback) {});
    }

    public static void retrieveLoginPwdChecked(Map<String, Object> pramas, ResultCallback callback){
        ApiBase.sendRequest("RetrieveLoginPwdChecked", pramas, new ResultCallback(callback) {});
    }

    public static void getAssetInfoList(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("GetAssetInfoList", params, new ResultCallback(callback) {});
    }

    /**
     * Read, save and deal below share one naming family. The latter two forward the caller's map
     * unchanged.
     */
    public static void queryUserAccountRecord(ResultCallback callback){
        ApiBase.sendRequest("QryUserAccountRecord", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    public static void saveUserAccountRecord(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("SaveUserAccountRecord", params, new ResultCallback(callback) {});
    }

    public static void dealUserAccountRecord(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("DealUserAccountRecord", params, new ResultCallback(callback) {});
    }


    /**
     * Three commands travel in one execute batch under cmds: UserMessageInfo with an empty map,
     * CheckPageState for salePage with an optional issueCode, and GetAssetInfoList. The asset list
     * asks for page 1 at 1000 rows per page, so at most the first 1000 entries come back.
     */
    public static void queryAssetsOnSale(String issueCode, ResultCallback callback){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> cmds = new HashMap<>();
        Map<String, Object>  mapUser= new HashMap<>();
        cmds.put("UserMessageInfo", mapUser);
        Map<String, Object> checkParam = new HashMap<>();
        checkParam.put("pageName", "salePage");
        if(!TextUtils.isEmpty(issueCode)){
            checkParam.put("issueCode", issueCode);
        }
        cmds.put("CheckPageState", checkParam);
        Map<String, Object> pageParam = new HashMap<>();
        pageParam.put("countPerPages", 1000);
        pageParam.put("pageNumbers", 1);
        cmds.put("GetAssetInfoList", pageParam);
        params.put("cmds", cmds);
        ApiBase.sendRequest("execute", params, new ResultCallback(callback) {});
    }

    /**
     * The extra flag goes to the four-argument sendRequest overload. The method that follows
     * forwards it the same way.
     */
    public static void getFundRecordFlow(Map<String, Object> params, ResultCallback callback, boolean useSystemMessageBar){
        ApiBase.sendRequest("GetFundRecordFlow", params, new ResultCallback(callback) {}, useSystemMessageBar);
    }
    public static void queryInviterTradePageInfo(Map<String, Object> params, ResultCallback callback, boolean useSystemMessageBar){
        ApiBase.sendRequest("QryInviterTradePageInfo", params, new ResultCallback(callback) {}, useSystemMessageBar);
    }

    /**
     * The code goes under specialCode, and the command name is sent exactly as spelled here.
     */
    public static void getParameterValue(String specialCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("specialCode", specialCode);
        ApiBase.sendRequest("GetParamterValue", param, new ResultCallback(callback) {});
    }
    /**
     * The authentication methods from here through updateOrganAuthenNew each forward the caller's
     * map unchanged under their own command name. Each plain and New pair differs only in that
     * name.
     */
    public static void applyPersonAuthen(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("ApplyPersonAuthen", param, new ResultCallback(callback) {});
    }
    public static void applyPersonAuthenNew(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("ApplyPersonAuthenNew", param, new ResultCallback(callback) {});
    }
    public static void applyOrganAuthen(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("ApplyOrganAuthen", param, new ResultCallback(callback) {});
    }
    public static void applyOrganAuthenNew(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("ApplyOrganAuthenNew", param, new ResultCallback(callback) {});
    }

    public static void updatePersonAuthen(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("UpdatePersonAuthen", param, new ResultCallback(callback) {});
    }
    public static void updatePersonAuthenNew(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("UpdatePersonAuthenNew", param, new ResultCallback(callback) {});
    }
    public static void updateOrganAuthen(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("UpdateOrganAuthen", param, new ResultCallback(callback) {});
    }
    public static void updateOrganAuthenNew(Map<String, Object> param, ResultCallback callback){
        ApiBase.sendRequest("UpdateOrganAuthenNew", param, new ResultCallback(callback) {});
    }
    /**
     * Each value is sent only when EditTextFilters.isEmptyText rejects it. Province and city
     * travel only as a pair, so provinceCode "11" with an empty cityCode sends neither. With all
     * four empty, the request goes out with an empty map.
     */
    public static void updatePersonInfo(String photoUrl, String addr,String provinceCode,String cityCode,ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        if(!EditTextFilters.isEmptyText(photoUrl)) param.put("headerPhotoUrl",photoUrl);
        if(!EditTextFilters.isEmptyText(addr)) param.put("addr",addr);
        if(!EditTextFilters.isEmptyText(provinceCode) && !EditTextFilters.isEmptyText(cityCode)){
            param.put("provinceCode",provinceCode);
            param.put("cityCode",cityCode);
        }
        ApiBase.sendRequest("UpdatePersonInfo", param, new ResultCallback(callback) {});
    }

    /**
     * Same rules as updatePersonInfo, except that the address goes under companyAddr.
     */
    public static void updateOrganInfo(String photoUrl, String addr,String provinceCode,String cityCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        if(!EditTextFilters.isEmptyText(photoUrl)) param.put("headerPhotoUrl",photoUrl);
        if(!EditTextFilters.isEmptyText(addr)) param.put("companyAddr",addr);
        if(!EditTextFilters.isEmptyText(provinceCode) && !EditTextFilters.isEmptyText(cityCode)){
            param.put("provinceCode",provinceCode);
            param.put("cityCode",cityCode);
        }
        ApiBase.sendRequest("UpdateOrganInfo", param, new ResultCallback(callback) {});
    }

    /**
     * Sends an empty map. The display flag is forwarded to the four-argument sendRequest overload.
     */
    public static void getUserTotalAccount(ResultCallback callback, boolean useSystemMessageBar){
        ApiBase.sendRequest("GetUserTotalAccount", new HashMap<String, Object>(), new ResultCallback(callback) {}, useSystemMessageBar);
    }

    /**
     * The type goes under identificationTypeId and the number under identificationCode, neither of
     * them encrypted.
     */
    public static void checkIdentificationCode(String code, String indentificationCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("identificationTypeId", code);
        param.put("identificationCode", indentificationCode);
        ApiBase.sendRequest("CheckIdentificationCode", param, new ResultCallback(callback) {});
    }

    /**
     * The same two inputs as checkIdentificationCode, but under the keys type and IdCodeNo.
     */
    public static void checkOrganCode(String code, String indentificationCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("type", code);
        param.put("IdCodeNo", indentificationCode);
        ApiBase.sendRequest("CheckOrganCode", param, new ResultCallback(callback) {});
    }

    /**
     * accountType is always the text "1".
     */
    public static void getFundAccountByType(ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("accountType", "1");
        ApiBase.sendRequest("GetFundAccountByType", param, new ResultCallback(callback) {});
    }

    /**
     * applyType is sent as the Integer 1, not as text.
     */
    public static void getUserLuckyInfo(ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("applyType", 1);
        ApiBase.sendRequest("GetUserLuckyInfo", param, new ResultCallback(callback) {});
    }

    /**
     * The broker and inviter queries from here through queryCommissionEveryday are plain wrappers.
     * The ones without a map send an empty HashMap.
     */
    public static void queryBorkerDetails(ResultCallback callback){
        ApiBase.sendRequest("QryBorkerDetails", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }
    public static void queryInviterIndex(ResultCallback callback){
        ApiBase.sendRequest("InviterIndex", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }
    public static void queryCommissionDetails(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("CommissionDetails", params, new ResultCallback(callback) {});
    }
    public static void queryAgentMemberDetails(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("AgentMemberDetails", params, new ResultCallback(callback) {});
    }
    public static void queryInviterPageInfo(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("QryInviterPageInfo", params, new ResultCallback(callback) {});
    }
    public static void queryCommissionEveryday(Map<String, Object> params, ResultCallback callback){
        ApiBase.sendRequest("CommissionEveryday", params, new ResultCallback(callback) {});
    }
    /**
     * Only verifieParam is encrypted. cellPhone, verifieType and checkCode go out as given.
     */
    public static void modTelPhone(String cellPhone, String verifieType, String verifieParam, String checkCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("cellPhone", cellPhone);
        param.put("verifieType", verifieType);
        param.put("verifieParam", AesCrypto.encryptWithDefaultKey(verifieParam));
        param.put("checkCode", checkCode);
        ApiBase.sendRequest("ModTelPhone", param, new ResultCallback(callback) {});
    }
    /**
     * Same layout as modTelPhone, with the email under bindedEmail.
     */
    public static void modEmail(String bindedEmail, String verifieType, String verifieParam, String checkCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("bindedEmail", bindedEmail);
        param.put("verifieType", verifieType);
        param.put("verifieParam", AesCrypto.encryptWithDefaultKey(verifieParam));
        param.put("checkCode", checkCode);
        ApiBase.sendRequest("ModEmail", param, new ResultCallback(callback) {});
    }
    /**
     * Only loginPwd is encrypted.
     */
    public static void setEmail(String loginPwd, String bindedEmail, String checkCode, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("bindedEmail", bindedEmail);
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        param.put("checkCode", checkCode);
        ApiBase.sendRequest("SetEmail", param, new ResultCallback(callback) {});
    }
    /**
     * This three-argument setFundPwd sends a request, while the one-argument setFundPwd above only
     * stores the static field. Java picks between them by the argument count. checkCode and
     * verifyByTelOrMail are left out when they are null or "".
     */
    public static void setFundPwd(String fundPwd, String checkCode,String verifyByTelOrMail, ResultCallback callback){
    Map<String, Object> param = new HashMap<>();
    param.put("fundPwd", AesCrypto.encryptWithDefaultKey(fundPwd));
    if(!TextUtils.isEmpty(checkCode)){
        param.put("checkCode", checkCode);
    }
    if(!TextUtils.isEmpty(verifyByTelOrMail)){
        param.put("verifyByTelOrMail", verifyByTelOrMail);
    }
    ApiBase.sendRequest("SetFundPwd", param, new ResultCallback(callback) {});
}
    /**
     * Sends only the encrypted fund password.
     */
    public static void initFundPwd(String fundPwd, ResultCallback callback){//初始化资金密码
        Map<String, Object> param = new HashMap<>();
        param.put("fundPwd", AesCrypto.encryptWithDefaultKey(fundPwd));
        ApiBase.sendRequest("InitFundPwd", param, new ResultCallback(callback) {});
    }
    /**
     * The old and new fund passwords are always encrypted, while verifieParam is encrypted only
     * when it is non-empty. checkCode is left out when empty, but verifyByTelOrMail is always put
     * and can be null, which HashMap accepts.
     */
    public static void modFundPwd(String oldFundPwd, String verifieType, String verifieParam, String fundPwd, String checkCode,String verifyByTelOrMail, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("oldFundPwd", AesCrypto.encryptWithDefaultKey(oldFundPwd));
        param.put("verifieType", verifieType);
        if(!EditTextFilters.isEmptyText(verifieParam)){
            param.put("verifieParam", AesCrypto.encryptWithDefaultKey(verifieParam));
        }
        param.put("fundPwd", AesCrypto.encryptWithDefaultKey(fundPwd));
        if(!EditTextFilters.isEmptyText(checkCode)){
            param.put("checkCode",checkCode);
        }
        param.put("verifyByTelOrMail", verifyByTelOrMail);
        ApiBase.sendRequest("ModFundPwd", param, new ResultCallback(callback) {});
    }
    /**
     * This uses the same ModLoginPwd command as modLoginPwd, with both passwords encrypted under
     * oldPwd and newPwd.
     */
    public static void changeLoginPwd(String oldPwd, String newPwd, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("oldPwd", AesCrypto.encryptWithDefaultKey(oldPwd));
        param.put("newPwd", AesCrypto.encryptWithDefaultKey(newPwd));
        ApiBase.sendRequest("ModLoginPwd", param, new ResultCallback(callback) {});
    }

    /**
     * The search text goes under likeName, whether it is a name or a mobile number.
     */
    public static void queryMemberByLikeName(String userNameOrMobile, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("likeName", userNameOrMobile);
        ApiBase.sendRequest("QryMemberDetailsByLikeName", param, new ResultCallback(callback) {});
    }

    public static void updateUserInfo(ResultCallback callback){
        ApiBase.sendRequest("updateUserInfo", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    /**
     * This request and queryUserHistory below pass a null parameter map rather than an empty one.
     */
    public static void getQrCode(ResultCallback callback){
        ApiBase.sendRequest("GetQRCode", null, new ResultCallback(callback) {});
    }

    public static void queryUserHistory(ResultCallback callback){
        ApiBase.sendRequest("QueryUserHistory", null, new ResultCallback(callback) {});
    }

    /**
     * This sends whatever sessionId the last parsed reply or setSessionId stored, which is null if
     * neither has run.
     */
    public static void removeToken(ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", sessionId);
        ApiBase.sendRequest("RemoveToken", param, new ResultCallback(callback) {});
    }

    /**
     * userName is the current shortName, which may be the organAbbreviation from the last reply.
     * inviteQrCodeByName below builds the identical request.
     */
    public static void inviteQrCode(ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName",shortName);
        ApiBase.sendRequest("InviteQrCode", params, new ResultCallback(callback) {});
    }

    public static void inviteQrCodeByName(ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName",shortName);
        ApiBase.sendRequest("InviteQrCode", params, new ResultCallback(callback) {});
    }

    /**
     * The map carries pageName and, only when it is non-empty, issueCode.
     */
    public static void checkPageState(String pageName, String issueCode, String productId, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageName", pageName);
        if(!TextUtils.isEmpty(issueCode)){
            param.put("issueCode",issueCode);
        }
        ApiBase.sendRequest("CheckPageState", param, new ResultCallback(callback) {});
    }

    public static void placeholder(){

    }

    /**
     * Unlike most wrappers, this takes a HashMap rather than a Map. The map is forwarded
     * unchanged.
     */
    public static void queryFee(HashMap<String, Object> param, ResultCallback callback) {
        ApiBase.sendRequest("QueryFee", param, new ResultCallback(callback) {});
    }

    public static void queryHierarchyInfo(ResultCallback callback) {
        ApiBase.sendRequest("GetHierarchyInfoListByUserCode", new HashMap<String, Object>(), new ResultCallback(callback) {});
    }

    /**
     * type is always the text "2". queryHomeSummary sends the same parameters inside its batch.
     */
    public static void queryDefaultHierarchyInfo(ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", "2");
        ApiBase.sendRequest("GetDefaultHierarchyInfoByType", param, new ResultCallback(callback) {});
    }

    /**
     * This sends qryRecommendMemberPageInfo with a lower-case q, a different command string from
     * QryRecommendMemberPageInfo in the next method.
     */
    public static void qryRecommendMemberPage(HashMap<String,Object> param,ResultCallback callback){
        ApiBase.sendRequest("qryRecommendMemberPageInfo",param,new ResultCallback(callback) {});
    }

    public static void queryRecommendMemberPageInfo(Map<String,Object>param, ResultCallback callback){
        ApiBase.sendRequest("QryRecommendMemberPageInfo",param,new ResultCallback(callback)	{});
    }

    /**
     * Sends the caller's map unchanged.
     */
    public static void isBindThirdPartyBoard(Map<String,Object>params,ResultCallback callback){
        ApiBase.sendRequest("IsBindThirdPartyBoard",params,new ResultCallback(callback){});
    }

    /**
     * 批量请求接口
     */
    public static void queryHomeSummary(ResultCallback callback) {
        // Five commands go in one execute batch, and the reply goes straight to the caller. The
        // static profile is therefore not updated, even though UserMessageInfo is included.
        // UserMessageInfo and GetUserTotalAccount share the same empty map instance, and false is
        // passed as the display flag.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> cmds = new HashMap<>();
        Map<String, Object> mapUser = new HashMap<>();
        cmds.put("UserMessageInfo", mapUser);
        cmds.put("GetUserTotalAccount", mapUser);//帐号信息
        cmds.put("GetHierarchyInfoListByUserCode", new HashMap<String, Object>());
        Map<String, Object> param = new HashMap<>();
        param.put("type", "2");
        cmds.put("GetDefaultHierarchyInfoByType", param);
        cmds.put("GetUnreadAll", new HashMap<String,Object>());
        params.put("cmds", cmds);
        ApiBase.sendRequest("execute", params, new ResultCallback(callback) {}, false);
    }

    /**
     * Sends a null parameter map.
     */
    public static void getMembBindList(ResultCallback callback){
        ApiBase.sendRequest("GetMembBindList", null, new ResultCallback(callback) {});
    }
    /**
     * loginType is boxed as an Integer. The command name is sent exactly as spelled here.
     */
    public static void unbindOpenId(int loginType, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("loginType", loginType);
        ApiBase.sendRequest("UnbundOpenId", param, new ResultCallback(callback) {});
    }

    /**
     * The same Integer loginType as unbindOpenId, plus openid as plain text.
     */
    public static void submitBindLoginByUserCode(int loginType, String openId, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("loginType", loginType);
        param.put("openid", openId);
        ApiBase.sendRequest("SubmitBindLoginByUserCode", param, new ResultCallback(callback) {});
    }

    /**
     * Both the login password and the gesture password are encrypted before sending.
     */
    public static void modGesturePwd(String loginPwd, String gesturePwd, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        param.put("gesturePwd", AesCrypto.encryptWithDefaultKey(gesturePwd));
        ApiBase.sendRequest("ModGesturePwd", param, new ResultCallback(callback) {});
    }

    /**
     * The mobile number goes under bindedMobile in plain text. Both passwords are encrypted.
     */
    public static void resetGesturePwd(String bindedMobile, String gesturePwd, String loginPwd, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("bindedMobile", bindedMobile);
        param.put("gesturePwd", AesCrypto.encryptWithDefaultKey(gesturePwd));
        param.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        ApiBase.sendRequest("ResetGesturePwd", param, new ResultCallback(callback) {});
    }

    /**
     * The mobile number goes under mobileNo here, not bindedMobile.
     */
    public static void getGesturePwdState(String bindedMobile, ResultCallback callback){
        Map<String, Object> param = new HashMap<>();
        param.put("mobileNo", bindedMobile);
        ApiBase.sendRequest("GetGesturePwdState", param, new ResultCallback(callback) {});
    }

    /**
     * switchState is sent as given, with no encryption.
     */
    public static void changeGestureSwitchState(String switchState, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("switchState", switchState);
        ApiBase.sendRequest("ChangeGestureSwitchState", param, new ResultCallback(callback){});
    }

    /**
     * Only the encrypted gesture password is sent.
     */
    public static void checkGesturePwd(String gesturePwd, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("gesturePwd", AesCrypto.encryptWithDefaultKey(gesturePwd));
        ApiBase.sendRequest("CheckGesturePwd", param, new ResultCallback(callback){});
    }

    /**
     * Sends a null parameter map.
     */
    public static void realNameRegist(ResultCallback callback) {
        ApiBase.sendRequest("RealNameRegist", null, new ResultCallback(callback){});
    }

    /**
     * Neither the mobile number nor the code is encrypted.
     */
    public static void verifyCheckCode(String mobileNo, String code, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobileNo", mobileNo);
        param.put("code", code);
        ApiBase.sendRequest("verifyCheckCode", param, new ResultCallback(callback){});
    }

    /**
     * The caller's string goes under params, unchanged. signVerifyPki below does the same with a
     * different command.
     */
    public static void signVerifyHMac(String params, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("params", params);
        ApiBase.sendRequest("SignverifyHMac", param, new ResultCallback(callback){});
    }

    public static void signVerifyPki(String params, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("params", params);
        ApiBase.sendRequest("SignverifyPki", param, new ResultCallback(callback){});
    }

    /**
     * The text to encode goes under content.
     */
    public static void createQrCode(String params, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("content", params);
        ApiBase.sendRequest("CreateQrCode", param, new ResultCallback(callback){});
    }

    /**
     * The account goes under account, unchanged.
     */
    public static void switchMerAccountBind(String bindAccount, ResultCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("account", bindAccount);
        ApiBase.sendRequest("SwitchMerAccountBind", param, new ResultCallback(callback){});
    }
}
