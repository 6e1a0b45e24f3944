/*
 * Builds a share panel whose channel list and share texts come from a server query keyed by a
 * share id. The caller invokes one of the init methods, which stores the id, an optional bitmap
 * and a map of values. initDatas then shows a loading dialog and calls HintApi.queryShareItemInfo.
 * On success the first record goes to a new ShareHelper, and its onReady callback fills title,
 * content, link and image URL and puts the channel list into component state. render then loads
 * that list into the grid and reveals the panel, which starts hidden. Tapping a channel first
 * fires the ViewShareControlEvent stored under the "callback" state key, then asks ShareHelper to
 * share or copies the link.
 */
package com.syterix.mobile.csi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.api.HintApi;
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.adapter.ShareAdapter;
import com.syterix.mobile.csi.ui.model.ShareBean;
import com.syterix.mobile.csi.utils.DateUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.NumberFormatUtils;
import com.syterix.mobile.csi.utils.ShareHelper;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享view，SDK分享
 */

public class CTShareView extends DZComponent implements View.OnClickListener {

    private GridView mGridView;
    private Context context;
    private ShareAdapter adapter;
    private LinearLayout layout_dialog_share;
    private ShareHelper shareHelper;
    /**
     * Share id sent as shareId in the query and tested by parserUrl to choose how the link is
     * extended. The cancel button resets it to 0.
     */
    private int mCode;
    /**
     * Caller-supplied values read by ShareHelper and by the placeholder parsers, for example
     * subname, subnumber and todayEarnings. It may be null.
     */
    private Map<String, String> subMap;
    private LoadingDialog load;
    protected Gson gson = new Gson();
    private DisplayImageOptions options;
    /**
     * url, title, textContent and imgUrl hold these defaults until ShareHelper's onReady
     * overwrites them. "复制链接" copies whatever url holds at tap time, so it copies an empty string
     * before onReady.
     */
    private String url = "";
    private String title = "To所有不爱谈钱但也想多赚一点的人";
    private String textContent = "锁定前沿资讯，抢投文化金融、分羹万亿市场";
    private String imgUrl = "";

    /**
     * Set to true by init(type, bitmap, subMap) when a bitmap is supplied. The two-argument init
     * leaves this flag and mBitmap as they were.
     */
    private boolean userImageStyle = false;
    private ArrayList<String> mShareList = new ArrayList<>();
    private Bitmap mBitmap;
    /**
     * Icon table indexed by parserChannels. Its order differs from the media ids: for example,
     * media id 3 takes index 4 and id 7 takes index 5.
     */
    private int[] mImgs = new int[]{
            R.drawable.mine_wx_friend1, R.drawable.mine_wx_circle1, R.drawable.mine_qq_zone1,
            R.drawable.mine_qq_friend1, R.drawable.mine_sinal1, R.drawable.mine_message1, R.drawable.mine_copylink};

