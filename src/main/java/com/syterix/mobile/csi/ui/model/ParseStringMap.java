/*
 * Wraps one record held as a string-keyed map and gives typed reads and writes over its fields by
 * key. Each read goes straight to the wrapped map. Numbers are parsed from the value's string form
 * through Double and then narrowed to long or int. Strings come from String.valueOf. Most reads
 * turn absent or unparsable values, and values EditTextFilters.isEmptyText flags, into 0, an empty
 * string or false. Several getters try a second or third key when the first is missing, and a few
 * combine other getters into derived figures. Writes go into the same map, so this wrapper, the
 * caller that supplied the map and any wrappers over nested maps all share one state.
 */
package com.syterix.mobile.csi.ui.model;

import android.text.TextUtils;

import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.DateUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 从接口返回的Map中按key读取和更新字段
 */
public class ParseStringMap {

    /**
     * The only state: the caller's map, held by reference. It may be null, but only the methods
     * with an explicit null check, or a catch around the lookup, tolerate that; the rest throw
     * NullPointerException.
     */
    private Map<String, Object> mItem;

    /**
     * Stores the given map without copying it, so later writes through the set and update methods
     * change the caller's map, and changes the caller makes show up in every getter here.
     */
    public ParseStringMap(Map<String, Object> item) {
        this.mItem = item;
    }

    /**
     * A key mapped to null comes back as the four-letter text "null", because
     * String.valueOf(Object) renders null that way. A missing key or a null map gives the empty
     * string.
     */
    public String getDescript() {
        if (mItem != null && mItem.containsKey("descript")) {
            return String.valueOf(mItem.get("descript"));
        }
        return "";
    }

    /**
     * Does nothing when no map is wrapped. Otherwise the value, even null, replaces any existing
     * descript entry.
     */
    public void setDescript(String value) {
        if (mItem != null) {
            mItem.put("descript", value);
        }
    }

    /**
     * Same lookup as getDescript, but on the desc key. The extra emptiness test returns the same
     * empty string the fallback would, so callers see an empty value and a missing key alike.
     */
    public String getDesc() {
        if (mItem != null && mItem.containsKey("desc") && !"".equals(String.valueOf(mItem.get("desc")))) {
            return String.valueOf(mItem.get("desc"));
        }
        return "";
    }

    public void setDesc(String value) {
        if (mItem != null) {
            mItem.put("desc", value);
        }
    }

    /**
     * Stores the status as a boxed Long. getStockStaus reads it back through its string form, so
     * any numeric type written here round-trips.
     */
    public void updateStockStatus(long stockStatus) {
        if (mItem != null) {
            mItem.put("stockStatus", stockStatus);
        }
    }

    /**
     * Parses through Double and truncates toward zero, so "3.8" gives 3 and "-2.5" gives -2. A
     * missing key, a flagged-empty or non-numeric value, or a null map (the NullPointerException
     * from containsKey is caught) gives 0.
     */
    public long getStockStaus() {
        try {
            if (!mItem.containsKey("stockStatus") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("stockStatus")))) {
                return 0;
            }
            return Double.valueOf(String.valueOf(mItem.get("stockStatus"))).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores a Boolean, whose string form "true" or "false" is exactly what isHoldSelect parses
     * back.
     */
    public void updateHoldSelect(boolean holdSelect) {
        if (mItem != null) {
            mItem.put("holdSelect", holdSelect);
        }
    }

