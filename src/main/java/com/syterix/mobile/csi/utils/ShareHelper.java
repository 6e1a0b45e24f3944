/*
 * Collects the title, content, link, image and channel list for a share from a server response
 * plus caller-supplied params, then hands typed request maps to SocialAuthShareManager. prepare
 * must run first: it fills those fields, substituting placeholders according to shareType, and
 * reports through ShareCallback whether all five are present. The share methods only read the
 * fields. When given no bitmap, the image-sending ones load shareImageUrl on a new background
 * thread and send the request from there. The constructor registers the listener with the manager
 * and needs an Activity context.
 */
package com.syterix.mobile.csi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    /** 最终显示的分享标题 **/
    private String shareTitle = "";
    /** 最终显示的分享图片路径 **/
    private String shareImageUrl = "";
    /** 最终显示的分享内容 **/
    private String shareContent = "";
    /** 最终的分享链接 **/
    private String shareLink = "";
    /** 分享上下文 **/
    private Context context = null;
    /** 分享类型 **/
    private int shareType;
    /** 额外参数 **/
    private Map<String, String> params;
    /** 分享资源名称 **/
    private ArrayList<String> shareMediaNames = new ArrayList<String>();
    /** 显示图片配置 **/
    private DisplayImageOptions imageOptions;

    private String appKey = "";
    private String appSecret = "";
    private String appName = "";

    /**
     * shareType selects both the placeholder scheme for the content and the link rewriting in
     * buildLink. params supplies placeholder values and overrides; several content helpers skip
     * their work when it is null.
     */
    public ShareHelper(Context context, int shareType, String appKey,
                       String appSecret, String appName, Map<String, String> params) {
        this.shareType = shareType;
        this.params = params;
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appName = appName;
        // Loaded images are cached in memory and on disk with full ARGB_8888 colour, so repeated
        // shares of the same URL avoid a second download.
        this.imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).cacheInMemory(true)// 缓存在内存
                .cacheOnDisk(true)// 设置是否缓存在磁盘
                .considerExifParams(false)// 是否考虑Exif参数
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
                .build();
        // The cast requires an Activity context. shareListener is already set here because field
        // initializers run before the constructor body.
        SocialAuthShareManager.getInstance().init((Activity) context, shareListener);
    }

    /**
     * Exactly one of the two methods is called per prepare call, synchronously on the caller's
     * thread.
     */
    public interface ShareCallback {
        /**
         * 标题、内容、链接、图片和分享渠道都完备的情况下执行的逻辑。
         *
         * @param title
         * @param content
         * @param link
         * @param imgUrl
         * @param shareMediaNames
         */

        void onReady(String title, String content, String link, String imgUrl,
                     ArrayList<String> shareMediaNames);

        /**
         * 信息不完备的情况下执行的操作。
         */
        void onIncomplete();
    }

    /**
     * 预处理分享的内容数据。
     *
     * @param response 输入响应数据，符合分享格式
     * @param callback 回调函数，无论何种情况，都能反馈执行。
     */
    public void prepare(Map<String, Object> response, ShareCallback callback) {
        // Each response key overwrites its field only when present, so a reused instance keeps
        // values from an earlier prepare for keys this response omits.
        if (response.containsKey("title")) {
            // 分享标题
            this.shareTitle = String.valueOf(response.get("title"));
        }
        if (response.containsKey("content")) {
            // 分享内容，按分享类型替换占位符
            String sharedContent = String.valueOf(response.get("content"));

            // Types 1, 6, 14 and 12 fill placeholders in the content template, and types 2, 4 and
            // 7 fill them from params alone. Any other type uses the content text as given.
            if (this.shareType == 1) {
                replaceUserPlaceholders(response, sharedContent);
            } else if (this.shareType == 6) {
                replaceProductPlaceholders(response, sharedContent);
            } else if (this.shareType == 14) {
                replaceTradePlaceholders(response, sharedContent);
            } else if (this.shareType == 12) {
                replaceNamePlaceholders(response, sharedContent);
            } else if (this.shareType == 2) {
                //  今日收益
                replaceTodayEarnings(sharedContent);
            } else if (this.shareType == 4) {
                //  累计收益
                replaceTotalEarnings(sharedContent);
            } else if (this.shareType == 7) {
                // 涨幅分享
                replaceRisePlaceholders(sharedContent);
            } else {
                // 其它情况就直接输出其内容。
                this.shareContent = sharedContent;
            }
        }
        // buildLink both sets shareLink and rewrites it for the share type.
        if (response.containsKey("link")) {
            // 分享链接
            buildLink(response);
        }
        // parseMediaList replaces the channel list. Without this key, the list from an earlier
        // call (or the initial empty list) stays.
        if (response.containsKey("shareMediaList")) {
            //  解析shareMediaList数据
            parseMediaList(response);
        }

        //  以下两个需要特殊处理
        if (params != null && params.containsKey("imgUrl") && !TextUtils.isEmpty(String.valueOf(params.get("imgUrl")))) {
            //  先判断参数中带的imgUrl
            this.shareImageUrl = String.valueOf(params.get("imgUrl"));
        } else {
            //  分享数据中带的imgUrl，有的没有
            if (response.containsKey("imgUrl") && !EditTextFilters.isEmptyText(String.valueOf(response.get("imgUrl")))) {
                // The response image is used only when params carries no non-empty imgUrl, so a
                // caller-supplied image always wins.
                this.shareImageUrl = String.valueOf(response.get("imgUrl"));
            }
        }

        // Type 11 applies caller overrides last, so any non-empty shareTitle, shareContent,
        // shareLink or shareImageUrl in params replaces what the response produced.
        if (this.shareType == 11) {
            if (params.containsKey("shareTitle") && !TextUtils.isEmpty(String.valueOf(params.get("shareTitle")))) {
                this.shareTitle = String.valueOf(params.get("shareTitle"));
            }
            if (params.containsKey("shareContent") && !TextUtils.isEmpty(String.valueOf(params.get("shareContent")))) {
                this.shareContent = String.valueOf(params.get("shareContent"));
            }
            if (params.containsKey("shareLink") && !TextUtils.isEmpty(String.valueOf(params.get("shareLink")))) {
                this.shareLink = String.valueOf(params.get("shareLink"));
            }
            if (params.containsKey("shareImageUrl") && !TextUtils.isEmpty(String.valueOf(params.get("shareImageUrl")))) {
                this.shareImageUrl = String.valueOf(params.get("shareImageUrl"));
            }
        }

        // onReady needs all four texts non-empty and at least one channel. For example, a response
        // without a link, or with an empty shareMediaList, leads to onIncomplete.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLink)
                && !TextUtils.isEmpty(shareImageUrl) && shareMediaNames.size() > 0) {
            callback.onReady(shareTitle, shareContent, shareLink, shareImageUrl,
                    shareMediaNames);
        } else {
            callback.onIncomplete();
        }
    }

    /**
     * 网页分享
     *
     * @param bitmap 分享网页的缩略图
     */
    public void shareWebPage(Bitmap bitmap) {
        // Sends request type 4. The bitmap is only tested for null and is never put in the map; a
        // non-null one just adds shareType 5.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (null != bitmap) {
            paramsMap.put("type", 4);
            paramsMap.put("shareType", 5);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgUrl", this.shareImageUrl);
            // The app name is looked up by the resource name "app_name" in the context's own
            // package.
            paramsMap.put("appName", this.context.getResources().getString(
                    this.context.getResources().getIdentifier(
                            "app_name", "string", this.context.getPackageName())));
        } else {
            paramsMap.put("type", 4);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgUrl", this.shareImageUrl);
            paramsMap.put("appName", this.context.getResources().getString(
                    this.context.getResources().getIdentifier(
                            "app_name", "string", this.context.getPackageName())));
        }
        SocialAuthShareManager.getInstance().share(paramsMap);
    }

    /**
     * 分享到好友
     *
     * @param bitmap 分享到好友的缩略图
     */
    public void shareToFriends(Bitmap bitmap) {

        // Sends the same fields as shareWebPage under request type 5, without the app name. Again,
        // the bitmap only decides whether shareType 5 is added.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (null != bitmap) {
            paramsMap.put("type", 5);
            paramsMap.put("shareType", 5);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgUrl", this.shareImageUrl);
        } else {
            paramsMap.put("type", 5);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgUrl", this.shareImageUrl);
        }
        SocialAuthShareManager.getInstance().share(paramsMap);
    }

    /**
     * 分享图片
     * <p>
     * 没有传入图片时，在后台线程中加载分享图片路径对应的图片后再分享。
     *
     * @param bitmap 分享的图片
     */
    public void shareImageMessage(Bitmap bitmap) {
        final Map<String, Object> paramsMap = new HashMap<String, Object>();
        // With a bitmap, the image itself is sent as imgShare under type 2 with shareType 1, on
        // the caller's thread.
        if (null != bitmap) {
            paramsMap.put("type", 2);
            paramsMap.put("shareType", 1);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgShare", bitmap);
            SocialAuthShareManager.getInstance().share(paramsMap);
        } else {
            // Without a bitmap, loadImageSync blocks while it downloads or reads the cached image,
            // so it runs on a new thread and the share request is sent from that thread too. A
            // failed load puts null into imgShare.
            new Thread() {
                public void run() {
                    // This path omits shareType. The thread fills the map created by the enclosing
                    // call, which returns right after start.
                    paramsMap.put("type", 2);
                    paramsMap.put("url", shareLink);
                    paramsMap.put("title", shareTitle);
                    paramsMap.put("content", shareContent);
                    paramsMap.put("imgShare", ImageLoader.getInstance()
                            .loadImageSync(shareImageUrl, imageOptions));
                    SocialAuthShareManager.getInstance().share(paramsMap);
                }
            }.start();
        }
    }

    /**
     * 分享到朋友圈
     *
     * @param bitmap 分享到朋友圈的缩略图
     */
    public void shareToTimeline(Bitmap bitmap) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (null != bitmap) {
            // Timeline requests use type 3 and otherwise match shareImageMessage.
            paramsMap.put("type", 3);
            paramsMap.put("shareType", 1);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgShare", bitmap);
            SocialAuthShareManager.getInstance().share(paramsMap);
        } else {
            new Thread() {
                public void run() {
                    // A fresh map is built on the background thread for this request.
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("type", 3);
                    paramsMap.put("title", shareTitle);
                    paramsMap.put("url", shareLink);
                    paramsMap.put("content", shareContent);
                    paramsMap.put("imgShare", ImageLoader.getInstance()
                            .loadImageSync(shareImageUrl, imageOptions));
                    SocialAuthShareManager.getInstance().share(paramsMap);
                }
            }.start();

        }
    }

    /**
     * 分享图文
     *
     * @param bitmap 分享图文图片的缩略图
     */
    public void shareImageText(Bitmap bitmap) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (null != bitmap) {
            // With a bitmap, hasText is sent as false and hasImage as true, whatever the texts
            // hold.
            paramsMap.put("type", 1);
            paramsMap.put("hasText", false);
            paramsMap.put("hasImage", true);
            paramsMap.put("title", this.shareTitle);
            paramsMap.put("url", this.shareLink);
            paramsMap.put("content", this.shareContent);
            paramsMap.put("imgShare", bitmap);

            SocialAuthShareManager.getInstance().share(paramsMap);
        } else {
            new Thread() {
                public void run() {
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("type", 1);

                    // 设置是否带有文字
                    if (!EditTextFilters.isEmptyText(shareContent)) {
                        paramsMap.put("hasText", true);
                    } else {
                        paramsMap.put("hasText", false);
                    }

                    // 设置是否带有图片
                    if (!EditTextFilters.isEmptyText(shareImageUrl)) {
                        paramsMap.put("hasImage", true);
                    } else {
                        paramsMap.put("hasImage", false);
                    }
                    paramsMap.put("title", shareTitle);
                    paramsMap.put("url", shareLink);
                    paramsMap.put("content", shareContent);
                    paramsMap.put("imgShare", ImageLoader.getInstance()
                            .loadImageSync(shareImageUrl, imageOptions));
                    SocialAuthShareManager.getInstance().share(paramsMap);
                }
            }.start();

        }
    }

    private SocialAuthShareManager.AuthShareCallback shareListener = new SocialAuthShareManager.AuthShareCallback() {
        @Override
        public void onLoginSuccess(int type, Object data) {

        }

        @Override
        public void onLoginFail(int type, String errorMsg) {

        }

        @Override
        public void onLoginCancel(int type) {

        }

        @Override
        public void onShareSuccess(int type) {

        }

        @Override
        public void onShareFail(int type) {

        }

        @Override
        public void onShareCancel(int type) {

        }
    };

    /**
     * Type 1: if the template has neither {{user_name}} nor {{user_code}}, the raw content is
     * used. Otherwise every {{user_name}} becomes the account short name, or "用户(" plus the bound
     * mobile plus ")" when the short name is empty, and then every {{user_code}} becomes the user
     * code.
     */
    private void replaceUserPlaceholders(Map<String, Object> response, String sharedContent) {
        if (response == null || sharedContent == null)
            return;
        if (!sharedContent.contains("{{user_name}}") && !sharedContent.contains("{{user_code}}")) {
            this.shareContent = String.valueOf(response.get("content"));
        } else {
            if (!TextUtils.isEmpty(com.syterix.mobile.csi.sdk.api.AccountApi.getShortName())) {
                this.shareContent = sharedContent.replace("{{user_name}}",
                        com.syterix.mobile.csi.sdk.api.AccountApi.getShortName());
            } else {
                this.shareContent = sharedContent.replace("{{user_name}}",
                        "用户(" + com.syterix.mobile.csi.sdk.api.AccountApi.getBindedMobile() + ")");
            }
            this.shareContent = this.shareContent.replace("{{user_code}}",
                    com.syterix.mobile.csi.sdk.api.AccountApi.getUserCode());
        }
    }

    /**
     * Type 6: seven placeholders are each filled from the params entry of the same name, one after
     * another on the running string, and String.replace swaps all occurrences. A null response,
     * template or params leaves shareContent unchanged.
     */
    private void replaceProductPlaceholders(Map<String, Object> response, String sharedContent) {
        if (response == null || sharedContent == null || params == null)
            return;
        if (sharedContent.contains("{{product_name}}")) {
            sharedContent = sharedContent.replace("{{product_name}}", params.get("product_name"));
        }
        if (sharedContent.contains("{{user_name}}")) {
            sharedContent = sharedContent.replace("{{user_name}}", params.get("user_name"));
        }
        if (sharedContent.contains("{{product_code}}")) {
            sharedContent = sharedContent.replace("{{product_code}}", params.get("product_code"));
        }
        if (sharedContent.contains("{{time}}")) {
            sharedContent = sharedContent.replace("{{time}}", params.get("time"));
        }
        if (sharedContent.contains("{{price}}")) {
            sharedContent = sharedContent.replace("{{price}}", params.get("price"));
        }
        if (sharedContent.contains("{{listingNo}}")) {
            sharedContent = sharedContent.replace("{{listingNo}}", params.get("listingNo"));
        }
        if (sharedContent.contains("{{certificateIssuingId}}")) {
            sharedContent = sharedContent.replace("{{certificateIssuingId}}", params.get("certificateIssuingId"));
        }
        this.shareContent = sharedContent;
    }

    /**
     * Type 14 fills only a three-key subset: product name, product code and time.
     */
    private void replaceTradePlaceholders(Map<String, Object> response, String sharedContent) {
        if (response == null || sharedContent == null || params == null)
            return;
        //  {{product_name}} {{product_code}} {{time}}
        if (sharedContent.contains("{{product_name}}")) {
            sharedContent = sharedContent.replace("{{product_name}}", params.get("product_name"));
        }
        if (sharedContent.contains("{{product_code}}")) {
            sharedContent = sharedContent.replace("{{product_code}}", params.get("product_code"));
        }
        if (sharedContent.contains("{{time}}")) {
            sharedContent = sharedContent.replace("{{time}}", params.get("time"));
        }
        this.shareContent = sharedContent;
    }

    /**
     * Type 12 reads neither the response nor params; its values come only from the account.
     */
    private void replaceNamePlaceholders(Map<String, Object> response, String sharedContent) {
        //  {{name}} {{productName}} {{productCode}} {{number}} 都替换为用户简称
        if (sharedContent.contains("{{name}}")) {
            sharedContent = sharedContent.replace("{{name}}",
                    com.syterix.mobile.csi.sdk.api.AccountApi.getShortName());
        }

        if (sharedContent.contains("{{productName}}")) {
            sharedContent = sharedContent.replace("{{productName}}",
                    com.syterix.mobile.csi.sdk.api.AccountApi.getShortName());
        }
        if (sharedContent.contains("{{productCode}}")) {
            sharedContent = sharedContent.replace("{{productCode}}",
                    com.syterix.mobile.csi.sdk.api.AccountApi.getShortName());
        }
        if (sharedContent.contains("{{number}}")) {
            sharedContent = sharedContent.replace("{{number}}",
                    com.syterix.mobile.csi.sdk.api.AccountApi.getShortName());
        }
        this.shareContent = sharedContent;
    }

    /**
     * Type 2: shareContent is set only when params has todayEarnings and the template contains
     * {{money}}. Otherwise it keeps its earlier value, which is empty on a first call and then
     * makes prepare report onIncomplete.
     */
    private void replaceTodayEarnings(String sharedContent) {
        if (this.params != null && params.containsKey("todayEarnings")) {
            //  今日收益
            //  {{money}}
            if (sharedContent.contains("{{money}}")) {
                this.shareContent = sharedContent.replace("{{money}}", NumberFormatUtils.formatFixedTwoGroupedNullable((Object) params.get("todayEarnings")));
            }
        }
    }

    /**
     * Type 4 works the same way with totalEarnings.
     */
    private void replaceTotalEarnings(String sharedContent) {
        if (this.params != null && params.containsKey("totalEarnings")) {
            //  累计收益
            //  {{money}}
            if (sharedContent.contains("{{money}}")) {
                this.shareContent = sharedContent.replace("{{money}}", NumberFormatUtils.formatFixedTwoGroupedNullable((Object) params.get("totalEarnings")));
            }
        }
    }

    /**
     * Type 7 maps template names to differently named params: {{product_name}} from productName,
     * {{product_code}} from dealCode and {{rise_number}} from riseNumber. String.valueOf turns a
     * missing entry into the text "null". Replacing {{rise}} first leaves {{rise_number}} intact,
     * because the closing braces are part of the match.
     */
    private void replaceRisePlaceholders(String sharedContent) {
        if (params == null)
            return;
        if (sharedContent.contains("{{product_name}}")) {
            sharedContent = sharedContent.replace("{{product_name}}", String.valueOf(params.get("productName")));
        }
        if (sharedContent.contains("{{product_code}}")) {
            sharedContent = sharedContent.replace("{{product_code}}", String.valueOf(params.get("dealCode")));
        }
        if (sharedContent.contains("{{rise}}")) {
            sharedContent = sharedContent.replace("{{rise}}", String.valueOf(params.get("rise")));
        }
        if (sharedContent.contains("{{price}}")) {
            sharedContent = sharedContent.replace("{{price}}", String.valueOf(params.get("price")));
        }
        if (sharedContent.contains("{{rise_number}}")) {
            sharedContent = sharedContent.replace("{{rise_number}}", String.valueOf(params.get("riseNumber")));
        }
        if (sharedContent.contains("{{time}}")) {
            sharedContent = sharedContent.replace("{{time}}", String.valueOf(params.get("time")));
        }
        this.shareContent = sharedContent;
    }

    /**
     * Starts from the response link and rewrites it by shareType. Then, for every type, it fills
     * {{listingNo}} and {{certificateIssuingId}} from params.
     */
    private void buildLink(Map<String, Object> response) {
        if (response == null)
            return;
        this.shareLink = String.valueOf(response.get("link"));

        // Type 1 starts a query string with '?'. userName is added (URL-encoded as UTF-8, so
        // spaces become '+') only when a short name exists: link "p", code "U1" and name "Li" give
        // "p?userCode=U1&userName=Li".
        if (this.shareType == 1) {
            if (!TextUtils.isEmpty(com.syterix.mobile.csi.sdk.api.AccountApi.getShortName())) {
                try {
                    this.shareLink = this.shareLink
                            + "?userCode="
                            + com.syterix.mobile.csi.sdk.api.AccountApi.getUserCode()
                            + "&"
                            + "userName="
                            + URLEncoder.encode(
                            com.syterix.mobile.csi.sdk.api.AccountApi.getShortName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                this.shareLink = this.shareLink
                        + "?userCode="
                        + com.syterix.mobile.csi.sdk.api.AccountApi.getUserCode();
            }
        } else if (this.shareType == 6 || this.shareType == 14) {
            if (this.shareLink.contains("{{certificateIssuingId}}")) {
                this.shareLink = this.shareLink.replace(
                        "{{certificateIssuingId}}", params.get("certificateIssuingId"));
            }
        } else if (this.shareType == 2) {
            // Type 2 appends with '&', so the response link must already hold a query. For
            // example, "p?a=1" with name "Li" and earnings "12.5" gives "p?a=1&u=Li&i=12.5&t="
            // followed by DateUtils.currentMillis(). If encoding fails, the u value stays empty.
            String userName = "";
            try {
                userName = URLEncoder.encode(
                        com.syterix.mobile.csi.sdk.api.AccountApi.getShortName(), "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.shareLink = this.shareLink + "&u=" + userName + "&i="
                    + String.valueOf(params.get("todayEarnings")) + "&t="
                    + DateUtils.currentMillis();
        } else if (this.shareType == 4) {
            // Same as type 2, except that i carries totalEarnings.
            String userName = "";
            try {
                userName = URLEncoder.encode(
                        com.syterix.mobile.csi.sdk.api.AccountApi.getShortName(), "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.shareLink = this.shareLink + "&u=" + userName + "&i="
                    + String.valueOf(params.get("totalEarnings")) + "&t="
                    + DateUtils.currentMillis();
        } else if (this.shareType == 7) {
            // Type 7 fills {{ciid}} with the stockCode param.
            if (this.shareLink.contains("{{ciid}}")) {
                this.shareLink = this.shareLink.replace("{{ciid}}",
                        String.valueOf(params.get("stockCode")));
            }
        }

        // This runs for every type after the type-specific step. For types 6 and 14 the
        // certificate placeholder has already been replaced, so the second check finds nothing.
        if (this.shareLink.contains("{{listingNo}}")) {
            this.shareLink = this.shareLink.replace("{{listingNo}}", params.get("listingNo"));
        }
        if (this.shareLink.contains("{{certificateIssuingId}}")) {
            this.shareLink = this.shareLink.replace(
                    "{{certificateIssuingId}}", params.get("certificateIssuingId"));
        }
    }

    private void parseMediaList(Map<String, Object> response) {
        // Parses the shareMediaList value's text as a JSON array; Gson turns each object element
        // into a Map.
        Gson gson = new Gson();
        ArrayList<Map> mediaList = gson.fromJson(String.valueOf(response.get("shareMediaList")),
                ArrayList.class);

        // Cleared first so the channels reflect only the latest response.
        if (this.shareMediaNames.size() > 0) {
            this.shareMediaNames.clear();
        }
        for (Map media : mediaList) {
            // Entries lacking id or mediaName are skipped. Names keep the array order, and
            // duplicates are kept.
            if (media.containsKey("id") && media.containsKey("mediaName")) {
                this.shareMediaNames.add(String.valueOf(media.get("mediaName")));
            }
        }
    }
}