    /**
     * Both constructors need an Activity as context, because initView and the loading dialog cast
     * it to Activity.
     */
    public CTShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is stored before initView runs, which passes it to SocialAuthShareManager.
        this.context = context;
        initView();
        initEvent();
    }

    public CTShareView(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    /**
     * Starts the query for share id type. A non-null bitmap is kept for the channel share calls,
     * and a null one clears any earlier bitmap. Calling it again reruns the query and, on success,
     * replaces shareHelper.
     */
    public void init(int type, Bitmap bitmap, Map<String, String> subMap) {
        this.mCode = type;
        this.subMap = subMap;
        if (bitmap != null) {
            mBitmap = bitmap;
            setShareStyle(true);
        } else {
            mBitmap = null;
            setShareStyle(false);
        }
        initDatas();
    }

    /**
     * Works like the bitmap variant but keeps the current mBitmap and share style.
     */
    public void init(int type, Map<String, String> subMap) {
        this.mCode = type;
        this.subMap = subMap;
        initDatas();
    }

    private void initView() {
        // Inflated with a null parent and added explicitly, so the layout's root becomes this
        // component's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_share, null);
        addView(view);
        layout_dialog_share = view.findViewById(R.id.layout_dialog_share);
        // Stays hidden until render receives a channel list. That list is set only in onReady,
        // after shareHelper has been created, so channels appear only once shareHelper exists.
        layout_dialog_share.setVisibility(GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mGridView = (GridView) view.findViewById(R.id.gridview_share);
        // A fully transparent selector removes the default highlight behind grid items.
        mGridView.setSelector(new ColorDrawable(0));
        adapter = new ShareAdapter(getContext());
        mGridView.setAdapter(adapter);
        // Options for ImageLoader.loadImageSync in exImageAndTextShareStyle. Memory and disk
        // caching let repeated shares of the same image URL avoid fetching it again.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)  // default
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false) // default
                .bitmapConfig(Bitmap.Config.ARGB_8888) // default
                .displayer(new SimpleBitmapDisplayer()) // default
                .build();

        // stateChangeListener is already set here, because field initializers run before the
        // constructor body calls initView.
        SocialAuthShareManager.getInstance().init((Activity) context, stateChangeListener);
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The back callback fires first, before the chosen share action.
                if (getState("callback") != null)
                    ((ViewShareControlEvent) getState("callback")).back();
                // Items are the channel label strings from the list in state. A label that matches
                // none of the branches below does nothing.
                String s = (String) parent.getItemAtPosition(position);

                if ("QQ".equals(s)) {
                    shareHelper.shareWebPage(mBitmap);
                } else if ("QQ空间".equals(s)) {
                    shareHelper.shareToFriends(mBitmap);
                } else if ("微博".equals(s)) {
                    shareHelper.shareImageText(mBitmap);
                } else if ("微信好友".equals(s)) {
                    shareHelper.shareImageMessage(mBitmap);
                } else if ("朋友圈".equals(s)) {
                    shareHelper.shareToTimeline(mBitmap);
                } else if ("复制链接".equals(s)) {
                    //复制链接
                    NetworkUtils.copyToClipboard(getContext(), url);
                    // After copying url, shows prompt 400025 through the showAlertFromAPP
                    // JavaScript function, but only if the static web view is present.
                    if (CommonWebActivity.webView != null) {
                        CommonWebActivity.webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400025) + "')");
                    }

                }

            }
        });

    }


    /**
     * Shows prompt 130068 in a loading dialog until the server answers. The request carries
     * clentType 2 and the current mCode.
     */
    private void initDatas() {
        showLoadingDialog(ErrorCodeManager.getInstance().getPromptMessage(
                130068));
        Map<String, Object> map = new HashMap<>();
        map.put("clentType", 2);
        map.put("shareId", mCode);
        HintApi.queryShareItemInfo(map, new ResultCallback() {

            @Override
            public void onSuccess(Map<String, Object> data) {
                super.onSuccess(data);
                dismissLoadingDialog();

                // A missing resultsList, an empty list or a null first record all end the flow
                // through the back callback, without creating a ShareHelper.
                if (data != null && data.containsKey("resultsList")) {
                    ArrayList list = (ArrayList) data.get("resultsList");
                    if (list != null && list.size() != 0) {
                        // Only the first record is used. This local subMap shadows the field,
                        // which is why the field is passed to ShareHelper explicitly as
                        // CTShareView.this.subMap.
                        Map<String, Object> subMap = (Map<String, Object>) list.get(0);
                        if (subMap == null) {
                            if (getState("callback") != null)
                                ((ViewShareControlEvent) getState("callback")).back();
                            return;
                        }
                        shareHelper = new ShareHelper(context, mCode, AccountApi.getShortName(), AccountApi.getBindedMobile(),
                                AccountApi.getUserCode(), CTShareView.this.subMap);
                        // prepare receives the server record. onIncomplete is left empty, so no
                        // channel list reaches state through that path.
                        shareHelper.prepare(subMap, new ShareHelper.ShareCallback() {
                            @Override
                            public void onIncomplete() {

                            }

                            @Override
                            public void onReady(String title, String content, String link, String imageUrl,
                                                ArrayList<String> list) {
                                CTShareView.this.title = title;
                                textContent = content;
                                url = link;
                                imgUrl = imageUrl;
                                // Putting the channel list into state lets render fill the grid
                                // and reveal the panel.
                                setState(AppConfig.toMap("list", list));
                            }
                        });

                    } else {
                        //异常 关闭dialog
                        if (getState("callback") != null)
                            ((ViewShareControlEvent) getState("callback")).back();
                    }
                } else {
                    //异常 关闭dialog
                    if (getState("callback") != null)
                        ((ViewShareControlEvent) getState("callback")).back();
                }
            }


            @Override
            public void onError(int errorCode, String strInfo) {
                super.onError(errorCode, strInfo);
                // An error closes the loading dialog, toasts prompt 400016 and fires the back
                // callback.
                dismissLoadingDialog();
                ToastUtils.showAutoToast(context, ErrorCodeManager.getInstance()
                        .getPromptMessage(400016));
                //异常 关闭dialog
                if (getState("callback") != null)
                    ((ViewShareControlEvent) getState("callback")).back();

            }

        });

    }

    public void setShareStyle(boolean userImageStyle) {
        this.userImageStyle = userImageStyle;
    }

    /**
     * Builds the map that SocialAuthShareManager.share receives for each channel label, using a
     * remote image rather than the caller's bitmap.
     */
    private void exImageAndTextShareStyle(String s) {
        Map<String, Object> shareData;

        // The "微信好友", "朋友圈" and "微博" branches run on a new thread because loadImageSync blocks
        // while it fetches imgUrl. The fields are read when the thread runs, not when it is
        // started.
        if ("微信好友".equals(s)) {
            new Thread() {

                @Override
                public void run() {
                    Map<String, Object> shareData = new HashMap<>();
                    shareData.put("type", 2);
                    shareData.put("url", url);
                    shareData.put("title", title);
                    shareData.put("content", textContent);
                    shareData.put("imgShare", ImageLoader.getInstance().loadImageSync(
                            imgUrl, options));
                    SocialAuthShareManager.getInstance().share(shareData);
                }
            }.start();
        } else if ("朋友圈".equals(s)) {
            new Thread() {

                @Override
                public void run() {
                    Map<String, Object> shareData = new HashMap<>();
                    shareData.put("type", 3);
                    shareData.put("title", title);
                    shareData.put("url", url);
                    shareData.put("content", textContent);
                    shareData.put("imgShare", ImageLoader.getInstance().loadImageSync(
                            imgUrl, options));
                    SocialAuthShareManager.getInstance().share(shareData);
                }
            }.start();

        } else if ("QQ空间".equals(s)) {
            // The "QQ空间" and "QQ" branches pass imgUrl as a string instead of a bitmap, so they
            // share on the calling thread.
            shareData = new HashMap<>();
            shareData.put("type", 5);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgUrl", imgUrl);
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("QQ".equals(s)) {
            shareData = new HashMap<>();
            shareData.put("type", 4);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgUrl", imgUrl);
            shareData.put("appName", getResources().getString(R.string.app_name));
            SocialAuthShareManager.getInstance().share(shareData);

        } else if ("微博".equals(s)) {
            new Thread() {

                @Override
                public void run() {

                    Map<String, Object> shareData = new HashMap<>();
                    shareData.put("type", 1);
                    // hasText and hasImage follow EditTextFilters.isEmptyText on textContent and
                    // imgUrl. For example, an empty imgUrl gives hasImage false.
                    if (!EditTextFilters.isEmptyText(textContent)) {
                        shareData.put("hasText", true);
                    } else {
                        shareData.put("hasText", false);
                    }
                    if (!EditTextFilters.isEmptyText(imgUrl)) {
                        shareData.put("hasImage", true);
                    } else {
                        shareData.put("hasImage", false);

                    }


                    shareData.put("title", title);
                    shareData.put("url", url);
                    shareData.put("content", textContent);
                    shareData.put("imgShare", ImageLoader.getInstance().loadImageSync(
                            imgUrl, options));
                    SocialAuthShareManager.getInstance().share(shareData);
                }
            }.start();

        } else if ("复制链接".equals(s)) {
            //复制链接
            NetworkUtils.copyToClipboard(getContext(), url);
            if (CommonWebActivity.webView != null) {
                CommonWebActivity.webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400025) + "')");
            }

        }
    }

    /**
     * Shares the caller-supplied bitmap instead of a downloaded image. With no bitmap it returns
     * at once, so even "复制链接" does nothing.
     */
    private void exImageShareStyle(String s) {
        if (mBitmap == null) return;
        // No background thread is needed because mBitmap is already in memory. "QQ" and "QQ空间" add
        // shareType 5 and send imgUrl. "微信好友" and "朋友圈" add shareType 1 and send mBitmap. "微博"
        // sets no shareType.
        Map<String, Object> shareData = new HashMap<>();
        if ("微信好友".equals(s)) {
            shareData.put("type", 2);
            shareData.put("shareType", 1);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgShare", mBitmap);
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("QQ".equals(s)) {
            shareData.put("type", 4);
            shareData.put("shareType", 5);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgUrl", imgUrl);
            shareData.put("appName", getResources().getString(R.string.app_name));
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("微博".equals(s)) {
            shareData.put("type", 1);
            // Here "微博" always declares an image and no text, whatever textContent holds.
            shareData.put("hasText", false);
            shareData.put("hasImage", true);

            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgShare", mBitmap);
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("QQ空间".equals(s)) {
            shareData.put("type", 5);
            shareData.put("shareType", 5);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgUrl", imgUrl);
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("朋友圈".equals(s)) {
            shareData.put("type", 3);
            shareData.put("shareType", 1);
            shareData.put("title", title);
            shareData.put("url", url);
            shareData.put("content", textContent);
            shareData.put("imgShare", mBitmap);
            SocialAuthShareManager.getInstance().share(shareData);
        } else if ("复制链接".equals(s)) {
            //复制链接
            NetworkUtils.copyToClipboard(getContext(), url);
            if (CommonWebActivity.webView != null) {
                CommonWebActivity.webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400025) + "')");
            }

        }
    }

    @SuppressWarnings("ConstantConditions")
    private void parserContentForMyInterface(Map<String, Object> subMap, String content) {
        // Returns with textContent unchanged if either argument is null.
        if (subMap == null || content == null) return;

        // With short name "abc" and user code "U1", "hi {{user_name}} {{user_code}}" becomes "hi
        // abc U1". An empty short name substitutes "用户(" plus the bound mobile plus ")". Without
        // either placeholder, textContent is taken from subMap's "content" entry, and a missing
        // entry yields the text "null".
        if (content.contains("{{user_name}}") || content.contains("{{user_code}}")) {
            if (!TextUtils.isEmpty(AccountApi.getShortName())) {
                textContent = content.replace("{{user_name}}", AccountApi.getShortName());
            } else {
                textContent = content.replace("{{user_name}}", "用户(" + AccountApi.getBindedMobile() + ")");
            }
            // Runs on the already updated textContent, so both placeholders end up filled.
            textContent = textContent.replace("{{user_code}}", AccountApi.getUserCode());
        } else {
            textContent = String.valueOf(subMap.get("content"));
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void parserContentForSubDetail(Map<String, Object> subMap, String content) {
        // The parameter map only gates the call; the values come from the field this.subMap. That
        // field must hold each key whose placeholder occurs, since String.replace throws on a null
        // replacement.
        if (subMap == null || content == null) return;
        EngineManager.logInfo("~~zzz~~", content);
        if (content.contains("{{product_name}}")) {
            content = content.replace("{{product_name}}",
                    this.subMap.get("subname"));
        }
        if (content.contains("{{product_code}}")) {
            content = content.replace("{{product_code}}",
                    this.subMap.get("subnumber"));
        }
        if (content.contains("{{time}}")) {
            content = content
                    .replace("{{time}}", this.subMap.get("subStartTime"));
        }
        if (content.contains("{{price}}")) {
            content = content.replace("{{price}}", this.subMap.get("subprice"));
        }
        if (content.contains("{{number}}")) {
            content = content.replace("{{number}}", this.subMap.get("subcount"));
        }
        if (content.contains("{{user_number}}")) {
            // A missing "subperson" entry renders as "0".
            if (this.subMap.containsKey("subperson")) {
                content = content.replace("{{user_number}}",
                        this.subMap.get("subperson"));
            } else {
                content = content.replace("{{user_number}}", "0");
            }
        }
        textContent = content;
    }

    @SuppressWarnings("ConstantConditions")
    private void parserContentForSubDetailLucky(Map<String, Object> subMap, String content) {
        // Works like parserContentForSubDetail but fills only name, code and {{time}}, and takes
        // the time from "subLaunchTime" instead of "subStartTime".
        if (subMap == null || content == null) return;

        if (content.contains("{{product_name}}")) {
            content = content.replace("{{product_name}}",
                    this.subMap.get("subname"));
        }
        if (content.contains("{{product_code}}")) {
            content = content.replace("{{product_code}}",
                    this.subMap.get("subnumber"));
        }
        if (content.contains("{{time}}")) {
            content = content.replace("{{time}}",
                    this.subMap.get("subLaunchTime"));
        }

        textContent = content;
    }

    /**
     * Has no null checks. Each of the four placeholders is replaced with the account short name.
     */
    private void parserContentForLucky(Map<String, Object> subMap, String content) {
        if (content.contains("{{name}}")) {
            content = content.replace("{{name}}", AccountApi.getShortName());
        }
        if (content.contains("{{productName}}")) {
            content = content.replace("{{productName}}",
                    AccountApi.getShortName());
        }
        if (content.contains("{{productCode}}")) {
            content = content.replace("{{productCode}}",
                    AccountApi.getShortName());
        }
        if (content.contains("{{number}}")) {
            content = content.replace("{{number}}",
                    AccountApi.getShortName());

        }
        textContent = content;

    }

    /**
     * textContent changes only when subMap holds "todayEarnings" and content contains {{money}}.
     * Otherwise textContent keeps its earlier value rather than taking content.
     */
    private void parserContentForTodayEarnings(String content) {
        if (subMap == null || !subMap.containsKey("todayEarnings")) return;
        if (content.contains("{{money}}")) {
            textContent = content.replace("{{money}}",
                    NumberFormatUtils.formatFixedTwoGroupedNullable(subMap.get("todayEarnings")));
        }
    }

    /**
     * Same rule as parserContentForTodayEarnings, but uses "totalEarnings".
     */
    private void parserContentForTotalEarnings(String content) {//累计收益
        if (subMap == null || !subMap.containsKey("totalEarnings")) return;
        if (content.contains("{{money}}")) {
            textContent = content.replace("{{money}}",
                    NumberFormatUtils.formatFixedTwoGroupedNullable(subMap.get("totalEarnings")));
        }
    }

    private void parserContentForHQ(String content) {
        if (subMap == null) return;


        // String.valueOf turns a missing key into the text "null" instead of failing. {{rise}} is
        // replaced before {{rise_number}}; the closing braces keep one from matching inside the
        // other.
        if (content.contains("{{product_name}}")) {
            content = content.replace("{{product_name}}", String.valueOf(subMap.get("productName")));
        }
        if (content.contains("{{product_code}}")) {
            content = content.replace("{{product_code}}", String.valueOf(subMap.get("dealCode")));
        }
        if (content.contains("{{rise}}")) {
            content = content.replace("{{rise}}", String.valueOf(subMap.get("rise")));
        }
        if (content.contains("{{price}}")) {
            content = content.replace("{{price}}", String.valueOf(subMap.get("price")));
        }
        if (content.contains("{{rise_number}}")) {
            content = content.replace("{{rise_number}}", String.valueOf(subMap.get("riseNumber")));
        }

        if (content.contains("{{time}}")) {
            content = content.replace("{{time}}",
                    String.valueOf(subMap.get("time")));
        }

        textContent = content;
    }

    private void parserUrl(Map<String, Object> stringObjectMap) {
        if (stringObjectMap == null) return;

        // A record without "link" gives url the text "null".
        url = String.valueOf(stringObjectMap.get("link"));
        // Codes 1, 6 and 14 start a query string. With short name "abc", link L becomes
        // L?userFromCode=2&inviteName=abc. An empty short name instead encodes "用户(" plus the
        // mobile plus ")" as UTF-8 percent escapes.
        if (mCode == 1 || mCode == 6 || mCode == 14) {
            if (!TextUtils.isEmpty(AccountApi.getShortName())) {
                try {
                    url = url + "?userFromCode=2&inviteName=" + URLEncoder.encode(
                            AccountApi.getShortName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    url = url + "?userFromCode=2&inviteName=" + URLEncoder.encode(
                            "用户(" + AccountApi.getBindedMobile() + ")", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        } else if (mCode == 2) {
            // Codes 2 and 4 append with '&', so the link must already contain a query. u is the
            // encoded short name, left empty if encoding fails; i is the earnings value from
            // subMap; t is DateUtils.currentMillis().
            String encode = "";
            try {
                encode = URLEncoder.encode(AccountApi.getShortName(),
                        "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            url += "&u=" + encode + "&i=" + subMap.get("todayEarnings") + "&t=" + DateUtils.currentMillis();
        } else if (mCode == 4) {
            //累计收益
            String encode = "";
            try {
                encode = URLEncoder.encode(AccountApi.getShortName(),
                        "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            url += "&u=" + encode + "&i=" + subMap.get("totalEarnings") + "&t=" + DateUtils.currentMillis();

        } else if (mCode == 7) {
            // Code 7 fills {{ciid}} from "stockCode".
            if (url.contains("{{ciid}}")) {
                url = url.replace("{{ciid}}", String.valueOf(subMap.get("stockCode")));
            }
        }

        // These two placeholders are filled for every code, from subnumber and subciid. Those
        // entries must be present whenever their placeholder occurs.
        if (url.contains("{{listingNo}}")) {
            url = url.replace("{{listingNo}}", subMap.get("subnumber"));
        }
        if (url.contains("{{certificateIssuingId}}")) {
            url = url.replace("{{certificateIssuingId}}", subMap.get("subciid"));
        }


    }

    private void parserChannels(Map<String, Object> stringObjectMap) {
        // The text of shareMediaList is parsed by Gson into untyped maps, where JSON numbers come
        // back as Double. That is why id is compared as a double: "3.0" parses to 3 and selects
        // mImgs[4].
        ArrayList<Map<String, Object>> list = gson.fromJson(
                String.valueOf(stringObjectMap.get("shareMediaList")), ArrayList.class);
        List<ShareBean> shareBeans = new ArrayList<>();
        for (Map<String, Object> map : list) {

            // Entries lacking id or mediaName are dropped, and so are entries with an id outside 1
            // to 7.
            if (map.containsKey("id") && map.containsKey("mediaName")) {
                ShareBean shareBean = new ShareBean();
                double id = Double.parseDouble(String.valueOf(map.get("id")));
                shareBean.setName(String.valueOf(map.get("mediaName")));
                if (id == 1) {
                    shareBean.setImg(mImgs[0]);
                    shareBeans.add(shareBean);
                } else if (id == 2) {
                    shareBean.setImg(mImgs[1]);
                    shareBeans.add(shareBean);
                } else if (id == 3) {
                    shareBean.setImg(mImgs[4]);
                    shareBeans.add(shareBean);
                } else if (id == 4) {
                    shareBean.setImg(mImgs[2]);
                    shareBeans.add(shareBean);
                } else if (id == 5) {
                    shareBean.setImg(mImgs[3]);
                    shareBeans.add(shareBean);
                } else if (id == 6) {
                    shareBean.setImg(mImgs[6]);
                    shareBeans.add(shareBean);
                } else if (id == 7) {
                    shareBean.setImg(mImgs[5]);
                    shareBeans.add(shareBean);

                }
            }
        }
        // The ShareBean list goes into state under "list", the key that render watches.
        setState(AppConfig.toMap("list", shareBeans));
    }


    @Override
    protected Map<String, Object> schema() {
        return readSchema("shareView");
    }


    /**
     * 分享回调
     */
    private SocialAuthShareManager.AuthShareCallback stateChangeListener = new SocialAuthShareManager.AuthShareCallback() {


        // Every share and login callback is empty, so results from SocialAuthShareManager cause no
        // change in this view.
        @Override
        public void onShareSuccess(int platformID) {

        }

        @Override
        public void onShareFail(int platformID) {
        }

        @Override
        public void onShareCancel(int platformID) {

        }

        @Override
        public void onLoginSuccess(int platformID, Object token) {

        }

        @Override
        public void onLoginFail(int platformId, String errorID) {
        }

        @Override
        public void onLoginCancel(int platformID) {

        }
    };

    /**
     * 加载框
     *
     * @param loadTitle 加载框标题
     */
    protected void showLoadingDialog(String loadTitle) {

        // The dialog is created once and reused. A dialog that is already showing is dismissed
        // first, then the new title is set before it is shown again.
        if (load == null) {
            load = new LoadingDialog(context, R.style.dialog);
            load.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (load.isShowing()) {
            load.dismiss();
        }

        load.setLoadingDialogTitle(loadTitle);
        // A finishing Activity gets no new dialog window, though the title is still updated.
        if (((Activity) context).isFinishing()) {
            return;
        }
        load.show();
    }

    /**
     * 加载框关闭
     */
    protected void dismissLoadingDialog() {
        // While the Activity is finishing, the dialog is left as it is.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (load != null && load.isShowing()) {
            load.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel fires the back callback and clears mCode. The text fields and list keep their
        // values until the next init.
        if (v.getId() == R.id.btn_cancel) {
            if (getState("callback") != null)
                ((ViewShareControlEvent) getState("callback")).back();
            mCode = 0;
        }
    }

    /**
     * Supplied by the host and stored in state under "callback". It is invoked on cancel, on each
     * query failure and before each channel action.
     */
    public interface ViewShareControlEvent {
        void back();
    }

    @Override
    protected void render() {
        // Runs only when "list" has changed. The list is copied into the reused mShareList, handed
        // to the adapter, and the hidden panel is made visible. The state value must be an
        // ArrayList for this cast to succeed.
        if (diff("list")) {
            mShareList.clear();
            mShareList.addAll((ArrayList<String>) getState("list"));
            adapter.replaceItems(mShareList);
            adapter.notifyDataSetChanged();
            layout_dialog_share.setVisibility(VISIBLE);
        }
    }
}