    /**
     * Boolean.parseBoolean accepts only "true" in any letter case, so stored values such as 1, "1"
     * or "yes" read as false. A null map makes containsKey throw, and the catch returns false.
     */
    public boolean isHoldSelect() {
        try {
            return mItem.containsKey("holdSelect") ? Boolean.parseBoolean(String.valueOf(mItem.get("holdSelect"))) : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses the same way as isHoldSelect. This class never writes isNumFold, so the flag can only
     * come from the supplied map or from updateValue and updateStringMap.
     */
    public boolean isNumFold() {
        try {
            return mItem.containsKey("isNumFold") ? Boolean.parseBoolean(String.valueOf(mItem.get("isNumFold"))) : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores a Boolean that isMarketHold parses back from its "true" or "false" text; a null map
     * makes the call a no-op.
     */
    public void updateMarketHold(boolean marketHold) {
        if (mItem != null) {
            mItem.put("marketHold", marketHold);
        }
    }

    /**
     * Read with the same parseBoolean rule as isHoldSelect: only "true" in any case is true, and a
     * missing key or null map gives false.
     */
    public boolean isMarketHold() {
        try {
            return mItem.containsKey("marketHold") ? Boolean.parseBoolean(String.valueOf(mItem.get("marketHold"))) : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same pattern as updateMarketHold, for the marketSelf flag.
     */
    public void updateMarketSelf(boolean marketSelf) {
        if (mItem != null) {
            mItem.put("marketSelf", marketSelf);
        }
    }

    /**
     * Same parsing and defaults as isMarketHold, on the marketSelf key.
     */
    public boolean isMarketSelf() {
        try {
            return mItem.containsKey("marketSelf") ? Boolean.parseBoolean(String.valueOf(mItem.get("marketSelf"))) : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports presence only: true whenever tradeType exists and isEmptyText does not flag it,
     * whatever the value says. updateTradeType is the only writer here that sets it.
     */
    public boolean isTradeType() {
        try {
            return mItem.containsKey("tradeType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("tradeType")));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the wrapped map itself, not a copy, so a caller that changes it changes what every
     * getter here reads.
     */
    public Map<String, Object> getItem() {
        return mItem;
    }

    /**
     * Merges the given entries over the current ones with putAll, so matching keys are overwritten
     * and the others kept. A null on either side makes this a no-op.
     */
    public void updateStringMap(Map<String, Object> value) {
        if (mItem != null && value != null) {
            mItem.putAll(value);
        }
    }

    /**
     * Unlike the other writers, this has no null guard, so a map must be wrapped. It accepts any
     * key and any value, including null.
     */
    public void updateValue(String key, Object value) {
        mItem.put(key, value);
    }

    /**
     * Stored as a boxed Double. getTrendShizhi parses it back from its string form.
     */
    public void updateTrendShizhi(double latestTimevalue) {
        if (mItem != null) {
            mItem.put("trendShizhi", latestTimevalue);
        }
    }

    /**
     * The float literal defaults 0.0f widen to the double 0.0, so the result matches the other
     * double getters. A stored "1.25" returns 1.25.
     */
    public double getTrendShizhi() {
        try {
            if (!mItem.containsKey("trendShizhi") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("trendShizhi")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("trendShizhi")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * A null argument is replaced by a fresh empty HashMap, so after any call getEntrustBuy
     * returns a non-null map. The given map is stored by reference, not copied. A map must be
     * wrapped here, because this method does not check for null.
     */
    public void updateEntrustBuy(Map<String, Object> entrustBuy) {
        if (entrustBuy != null) {
            mItem.put("entrustBuy", entrustBuy);
        } else {
            Map<String, Object> hashMap = new HashMap<String, Object>();
            mItem.put("entrustBuy", hashMap);
        }
    }

    /**
     * Returns the nested map stored by updateEntrustBuy, or null when the key is missing or no map
     * is wrapped. The cast checks only that the value is a Map, so any other type throws
     * ClassCastException here, uncaught.
     */
    public Map<String, Object> getEntrustBuy() {
        if (mItem != null) {
            return (Map<String, Object>) mItem.get("entrustBuy");
        }
        return null;
    }

    /**
     * A map must be wrapped. Stores a Boolean that getRiseLimit reads back through its string
     * form.
     */
    public void setRiseLimit(boolean value) {
        mItem.put("isRiseLimit", value);
    }

    /**
     * Boolean.valueOf(String) is true only for "true" ignoring case, so anything else, including
     * "1", reads as false.
     */
    public boolean getRiseLimit() {
        if (mItem != null && mItem.containsKey("isRiseLimit")) {
            return Boolean.valueOf(String.valueOf(mItem.get("isRiseLimit")));
        }
        return false;
    }

    /**
     * Mirrors updateEntrustBuy for the sell side, with the same empty-map substitution for a null
     * argument and the same need for a wrapped map.
     */
    public void updateEntrustSell(Map<String, Object> entrustSell) {
        if (entrustSell != null) {
            mItem.put("entrustSell", entrustSell);
        } else {
            Map<String, Object> hashMap = new HashMap<String, Object>();
            mItem.put("entrustSell", hashMap);
        }
    }

    /**
     * Same contract as getEntrustBuy: null when the key is absent or no map is wrapped, and
     * ClassCastException for a value that is not a Map.
     */
    public Map<String, Object> getEntrustSell() {
        if (mItem != null) {
            return (Map<String, Object>) mItem.get("entrustSell");
        }
        return null;
    }

    /**
     * A map must be wrapped, since containsKey runs with no null check and no catch. A key that is
     * present but holds null gives the text "null".
     */
    public String getId() {
        if (mItem.containsKey("id")) {
            return String.valueOf(mItem.get("id"));
        }
        return "";
    }

    /**
     * Same presence-then-String.valueOf pattern as getId, with the same need for a wrapped map.
     */
    public String getMessage() {
        if (mItem.containsKey("message")) {
            return String.valueOf(mItem.get("message"));
        }
        return "";
    }

    /**
     * Falls back to issueImageUrl only when subImageUrl is absent. A subImageUrl that is present
     * but empty is returned as it is, and the fallback is not tried.
     */
    public String getSubImageUrl() {
        if (mItem.containsKey("subImageUrl")) {
            return String.valueOf(mItem.get("subImageUrl"));
        }
        if (mItem.containsKey("issueImageUrl")) {
            return String.valueOf(mItem.get("issueImageUrl"));
        }
        return "";
    }

    public void updateAvgRise(double avgRise) {
        if (mItem != null) {
            mItem.put("avgRise", avgRise);
        }
    }

    public double getAvgRise() {
        try {
            if (!mItem.containsKey("avgRise") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("avgRise")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("avgRise")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Stores the text unchanged. getMarketVisiTime returns it without any date formatting.
     */
    public void updateMarketVisiTime(String marketVisiTime) {
        if (mItem != null) {
            mItem.put("marketVisiTime", marketVisiTime);
        }
    }

    public String getMarketVisiTime() {
        if (mItem.containsKey("marketVisiTime")) {
            return String.valueOf(mItem.get("marketVisiTime"));
        }
        return "";
    }

    /**
     * This getter and the mobile, code and name getters that follow share one shape: a presence
     * check, then String.valueOf. The empty string is returned only for a missing key, and a
     * wrapped map is required.
     */
    public String getUserCode() {
        if (mItem.containsKey("userCode")) {
            return String.valueOf(mItem.get("userCode"));
        }
        return "";
    }

    public String getTransformBindedMobile() {
        if (mItem.containsKey("transformBindedMobile")) {
            return String.valueOf(mItem.get("transformBindedMobile"));
        }
        return "";
    }

    public String getBuyerBindedMobile() {
        if (mItem.containsKey("buyerBindedMobile")) {
            return String.valueOf(mItem.get("buyerBindedMobile"));
        }
        return "";
    }

    /**
     * Reads the key spelled exactly sellermtuiBindedMobile. It is separate from the bindedMobile
     * key used by getUserMobile.
     */
    public String getSellermtuiBindedMobile() {
        if (mItem.containsKey("sellermtuiBindedMobile")) {
            return String.valueOf(mItem.get("sellermtuiBindedMobile"));
        }
        return "";
    }

    public String getTransformCode() {
        if (mItem.containsKey("transformCode")) {
            return String.valueOf(mItem.get("transformCode"));
        }
        return "";

    }

    public String getUserName() {
        if (mItem.containsKey("userName")) {
            return String.valueOf(mItem.get("userName"));
        }
        return "";
    }

    public String getShortHand() {
        if (mItem.containsKey("shorthand")) {
            return String.valueOf(mItem.get("shorthand"));
        }
        return "";
    }

    /**
     * Reads bindedMobile, the same key getBindedMobile reads, so both always return the same text.
     */
    public String getUserMobile() {
        if (mItem.containsKey("bindedMobile")) {
            return String.valueOf(mItem.get("bindedMobile"));
        }
        return "";
    }

    /**
     * Returns the raw text form. A nested map or list stored here comes back as its toString
     * rendering, not as structured data.
     */
    public String getNegoParams() {
        if (mItem.containsKey("negoParams")) {
            return String.valueOf(mItem.get("negoParams"));
        }
        return "";
    }

    // 从bagentUserEO对象内取出
    public String getIsFrozen() {
        // Reads isFrozen one level down, from the map stored under bagentUserEO. That value must
        // be a non-null Map, because the cast is unchecked and map.containsKey is called without a
        // guard. A missing outer or inner key gives the empty string.
        if (mItem.containsKey("bagentUserEO")) {
            Map map = (Map) mItem.get("bagentUserEO");
            if (map.containsKey("isFrozen")) {
                return String.valueOf(map.get("isFrozen"));
            }
        }
        return "";
    }

    // 直接在param中取出
    public String getFrozenTrade() {
        // Uses the same key name as the nested read in getIsFrozen, but from the top level of the
        // wrapped map, so the two can return different values for one record.
        if (mItem.containsKey("isFrozen")) {
            return String.valueOf(mItem.get("isFrozen"));
        }
        return "";
    }

    /**
     * Presence alone picks the branch: an existing stockCode key wins even when its value is
     * empty. getDatePsm relies on this method to copy the code into nested maps.
     */
    public String getStockCode() {
        // 没有stockCode时取issueCode
        if (mItem.containsKey("stockCode")) {
            return String.valueOf(mItem.get("stockCode"));
        }
        if (mItem.containsKey("issueCode")) {
            return String.valueOf(mItem.get("issueCode"));
        }
        return "";
    }

    /**
     * Never adds a key. It overwrites stockCode if that key exists, otherwise certificateIssuingId
     * if that one exists, and otherwise drops the value. Null or empty input is ignored through
     * TextUtils.isEmpty. getStockCode never reads certificateIssuingId, so a write that lands
     * there does not show through getStockCode.
     */
    public void updateStockCode(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        if (mItem == null) {
            return;
        }
        if (mItem.containsKey("stockCode")) {
            mItem.put("stockCode", stockCode);
        } else if (mItem.containsKey("certificateIssuingId")) {
            mItem.put("certificateIssuingId", stockCode);
        }
    }

    /**
     * Returns the raw text with no numeric parsing, unlike the count getters further down.
     * registNum below works the same way.
     */
    public String notRegistNum() {
        if (mItem.containsKey("notRegistNum")) {
            return String.valueOf(mItem.get("notRegistNum"));
        }
        return "";
    }

    public String registNum() {
        if (mItem.containsKey("registNum")) {
            return String.valueOf(mItem.get("registNum"));
        }
        return "";
    }


    /**
     * Reads issueCode only, with no stockCode step, so it can differ from getStockCode on the same
     * record when both keys exist.
     */
    public String getIssueCode() {
        if (mItem.containsKey("issueCode")) {
            return String.valueOf(mItem.get("issueCode"));
        }
        return "";
    }

    /**
     * Unlike updateStockCode, this always writes, adding the key if needed. Null or empty input is
     * ignored, so the code cannot be cleared this way.
     */
    public void updateIssueCode(String issueCode) {
        if (TextUtils.isEmpty(issueCode)) {
            return;
        }
        if (mItem != null) {
            mItem.put("issueCode", issueCode);
        }
    }

    /**
     * Reads issueImageUrl directly. This is also the second key getSubImageUrl tries.
     */
    public String getIssueImageUrl() {
        if (mItem.containsKey("issueImageUrl")) {
            return String.valueOf(mItem.get("issueImageUrl"));
        }
        return "";
    }

    public String getIssueShort() {
        if (mItem.containsKey("issueShort")) {
            return String.valueOf(mItem.get("issueShort"));
        }
        return "";
    }

    /**
     * Same guard as updateIssueCode: null or empty input is ignored, and otherwise issueShort is
     * added or overwritten.
     */
    public void updateIssueShort(String issueShort) {
        if (TextUtils.isEmpty(issueShort)) {
            return;
        }
        if (mItem != null) {
            mItem.put("issueShort", issueShort);
        }
    }


    /**
     * Reads the price key. A stored "12.50" returns 12.5, and an absent key returns 0.0, so
     * callers cannot tell a zero price from a missing one.
     */
    public double getCurrentPrice() {
        try {
            if (!mItem.containsKey("price") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("price")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("price")));
        } catch (Exception e) {
            return 0.0;
        }
    }


    /**
     * Each price getter from here to getEndPrice follows the same steps. A missing key or a
     * flagged-empty value returns 0.0. Otherwise Double.valueOf parses the text, and a
     * NumberFormatException, or the NullPointerException from a null map, is caught and becomes
     * 0.0.
     */
    public double getIssuePrice() {
        try {
            if (!mItem.containsKey("issuePrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("issuePrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("issuePrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public double getMaxPrice() {
        try {
            if (!mItem.containsKey("maxPrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("maxPrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("maxPrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public double getMinPrice() {
        try {
            if (!mItem.containsKey("minPrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("minPrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("minPrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Same parse as the other price getters, on prevPrice; a non-numeric value such as "--" gives
     * 0.0.
     */
    public double getPrevPrice() {
        try {
            if (!mItem.containsKey("prevPrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("prevPrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("prevPrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public double getStartPrice() {
        try {
            if (!mItem.containsKey("startPrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("startPrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("startPrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public double getEndPrice() {
        try {
            if (!mItem.containsKey("endPrice") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("endPrice")))) {
                return 0.0f;
            }
            return Double.valueOf(String.valueOf(mItem.get("endPrice")));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Parsed as a double first, so decimal or exponent text such as "1.5E3" works and gives 1500.
     * Values beyond the long range saturate at Long.MAX_VALUE or Long.MIN_VALUE under Java's
     * double-to-long narrowing.
     */
    public long getTotalVolume() {
        try {
            if (!mItem.containsKey("totalVolume") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalVolume")))) {
                return 0;
            }
            return Double.valueOf(String.valueOf(mItem.get("totalVolume"))).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Truncates, then clamps negatives to zero, so "-7.2" becomes -7 and then 0. A missing or
     * flagged-empty value stays at 0.
     */
    public long getVolume() {
        try {
            long volume = 0;
            if (!mItem.containsKey("volume") || EditTextFilters.isEmptyText(String.valueOf(mItem.get("volume")))) {
                volume = 0;
            } else {
                volume = Double.valueOf(String.valueOf(mItem.get("volume"))).longValue();
            }
            return volume >= 0 ? volume : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores a boxed Long. Because getVolume clamps on read, a negative value written here still
     * reads back as 0.
     */
    public void updateVolume(long volume) {
        if (mItem != null) {
            mItem.put("volume", volume);
        }
    }

    /**
     * Tries riseRatio, then chgpct. An empty riseRatio is skipped, so riseRatio "" with chgpct
     * "1.2" yields 1.2. A riseRatio that is present but non-numeric throws inside the try and
     * returns 0.0 without trying chgpct.
     */
    public double getRiseRatio() {
        try {
            if (mItem.containsKey("riseRatio") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("riseRatio")))) {
                return Double.valueOf(String.valueOf(mItem.get("riseRatio")));
            } else if (mItem.containsKey("chgpct") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("chgpct")))) {
                return Double.valueOf(String.valueOf(mItem.get("chgpct")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Single-key amount read: a missing, flagged-empty or non-numeric totalMoney gives 0.0.
     */
    public double getTotalMoney() {
        try {
            if (mItem.containsKey("totalMoney") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalMoney")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalMoney")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getFloatingValue() {
        try {
            if (mItem.containsKey("floatingValue") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("floatingValue")))) {
                return Double.valueOf(String.valueOf(mItem.get("floatingValue")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * A count kept as long: "2500.7" truncates to 2500.
     */
    public long getFloatingNum() {
        try {
            if (mItem.containsKey("floatingNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("floatingNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("floatingNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Tries issueNum, then listingNum, each skipped when flagged empty. The value is truncated, so
     * "1000.9" gives 1000. A non-numeric issueNum ends the method with 0 rather than falling back.
     */
    public long getIssueNum() {
        try {
            if (mItem.containsKey("issueNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("issueNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("issueNum"))).longValue();
            } else if (mItem.containsKey("listingNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("listingNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("listingNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Tries dischargeValue, then circulatingValue, with the same skip-empty and
     * stop-on-parse-error rules as getRiseRatio.
     */
    public double getDischargeValue() {
        try {
            if (mItem.containsKey("dischargeValue") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("dischargeValue")))) {
                return Double.valueOf(String.valueOf(mItem.get("dischargeValue")));
            } else if (mItem.containsKey("circulatingValue") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("circulatingValue")))) {
                return Double.valueOf(String.valueOf(mItem.get("circulatingValue")));
            }

            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Only key presence decides each branch, so an organAbbreviation mapped to an empty string or
     * to null returns "" or "null" instead of falling through to the next key.
     */
    public String getOrganShortCode() {
        // 依次取organAbbreviation、organShortCode、orgName
        if (mItem.containsKey("organAbbreviation")) {
            return String.valueOf(mItem.get("organAbbreviation"));
        }
        if (mItem.containsKey("organShortCode")) {
            return String.valueOf(mItem.get("organShortCode"));
        }

        if (mItem.containsKey("orgName")) {
            return String.valueOf(mItem.get("orgName"));
        }
        return "";
    }

    /**
     * Writes organShortCode, but getOrganShortCode prefers organAbbreviation, so the new value is
     * read back only when that key is absent.
     */
    public void updateOrganShortCode(String organShortCode) {
        if (TextUtils.isEmpty(organShortCode)) {
            return;
        }
        if (mItem != null) {
            mItem.put("organShortCode", organShortCode);
        }
    }

    /**
     * Null or empty input is ignored, so this cannot clear tradeType. Once it is set, isTradeType
     * reports true.
     */
    public void updateTradeType(String tradeType) {
        if (TextUtils.isEmpty(tradeType)) {
            return;
        }
        if (mItem != null) {
            mItem.put("tradeType", tradeType);
        }
    }

    /**
     * Has a null-map guard, unlike most string getters. A tradeType that is present but holds null
     * returns the text "null".
     */
    public String getTradeType() {
        if (mItem != null && mItem.containsKey("tradeType")) {
            return String.valueOf(mItem.get("tradeType"));
        }
        return "";
    }

    /**
     * Writes this record's stock code into the nested date map before wrapping it. Because the
     * code comes from getStockCode, it may be the issueCode or "". The nested map is changed in
     * place and shared with the returned wrapper. The value under date must be a non-null Map. A
     * missing key returns null.
     */
    public ParseStringMap getDatePsm() {
        if (mItem.containsKey("date")) {
            Map<String, Object> item = (Map<String, Object>) mItem.get("date");
            item.put("stockCode", getStockCode());
            return new ParseStringMap(item);
        }
        return null;
    }

    /**
     * Truncated long read of cycleNum, used to build the chart keys below. Missing or bad text
     * gives 0.
     */
    public long getCycleNum() {
        try {
            if (mItem.containsKey("cycleNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("cycleNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("cycleNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * Keeps the first eight characters of time and parses them, so "123456789012" gives 12345678.
     * A time shorter than eight characters throws StringIndexOutOfBoundsException, which the empty
     * catch turns into 0, as it does for non-numeric text.
     */
    public long get5MinTimeForCount() {
        try {
            if (mItem.containsKey("time") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("time")))) {
                return Double.valueOf(String.valueOf(mItem.get("time")).substring(0, 8)).longValue();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Joins the truncated time and cycleNum as decimal text, not by arithmetic. Count 12345678
     * with cycle 3 gives 123456783, and with cycle 12 gives 1234567812. When both are 0 the text
     * is "00", which parses to 0.
     */
    public long get5MinTimeForKey() {
        try {
            return Double.valueOf(String.valueOf(get5MinTimeForCount()) + String.valueOf(getCycleNum())).longValue();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Parses the whole time text, so sort order follows its numeric value. The value goes through
     * a double, so digit strings of up to 15 digits convert exactly.
     */
    public long get5MinTimeForSort() {
        try {
            if (mItem.containsKey("time") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("time")))) {
                return Double.valueOf(String.valueOf(mItem.get("time"))).longValue();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Delegates unchanged, so minute, K-line and five-minute sorting all use the same number.
     */
    public long getMinTimeForSort() {
        return get5MinTimeForSort();
    }

    public long getKlineTimeForSort() {
        return get5MinTimeForSort();
    }

    /**
     * Appends cycleNum, padded to two digits by DecimalFormat("00"), after the full time. Time
     * 1234 with cycle 5 gives 123405. A cycle of 100 or more keeps all its digits, so cycle 123
     * gives 1234123.
     */
    public long getWeekTimeForSort() {
        try {
            String time = "" + String.valueOf(get5MinTimeForSort());
            return Double.valueOf(time + new DecimalFormat("00").format(getCycleNum())).longValue();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Formatting is left to DateUtils.toHourMinuteFromCompact. Any exception it throws is
     * swallowed and the empty string is returned. getFMinVisiTime below behaves exactly the same.
     */
    public String getMinVisiTime() {
        try {
            if (mItem.containsKey("time")) {
                return DateUtils.toHourMinuteFromCompact(String.valueOf(mItem.get("time")));
            }
        } catch (Exception e) {
        }
        return "";
    }


    public String getFMinVisiTime() {
        try {
            if (mItem.containsKey("time")) {
                return DateUtils.toHourMinuteFromCompact(String.valueOf(mItem.get("time")));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same guard and swallowed exceptions as getMinVisiTime, but formats the time with
     * DateUtils.toDateFromCompactDay.
     */
    public String getMonthMinVisiTime() {
        try {
            if (mItem.containsKey("time")) {
                return DateUtils.toDateFromCompactDay(String.valueOf(mItem.get("time")));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns centerTime unformatted. The catch can only meet a NullPointerException from a null
     * map.
     */
    public String getLaunchTime() {
        try {
            if (mItem.containsKey("centerTime")) {
                return String.valueOf(mItem.get("centerTime"));
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * The period selects both the source key and the format. 0 formats time with
     * toDateFromCompactDay. -1 formats time with toDateHourMinuteFromCompact. Any other value
     * formats lastTradeDay with toDateFromCompactDay. A missing key in the chosen branch, or any
     * exception, gives the empty string.
     */
    public String getKLineVisiTime(int period) {
        try {
            if (period == 0) {
                if (mItem.containsKey("time")) {
                    return DateUtils.toDateFromCompactDay(String.valueOf(mItem.get("time")));
                }
            } else if (period == -1) {
                if (mItem.containsKey("time")) {
                    return DateUtils.toDateHourMinuteFromCompact(String.valueOf(mItem.get("time")));
                }
            } else {
                if (mItem.containsKey("lastTradeDay")) {
                    return DateUtils.toDateFromCompactDay(String.valueOf(mItem.get("lastTradeDay")));
                }
            }
        } catch (Exception e) {
        }

        return "";
    }


    /**
     * Reads avgPrice; getMa5 also falls back to this key when ma5 is missing.
     */
    public double getAvgPrice() {
        try {
            if (mItem.containsKey("avgPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("avgPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("avgPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }


    /**
     * Single-key double read with the usual 0.0 default for missing, flagged-empty or non-numeric
     * values.
     */
    public double getTurnoverRate() {
        try {
            if (mItem.containsKey("turnoverRate") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("turnoverRate")))) {
                return Double.valueOf(String.valueOf(mItem.get("turnoverRate")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Tries rise, then chg, with the same skip-empty and stop-on-parse-error rules as
     * getRiseRatio.
     */
    public double getRise() {
        try {
            if (mItem.containsKey("rise") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("rise")))) {
                return Double.valueOf(String.valueOf(mItem.get("rise")));
            } else if (mItem.containsKey("chg") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("chg")))) {
                return Double.valueOf(String.valueOf(mItem.get("chg")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Falls back to avgPrice when ma5 is missing or flagged empty. getMa10, getMa20 and getMa30
     * have no fallback and return 0.0 in that case.
     */
    public double getMa5() {
        try {
            if (mItem.containsKey("ma5") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("ma5")))) {
                return Double.valueOf(String.valueOf(mItem.get("ma5")));
            } else if (mItem.containsKey("avgPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("avgPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("avgPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getMa10() {
        try {
            if (mItem.containsKey("ma10") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("ma10")))) {
                return Double.valueOf(String.valueOf(mItem.get("ma10")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getMa20() {
        try {
            if (mItem.containsKey("ma20") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("ma20")))) {
                return Double.valueOf(String.valueOf(mItem.get("ma20")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getMa30() {
        try {
            if (mItem.containsKey("ma30") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("ma30")))) {
                return Double.valueOf(String.valueOf(mItem.get("ma30")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Plain presence-then-text read of f10Mobile; a wrapped map is required.
     */
    public String getF10Mobile() {
        if (mItem.containsKey("f10Mobile")) {
            return String.valueOf(mItem.get("f10Mobile"));
        }
        return "";
    }


    /**
     * Returns time as raw text. This is the same key the chart getters above parse and format.
     */
    public String getOrderExchageTime() {
        if (mItem.containsKey("time")) {
            return String.valueOf(mItem.get("time"));
        }
        return "";
    }

    /**
     * Removes every colon, then parses, so "10:35:20" becomes 103520. A missing time gives "",
     * which fails to parse and returns 0, as does any other non-numeric text.
     */
    public long getOrderExchangeTimeForSort() {
        try {
            return Double.valueOf(getOrderExchageTime().replaceAll(":", "")).longValue();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The base count: getAllAvailableNum and getEntrustTotalNum return it directly, and
     * getEntrustNum and getOrderEntrustNum use it as their fallback.
     */
    public long getNum() {
        try {
            if (mItem.containsKey("num") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("num")))) {
                return Double.valueOf(String.valueOf(mItem.get("num"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Prefers the remaining quantity, remainderNum, and falls back to num. With remainderNum 200
     * and num 500 it returns 200. With remainderNum absent it returns 500.
     */
    public long getEntrustNum() {
        try {
            if (mItem.containsKey("remainderNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("remainderNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("remainderNum"))).longValue();
            } else if (mItem.containsKey("num") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("num")))) {
                return Double.valueOf(String.valueOf(mItem.get("num"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * Truncated long state code; 0 is also what a missing or unparsable value gives.
     */
    public long getBatchStateCode() {
        try {
            if (mItem.containsKey("batchStateCode") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("batchStateCode")))) {
                return Double.valueOf(String.valueOf(mItem.get("batchStateCode"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Unlike getEntrustNum, this has no fallback. An absent remainderNum gives 0, and
     * getEntrustExchangeNum then equals the full num.
     */
    public long getRemainderNum() {
        try {
            if (mItem.containsKey("remainderNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("remainderNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("remainderNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * Worked example for the holding figures below, with num 100, lockedNum 30,
     * placementsRemainderNum 40 and placementsLockedNum 10. All hold is 130, common locked 20,
     * common available 60, common hold 80 and unline hold 50, and 80 plus 50 gives back 130. No
     * result is clamped, so placement figures larger than the totals make the common values
     * negative.
     */
    public long getAllHoldNum() {
        // 总持有 = 总可用 + 总冻结
        return getAllAvailableNum() + getAllLockedNum();
    }

    /**
     * There is no separate key for the total available quantity. It is num as parsed by getNum.
     */
    public long getAllAvailableNum() {
        return getNum();
    }

    /**
     * Reads the same placementsRemainderNum key as getUnlineAvailableNum, so the two always return
     * the same number.
     */
    public long getTranferNum() {
        try {
            if (mItem.containsKey("placementsRemainderNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("placementsRemainderNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("placementsRemainderNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The total is read as one figure from lockedNum. getCommonLockedNum later derives the common
     * part by subtracting placementsLockedNum.
     */
    public long getAllLockedNum() {
        // 总冻结数 = 正常冻结 + 挂单转让冻结
        try {
            if (mItem.containsKey("lockedNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("lockedNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("lockedNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Works out to num minus placementsRemainderNum plus lockedNum minus placementsLockedNum,
     * since both parts are themselves differences.
     */
    public long getCommonHoldNum() {
        // 正常持有 = 正常可用 + 正常冻结
        return getCommonAvailableNum() + getCommonLockedNum();
    }

    public long getCommonLockedNum() {
        // 正常冻结 = 总冻结 - 挂单转让冻结
        return getAllLockedNum() - getUnlineLockedNum();
    }

    public long getCommonAvailableNum() {
        // 正常可用 = 总可用 - 挂单转让可用
        return getAllAvailableNum() - getUnlineAvailableNum();
    }

    public long getUnlineHoldNum() {
        // 挂单转让持有数 = 挂单转让可用 + 挂单转让冻结
        return getUnlineAvailableNum() + getUnlineLockedNum();
    }

    /**
     * The placement-locked count from placementsLockedNum. It is subtracted in getCommonLockedNum
     * and added in getUnlineHoldNum.
     */
    public long getUnlineLockedNum() {
        try {
            if (mItem.containsKey("placementsLockedNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("placementsLockedNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("placementsLockedNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Truncated like the other counts: "40.6" gives 40.
     */
    public long getUnlineAvailableNum() {
        // 总可用 = 正常可用 + 挂单转让可用
        try {
            if (mItem.containsKey("placementsRemainderNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("placementsRemainderNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("placementsRemainderNum"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getIssueDescription() {
        if (mItem.containsKey("issueDescription")) {
            return String.valueOf(mItem.get("issueDescription"));
        }
        return "";
    }

    /**
     * Reads the key spelled shizhisum in lower case. This is the key updateShizhiSum writes.
     */
    public double getShizhiSum() {
        try {
            if (mItem.containsKey("shizhisum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("shizhisum")))) {
                return Double.valueOf(String.valueOf(mItem.get("shizhisum")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * A map must be wrapped. Stores a boxed Double that getShizhiSum parses back.
     */
    public void updateShizhiSum(double shizhisum) {
        mItem.put("shizhisum", shizhisum);
    }


    // 转让品类
    public String getPropertyType() {
        // Only the exact texts "1" and "2" map to a name through CsiCommonUtils.getEquityTypeName.
        // A numeric value stored as a Double renders as "1.0" and gives the empty string, as does
        // any other code.
        if (mItem.containsKey("propertyType")) {
            String propertyType = String.valueOf(mItem.get("propertyType"));
            if ("1".equals(propertyType)) {
                return CsiCommonUtils.getEquityTypeName(1);
            } else if ("2".equals(propertyType)) {
                return CsiCommonUtils.getEquityTypeName(2);
            }
        }
        return "";
    }


    public double getCostPrice() {
        try {
            if (mItem.containsKey("costPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("costPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("costPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }


    /**
     * Reads lastPrice, which updateLastPrice below overwrites in place.
     */
    public double getLastPrice() {
        try {
            if (mItem.containsKey("lastPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("lastPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("lastPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * A map must be wrapped. Stores a boxed Double that getLastPrice parses back.
     */
    public void updateLastPrice(double value) {
        mItem.put("lastPrice", value);
    }

    public double getFloatingTotalProfit() {
        try {
            if (mItem.containsKey("floatingTotalProfit") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("floatingTotalProfit")))) {
                return Double.valueOf(String.valueOf(mItem.get("floatingTotalProfit")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * A map must be wrapped. Stores the value unscaled, unlike updateFloatingTotalProfitRatio.
     */
    public void updateFloatingTotalProfit(double value) {
        mItem.put("floatingTotalProfit", value);
    }


    /**
     * Returns the stored figure unchanged, so a value written through
     * updateFloatingTotalProfitRatio comes back multiplied by 100.
     */
    public double getFloatingTotalProfitRatio() {
        try {
            if (mItem.containsKey("floatingTotalProfitRatio") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("floatingTotalProfitRatio")))) {
                return Double.valueOf(String.valueOf(mItem.get("floatingTotalProfitRatio")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Stores the ratio scaled by 100, so 0.125 is stored and later read as 12.5. A map must be
     * wrapped.
     */
    public void updateFloatingTotalProfitRatio(double value) {
        mItem.put("floatingTotalProfitRatio", (value * 100.0));
    }


    /**
     * Presence, not content, picks the branch, so an empty organAbbreviation is returned instead
     * of shortName.
     */
    public String getPublisher() {
        // 没有organAbbreviation时取shortName
        if (mItem.containsKey("organAbbreviation")) {

            return String.valueOf(mItem.get("organAbbreviation"));
        } else if (mItem.containsKey("shortName")) {
            return String.valueOf(mItem.get("shortName"));
        }
        return "";
    }

    /**
     * Reads the orderType key and narrows through intValue, which truncates "2.9" to 2 and
     * saturates values outside the int range.
     */
    public int getEntrustType() {
        try {
            if (mItem.containsKey("orderType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("orderType")))) {
                return Double.valueOf(String.valueOf(mItem.get("orderType"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Tries entrustId, then listingNo, by presence only. getOrderId uses entrustId as its own
     * fallback.
     */
    public String getEntrustId() {
        if (mItem.containsKey("entrustId")) {
            return String.valueOf(mItem.get("entrustId"));
        } else if (mItem.containsKey("listingNo")) {
            return String.valueOf(mItem.get("listingNo"));
        }
        return "";
    }

    public int getCancelType() {
        try {
            if (mItem.containsKey("cancelType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("cancelType")))) {
                return Double.valueOf(String.valueOf(mItem.get("cancelType"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Tries entrustStateCode, then listingStateCode. The first is skipped only when missing or
     * flagged empty, and a non-numeric first value ends the method with 0.
     */
    public int getEntrustStateCode() {
        try {
            if (mItem.containsKey("entrustStateCode") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("entrustStateCode")))) {
                return Double.valueOf(String.valueOf(mItem.get("entrustStateCode"))).intValue();
            } else if (mItem.containsKey("listingStateCode") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("listingStateCode")))) {
                return Double.valueOf(String.valueOf(mItem.get("listingStateCode"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    public long getEntrustTotalNum() {
        return getNum();
    }

    /**
     * Traded quantity as num minus remainderNum: 500 and 120 give 380. Neither input is clamped,
     * so a remainder above num gives a negative result.
     */
    public long getEntrustExchangeNum() {
        return getEntrustTotalNum() - getRemainderNum();
    }

    /**
     * Multiplies getEntrustNum, which prefers remainderNum, by the price key: remainderNum 200 and
     * price 1.5 give 300.0. The long is widened to double before the multiplication.
     */
    public double getEntrustBuyValue() {
        return getEntrustNum() * getCurrentPrice();
    }


    /**
     * Maps entrustStateCode 1 to 7 to fixed Chinese labels, with 3 and 5 sharing one label. 0, any
     * other code, and a missing or flagged-empty value give "". Unlike getEntrustStateCode, it
     * never reads listingStateCode, and it has no catch, so non-numeric text throws
     * NumberFormatException to the caller.
     */
    public String getEntrustStateName() {
        if (mItem == null) {
            return "";
        }

        int code = 0;
        if (mItem.containsKey("entrustStateCode") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("entrustStateCode")))) {
            code = Double.valueOf(String.valueOf(mItem.get("entrustStateCode"))).intValue();
        }

        if (code == 1) {
            return "已报";
        } else if (code == 2) {
            return "待报";
        } else if (code == 3) {
            return "已撤单";
        } else if (code == 4) {
            return "待撤单";
        } else if (code == 5) {
            return "已撤单";
        } else if (code == 6) {
            return "部分成交";
        } else if (code == 7) {
            return "已成";
        }
        return "";
    }

    /**
     * Raw startTime text. The same key feeds getOrderStartTime's fallback, getTransferStartTime
     * and getTransferSellDetailStartTime.
     */
    public String getStartTime() {
        if (mItem.containsKey("startTime")) {
            return String.valueOf(mItem.get("startTime"));
        }
        return "";
    }


    /**
     * Wraps the nested accountVO map without copying it, so writes through the result change this
     * record. A null value there gives a wrapper over a null map. A value that is not a Map throws
     * ClassCastException.
     */
    public ParseStringMap getAccountVO() {
        if (mItem.containsKey("accountVO")) {
            return new ParseStringMap((Map<String, Object>) mItem.get("accountVO"));
        }
        return null;
    }

    /**
     * Has no empty-text check, but an empty string makes Double.valueOf throw
     * NumberFormatException, which the catch turns into 0.0, so the result matches the other
     * amount getters.
     */
    public double getTotolBalance() {
        try {
            if (mItem.containsKey("totolBalance")) {
                return Double.valueOf(String.valueOf(mItem.get("totolBalance")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Reads the key spelled avlibleBalance, with the usual 0.0 default.
     */
    public double getAvlibleBalance() {
        try {
            if (mItem.containsKey("avlibleBalance") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("avlibleBalance")))) {
                return Double.valueOf(String.valueOf(mItem.get("avlibleBalance")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    /**
     * Reads the key spelled frozonBalance, with the usual 0.0 default.
     */
    public double getFrozonBalance() {
        try {
            if (mItem.containsKey("frozonBalance") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("frozonBalance")))) {
                return Double.valueOf(String.valueOf(mItem.get("frozonBalance")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }


    public double getUserHoldTotalPrice() {
        try {
            if (mItem.containsKey("userHoldTotalPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("userHoldTotalPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("userHoldTotalPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getTotalAsset() {
        try {
            if (mItem.containsKey("totalAsset") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalAsset")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalAsset")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * With no map, returns the prompt text ErrorCodeManager holds for code 600085. Otherwise it
     * builds a heading line, then morning and afternoon ranges. Each bound is the first five
     * characters of amBeginTime, amEndTime, pmBeginTime or pmEndTime, so "09:30:00" becomes
     * "09:30", and a fixed default is used for any missing key. A present value shorter than five
     * characters throws StringIndexOutOfBoundsException, uncaught.
     */
    public String getExchangeTime() {
        if (mItem == null) {
            return ErrorCodeManager.getInstance().getPromptMessage(600085);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("可转让时间： \n");

        sb.append("上午 ");
        if (mItem.containsKey("amBeginTime")) {
            sb.append(String.valueOf(mItem.get("amBeginTime")).substring(0, 5));
        } else {
            sb.append("09:30");
        }
        sb.append("-");
        if (mItem.containsKey("amEndTime")) {
            sb.append(String.valueOf(mItem.get("amEndTime")).substring(0, 5));
        } else {
            sb.append("11:30");
        }

        sb.append("  下午 ");

        if (mItem.containsKey("pmBeginTime")) {
            sb.append(String.valueOf(mItem.get("pmBeginTime")).substring(0, 5));
        } else {
            sb.append("13:00");
        }
        sb.append("-");
        if (mItem.containsKey("pmEndTime")) {
            sb.append(String.valueOf(mItem.get("pmEndTime")).substring(0, 5));
        } else {
            sb.append("15:00");
        }
        return sb.toString();
    }

    /**
     * Builds the same ranges with the same defaults and the same five-character cut as
     * getExchangeTime. Only the heading line differs.
     */
    public String getCheckInTime() {
        if (mItem == null) {
            return ErrorCodeManager.getInstance().getPromptMessage(600085);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("平台登记时间（工作日）： \n");

        sb.append("上午 ");
        if (mItem.containsKey("amBeginTime")) {
            sb.append(String.valueOf(mItem.get("amBeginTime")).substring(0, 5));
        } else {
            sb.append("09:30");
        }
        sb.append("-");
        if (mItem.containsKey("amEndTime")) {
            sb.append(String.valueOf(mItem.get("amEndTime")).substring(0, 5));
        } else {
            sb.append("11:30");
        }

        sb.append("  下午 ");

        if (mItem.containsKey("pmBeginTime")) {
            sb.append(String.valueOf(mItem.get("pmBeginTime")).substring(0, 5));
        } else {
            sb.append("13:00");
        }
        sb.append("-");
        if (mItem.containsKey("pmEndTime")) {
            sb.append(String.valueOf(mItem.get("pmEndTime")).substring(0, 5));
        } else {
            sb.append("15:00");
        }
        return sb.toString();
    }

    /**
     * Uses the same five-character cut as the range builders, but returns "" instead of the 13:00
     * default when the key or the map is missing.
     */
    public String getPMBeginTime() {
        if (mItem == null) {
            return "";
        }

        if (mItem.containsKey("pmBeginTime")) {
            return String.valueOf(mItem.get("pmBeginTime")).substring(0, 5);
        }

        return "";
    }


    /**
     * Prefers num over totalDealNumber, so a record carrying both reports num. A non-numeric num
     * gives 0 without trying the second key.
     */
    public long getTotalDealNumber() {
        try {
            if (mItem.containsKey("num") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("num")))) {
                return Double.valueOf(String.valueOf(mItem.get("num"))).longValue();
            } else if (mItem.containsKey("totalDealNumber") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalDealNumber")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalDealNumber"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public double getTotalDealAmount() {
        try {
            if (mItem.containsKey("totalDealAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalDealAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalDealAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Narrowed to int through intValue, so "12.7" gives 12 and very large values saturate at
     * Integer.MAX_VALUE.
     */
    public int getTotalNumber() {
        try {
            if (mItem.containsKey("totalNumber") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalNumber")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalNumber"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public double getTotalAmount() {
        try {
            if (mItem.containsKey("totalAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("totalAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("totalAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }


    /**
     * The amount, tax and poundage getters from here follow the single-key double pattern. A
     * missing, flagged-empty or non-numeric value gives 0.0.
     */
    public double getRealTransAmount() {
        try {
            if (mItem.containsKey("realTransAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("realTransAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("realTransAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getRealTaxAmount() {
        try {
            if (mItem.containsKey("realTaxAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("realTaxAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("realTaxAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getTaxAmount() {
        try {
            if (mItem.containsKey("taxAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("taxAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("taxAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }


    public double getRealPoundageAmount() {
        try {
            if (mItem.containsKey("realPoundageAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("realPoundageAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("realPoundageAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getPoundageAmount() {
        try {
            if (mItem.containsKey("poundageAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("poundageAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("poundageAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Formats with the DateUtils.timeFormat pattern through formatParsedDateTime. Any exception
     * from parsing or formatting is swallowed and gives "".
     */
    public String getLastChangeTime() {
        try {
            if (mItem.containsKey("lastChangeTime")) {
                return DateUtils.formatParsedDateTime(DateUtils.timeFormat, String.valueOf(mItem.get("lastChangeTime")));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Tries orderId, then entrustId, by presence only. A present but empty orderId is returned as
     * it is.
     */
    public String getOrderId() {
        if (mItem.containsKey("orderId")) {
            return String.valueOf(mItem.get("orderId"));
        } else if (mItem.containsKey("entrustId")) {
            return String.valueOf(mItem.get("entrustId"));
        }
        return "";
    }

    public double getStrikePrice() {
        try {
            if (mItem.containsKey("strikePrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("strikePrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("strikePrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Single-key double read of strikeTotalMoney with the usual 0.0 defaults.
     */
    public double getStrikeTotalMoney() {
        try {
            if (mItem.containsKey("strikeTotalMoney") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("strikeTotalMoney")))) {
                return Double.valueOf(String.valueOf(mItem.get("strikeTotalMoney")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    // 起始可交易数(修改前)
    public long getBeferAssetNum() {
        // Returns -1 when the key is missing or flagged empty, but 0 when parsing fails. So -1
        // marks a value that was not supplied, while unparsable text reads the same as a real
        // zero.
        try {
            if (mItem.containsKey("beferAssetNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("beferAssetNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("beferAssetNum"))).longValue();
            }
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }

    // 修改后
    public long getAfterAssetNum() {
        // Same three outcomes as getBeferAssetNum: the parsed count, -1 when missing or flagged
        // empty, and 0 on a parse failure.
        try {
            if (mItem.containsKey("afterAssetNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("afterAssetNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("afterAssetNum"))).longValue();
            }
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }

    //费用合计(修改前)
    public double getBeforeTotal() {
        // Unlike the asset counts above, this has no -1 marker: missing and unparsable values both
        // give 0.0.
        try {
            if (mItem.containsKey("beforeTotal") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("beforeTotal")))) {
                return Double.valueOf(String.valueOf(mItem.get("beforeTotal")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    //费用合计（修改后）
    public double getAfterTotal() {
        try {
            if (mItem.containsKey("afterTotal") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("afterTotal")))) {
                return Double.valueOf(String.valueOf(mItem.get("afterTotal")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    //订单类型代码
    public String getOrderTypeCode() {
        // Returns the code as written. getOrderTypeCodeL below is the numeric view of the same
        // key.
        if (mItem.containsKey("orderTypeCode")) {
            return String.valueOf(mItem.get("orderTypeCode"));
        }
        return "";
    }

    //订单类型代码
    public long getOrderTypeCodeL() {
        // Numeric view of orderTypeCode: "3" and "3.0" both give 3, while getOrderTypeCode returns
        // them as written.
        try {
            if (mItem.containsKey("orderTypeCode") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("orderTypeCode")))) {
                return Double.valueOf(String.valueOf(mItem.get("orderTypeCode"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Tries orderStartTime, then startTime, by presence only.
     */
    public String getOrderStartTime() {
        if (mItem.containsKey("orderStartTime")) {
            return String.valueOf(mItem.get("orderStartTime"));
        } else if (mItem.containsKey("startTime")) {
            return String.valueOf(mItem.get("startTime"));
        }

        return "";
    }

    /**
     * No startTime fallback and no catch. The text goes through DateUtils.toTimeOnly, so any
     * exception it raises reaches the caller.
     */
    public String getOrderStartTime_() {
        if (mItem.containsKey("orderStartTime")) {
            return DateUtils.toTimeOnly(String.valueOf(mItem.get("orderStartTime")));
        }

        return "";
    }

    /**
     * Tries entrustNum, then num. Each is skipped when missing or flagged empty, and a non-numeric
     * entrustNum ends the method with 0.
     */
    public long getOrderEntrustNum() {
        try {
            if (mItem.containsKey("entrustNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("entrustNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("entrustNum"))).longValue();
            } else if (mItem.containsKey("num") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("num")))) {
                return Double.valueOf(String.valueOf(mItem.get("num"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    //转让金额
    public double getTransAmount() {
        try {
            if (mItem.containsKey("transAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("transAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("transAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Truncated long read of meanPerm; missing or bad text gives 0.
     */
    public long getMeanPerm() {
        try {
            if (mItem.containsKey("meanPerm") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("meanPerm")))) {
                return Double.valueOf(String.valueOf(mItem.get("meanPerm"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Int read through intValue, truncating fractions and saturating at the int range.
     */
    public int getOrderNum() {
        try {
            if (mItem.containsKey("orderNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("orderNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("orderNum"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getTransProNum() {
        try {
            if (mItem.containsKey("transProNum") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("transProNum")))) {
                return Double.valueOf(String.valueOf(mItem.get("transProNum"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Same key as getUserMobile, so both always return the same text.
     */
    public String getBindedMobile() {
        if (mItem.containsKey("bindedMobile")) {
            return String.valueOf(mItem.get("bindedMobile"));
        }
        return "";
    }

    /**
     * These member-type and sex getters return text but, unlike the plain string getters, also
     * return "" for values that isEmptyText flags. The catch only meets a NullPointerException
     * from a null map.
     */
    public String getSellerMembType() {
        try {
            if (mItem.containsKey("sellerMembType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellerMembType")))) {
                return String.valueOf(mItem.get("sellerMembType"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getBuyerMembType() {
        try {
            if (mItem.containsKey("buyerMembType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyerMembType")))) {
                return String.valueOf(mItem.get("buyerMembType"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getSellerSex() {
        try {
            if (mItem.containsKey("sellerSex") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellerSex")))) {
                return String.valueOf(mItem.get("sellerSex"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getBuyerSex() {
        try {
            if (mItem.containsKey("buyerSex") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyerSex")))) {
                return String.valueOf(mItem.get("buyerSex"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }


    public String getTransformMembType() {
        try {
            if (mItem.containsKey("transformMembType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("transformMembType")))) {
                return String.valueOf(mItem.get("transformMembType"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getMembType() {
        try {
            if (mItem.containsKey("membType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("membType")))) {
                return String.valueOf(mItem.get("membType"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }


    public String getTransformSex() {
        try {
            if (mItem.containsKey("transformSex") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("transformSex")))) {
                return String.valueOf(mItem.get("transformSex"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Reads the plain sex key, the same one getSex reads. Only this method applies the isEmptyText
     * check.
     */
    public String getBuySex() {
        try {
            if (mItem.containsKey("sex") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sex")))) {
                return String.valueOf(mItem.get("sex"));
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Raw unfreezeTime text, with no formatting and no null-map guard.
     */
    public String getUnfreezeTime() {
        if (mItem.containsKey("unfreezeTime")) {
            return String.valueOf(mItem.get("unfreezeTime"));
        }
        return "";
    }

    public String getShortName() {
        if (mItem.containsKey("shortName")) {
            return String.valueOf(mItem.get("shortName"));
        }
        return "";
    }

    public String getBuyUserId() {
        if (mItem.containsKey("buyUserId")) {
            return String.valueOf(mItem.get("buyUserId"));
        }
        return "";
    }

    public String getSellUserId() {
        if (mItem.containsKey("sellUserId")) {
            return String.valueOf(mItem.get("sellUserId"));
        }
        return "";
    }


    /**
     * Passes the startTime text to DateUtils.getMinuteDiffFromNow and returns its minute count. A
     * missing key or any exception gives 0, which callers cannot tell apart from a zero
     * difference.
     */
    public long getTransferStartTime() {
        try {
            if (mItem.containsKey("startTime")) {
                return DateUtils.getMinuteDiffFromNow(String.valueOf(mItem.get("startTime")));
            }
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * The amount, fee and balance getters in this block return 0f from the catch. It widens to the
     * same 0.0 as the missing-key path.
     */
    public double getAmount() {
        try {
            if (mItem.containsKey("amount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("amount")))) {
                return Double.valueOf(String.valueOf(mItem.get("amount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getSellPoundage() {
        try {
            if (mItem.containsKey("sellPoundage") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellPoundage")))) {
                return Double.valueOf(String.valueOf(mItem.get("sellPoundage")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getSellTax() {
        try {
            if (mItem.containsKey("sellTax") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellTax")))) {
                return Double.valueOf(String.valueOf(mItem.get("sellTax")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getSellAmount() {
        try {
            if (mItem.containsKey("sellAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("sellAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getBuyPoundage() {
        try {
            if (mItem.containsKey("buyPoundage") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyPoundage")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyPoundage")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getBuyTax() {
        try {
            if (mItem.containsKey("buyTax") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyTax")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyTax")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getBuyAmount() {
        try {
            if (mItem.containsKey("buyAmount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyAmount")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyAmount")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Single-key double read of buyBeforeAvailable with the block's 0.0 defaults.
     */
    public double getBuyBeforeAvailable() {
        try {
            if (mItem.containsKey("buyBeforeAvailable") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyBeforeAvailable")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyBeforeAvailable")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    public double getBuyAfterAvailable() {
        try {
            if (mItem.containsKey("buyAfterAvailable") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyAfterAvailable")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyAfterAvailable")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Presence-then-text read; sellShortName and buyShortName are separate keys from shortName.
     */
    public String getSellShortName() {
        if (mItem.containsKey("sellShortName")) {
            return String.valueOf(mItem.get("sellShortName"));
        }
        return "";

    }

    public String getBuyShortName() {
        if (mItem.containsKey("buyShortName")) {
            return String.valueOf(mItem.get("buyShortName"));
        }
        return "";

    }


    public String getSellerUserCode() {
        if (mItem.containsKey("sellerUserCode")) {
            return String.valueOf(mItem.get("sellerUserCode"));
        }
        return "";
    }

    public String getBuyerUserCode() {
        if (mItem.containsKey("buyerUserCode")) {
            return String.valueOf(mItem.get("buyerUserCode"));
        }
        return "";

    }

    /**
     * Single-key double read of afterAvailable, separate from the buy-side before and after keys
     * above.
     */
    public double getAfterAvailable() {
        try {
            if (mItem.containsKey("afterAvailable") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("afterAvailable")))) {
                return Double.valueOf(String.valueOf(mItem.get("afterAvailable")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0f;
        }
    }


    /**
     * Truncated long counts of assetNumSell and, below, assetPlacementsNumSell, each 0 when
     * missing or unparsable.
     */
    public long getAssetNumSell() {
        try {
            if (mItem.containsKey("assetNumSell") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("assetNumSell")))) {
                return Double.valueOf(String.valueOf(mItem.get("assetNumSell"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getAssetPlacementsNumSell() {
        try {
            if (mItem.containsKey("assetPlacementsNumSell") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("assetPlacementsNumSell")))) {
                return Double.valueOf(String.valueOf(mItem.get("assetPlacementsNumSell"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Formats startTime through DateUtils.toDateTimeText. Any exception gives "".
     */
    public String getTransferSellDetailStartTime() {
        try {
            if (mItem.containsKey("startTime")) {
                return DateUtils.toDateTimeText(String.valueOf(mItem.get("startTime")));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Uses orderStartTime only, with no startTime fallback, unlike getOrderStartTime.
     */
    public String getTransferBuyDetailStartTime() {
        try {
            if (mItem.containsKey("orderStartTime")) {
                return DateUtils.toDateTimeText(String.valueOf(mItem.get("orderStartTime")));
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Truncated long code of stopWay; missing or bad text gives 0.
     */
    public long getStopWay() {
        try {
            if (mItem.containsKey("stopWay") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("stopWay")))) {
                return Double.valueOf(String.valueOf(mItem.get("stopWay"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the truncated int code rather than a boolean, so callers compare it to numbers.
     * Missing or unparsable text gives 0.
     */
    public int isBoningStop() {
        try {
            if (mItem.containsKey("isBoningStop") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("isBoningStop")))) {
                return Double.valueOf(String.valueOf(mItem.get("isBoningStop"))).intValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getStopType() {
        try {
            if (mItem.containsKey("stopType") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("stopType")))) {
                return Double.valueOf(String.valueOf(mItem.get("stopType"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True only when the value truncates to 1, so "1", "1.0" and "1.9" are true. "true", "0" and a
     * missing key are false, and "true" fails to parse and is caught.
     */
    public boolean isCanTrade() {
        try {
            if (mItem.containsKey("isCanTrade") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("isCanTrade")))) {
                if (Double.valueOf(String.valueOf(mItem.get("isCanTrade"))).intValue() == 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Raw matter text. The catch only meets a NullPointerException from a null map.
     */
    public String getMatter() {
        try {
            if (mItem.containsKey("matter")) {
                return String.valueOf(mItem.get("matter"));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Truncated long counts for todayPurchase, and below for luckyCount and willPurchase. Each is
     * 0 when missing or unparsable.
     */
    public long getTodayPurchase() {
        try {
            if (mItem.containsKey("todayPurchase") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("todayPurchase")))) {
                return Double.valueOf(String.valueOf(mItem.get("todayPurchase"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLuckyCount() {
        try {
            if (mItem.containsKey("luckyCount") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("luckyCount")))) {
                return Double.valueOf(String.valueOf(mItem.get("luckyCount"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getWillPurchase() {
        try {
            if (mItem.containsKey("willPurchase") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("willPurchase")))) {
                return Double.valueOf(String.valueOf(mItem.get("willPurchase"))).longValue();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Single-key fee reads here and below, each 0.0 when missing, flagged empty or non-numeric.
     */
    public double getTransferPoundageFee() {
        try {
            if (mItem.containsKey("transferPoundageFee") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("transferPoundageFee")))) {
                return Double.valueOf(String.valueOf(mItem.get("transferPoundageFee")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getPoundageFee() {
        try {
            if (mItem.containsKey("poundageFee") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("poundageFee")))) {
                return Double.valueOf(String.valueOf(mItem.get("poundageFee")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }

    }

    public double getTaxFee() {
        try {
            if (mItem.containsKey("taxFee") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("taxFee")))) {
                return Double.valueOf(String.valueOf(mItem.get("taxFee")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Reads buyPrice, separate from the price key getCurrentPrice uses.
     */
    public double getBuyPrice() {
        try {
            if (mItem.containsKey("buyPrice") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyPrice")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyPrice")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getCurTotalMoney() {
        try {
            if (mItem.containsKey("curTotalMoney") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("curTotalMoney")))) {
                return Double.valueOf(String.valueOf(mItem.get("curTotalMoney")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Kept as a double rather than truncated like the other counts, so a stored "12.5" stays 12.5.
     */
    public double getShares() {
        try {
            if (mItem.containsKey("shares") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("shares")))) {
                return Double.valueOf(String.valueOf(mItem.get("shares")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Checks presence only, while getBuySex on the same key also applies isEmptyText. A stored
     * null comes back here as the text "null".
     */
    public String getSex() {
        try {
            if (mItem.containsKey("sex")) {
                return String.valueOf(mItem.get("sex"));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Raw organTypeCode text. A null map is caught and gives "".
     */
    public String getOrganTypeCode() {
        try {
            if (mItem.containsKey("organTypeCode")) {
                return String.valueOf(mItem.get("organTypeCode"));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Single-key double reads of realCollection and, below, realPayment, with the usual 0.0
     * defaults.
     */
    public double getRealCollection() {
        try {
            if (mItem.containsKey("realCollection") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("realCollection")))) {
                return Double.valueOf(String.valueOf(mItem.get("realCollection")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getRealPayment() {
        try {
            if (mItem.containsKey("realPayment") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("realPayment")))) {
                return Double.valueOf(String.valueOf(mItem.get("realPayment")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Presence-then-text read of frozenId; a wrapped map is required.
     */
    public String getFrozenId() {
        if (mItem.containsKey("frozenId")) {
            return String.valueOf(mItem.get("frozenId"));
        }
        return "";
    }

    /**
     * Poundage rates for sell, sell minimum and buy. Each is read from its own key with the usual
     * 0.0 defaults, and none is derived from another.
     */
    public double getSellTransferPoundage() {
        try {
            if (mItem.containsKey("sellTransferPoundage") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellTransferPoundage")))) {
                return Double.valueOf(String.valueOf(mItem.get("sellTransferPoundage")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getSellTransferPoundageMin() {
        try {
            if (mItem.containsKey("sellTransferPoundageMin") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("sellTransferPoundageMin")))) {
                return Double.valueOf(String.valueOf(mItem.get("sellTransferPoundageMin")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getBuyTransferPoundage() {
        try {
            if (mItem.containsKey("buyTransferPoundage") && !EditTextFilters.isEmptyText(String.valueOf(mItem.get("buyTransferPoundage")))) {
                return Double.valueOf(String.valueOf(mItem.get("buyTransferPoundage")));
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

}
