/*
 * Stores and reads the app's local lists in SQLite: recent scans, self-selected items, hold
 * records, the market list, gesture entries, recent logins, selected commodities and user scans.
 * Most methods open a new writable connection through openDatabase, do their work, usually inside
 * a transaction, and close the connection in a finally block. The shared database field therefore
 * points to a live connection only during a call. Compound operations such as saveRecentScan,
 * saveGesture and the replace methods are built from the single-step helpers, and each helper
 * opens and closes its own connection. Exceptions are printed and swallowed, so callers get
 * default results such as 0, false, "" or empty collections.
 */
package com.syterix.mobile.csi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.database.DatabaseHelper;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.model.ParseStringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalDbManager {

    Context context;
    /**
     * Reassigned by every openDatabase call and closed at the end of each operation, so outside a
     * method call it refers to a closed connection.
     */
    public SQLiteDatabase database;
    /**
     * A new helper is created on every open, so this only ever holds the helper behind the most
     * recent connection.
     */
    DatabaseHelper dbHelper;

    /**
     * Serializes row payloads into the gsonData column and parses them back as HashMap in
     * getSelfSelectStocks and getMarketList.
     */
    Gson gson = new Gson();

    /**
     * The stored context is the one every data method passes to openDatabase and closeDatabase.
     */
    public LocalDbManager(Context context) {
        this.context = context;
    }

    /**
     * Uses the context argument rather than the field. Each call replaces both dbHelper and
     * database.
     */
    public void openDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Ignores its argument. The isOpen check lets a second close in the same call pass harmlessly,
     * as in upsertRow. It needs openDatabase to have run at least once, since database starts out
     * null.
     */
    public void closeDatabase(Context context) {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails inside
     * SQLite. It stays 0 if an exception is thrown before the insert returns.
     */
    public synchronized long insertRow(String tableName, ContentValues vals) {
        long id = 0;
        try {
            openDatabase(context);
            // Because of the transaction, endTransaction in the finally block commits only if
            // setTransactionSuccessful was reached, and rolls back otherwise.
            database.beginTransaction();
            // 插入
            id = database.insert(tableName, null, vals);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }

        return id;
    }

    /**
     * All rows go in one transaction. A thrown exception rolls back the whole batch. A row that
     * insert rejects only returns -1, so that row is skipped while the rest still commit.
     */
    public synchronized void insertRows(String tableName, List<ContentValues> listValues) {
        try {
            openDatabase(context);
            database.beginTransaction();
            for (ContentValues vals : listValues) {
                // 插入
                database.insert(tableName, null, vals);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
    }

    /**
     * Runs without a transaction and without synchronization. It returns the number of rows whose
     * code column equals code, or 0 when none match or on error. String.valueOf turns a null code
     * into the text "null".
     */
    public int updateByCode(String tableName, ContentValues vals, String code) {
        int rowsAffected = 0;
        try {
            openDatabase(context);
            // 更新
            String where = " code = ? ";
            rowsAffected = database.update(tableName, vals, where, new String[]{String.valueOf(code)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(context);
        }
        return rowsAffected;
    }

    /**
     * keyColName is appended right after WHERE, so it must be a whole condition whose ?
     * placeholders match keyColValues, for example "code = ?" with {"A1"}. The same string is used
     * as the update's where clause. The update path returns a row count and the insert path
     * returns a row id.
     */
    public long upsertRow(String tableName, ContentValues vals, String keyColName, String[] keyColValues) {
        long id = 0;
        try {
            openDatabase(context);
            String qry = "SELECT * FROM " + tableName + " WHERE " + keyColName;
            Cursor c = database.rawQuery(qry, keyColValues);
            boolean found = c.moveToFirst();
            c.close();
            if (found) {
                // 更新
                id = database.update(tableName, vals, keyColName, keyColValues);
            } else {
                // 插入
                closeDatabase(context);
                // The connection is closed first because insertRow opens and closes its own
                // connection and replaces the database field. The finally block then finds it
                // already closed.
                id = insertRow(tableName, vals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(context);
        }
        return id;
    }

    /**
     * The where text is passed as raw SQL with no bind arguments, so callers embed values already
     * escaped, as unselectStock and the gesture methods do. A null where deletes every row.
     */
    public void deleteWhere(String tableName, String where) {
        try {
            openDatabase(context);
            database.beginTransaction();
            // 删除
            database.delete(tableName, where, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
    }

    /**
     * Removes every row. The replace methods call it first, then insert the new rows in a separate
     * transaction through insertRows.
     */
    public synchronized void clearTable(String tableName) {
        try {
            openDatabase(context);
            database.beginTransaction();
            database.delete(tableName, null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
    }

    /**
     * 最近扫描的公有资产
     */
    public synchronized ArrayList<Map<String, Object>> getRecentScans() {
        // Rows come back oldest first by the stored day count. The code and name columns are
        // exposed under the keys issueCode and issueShort.
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_RECENT_SCAN ORDER BY time";
            Cursor c = database.rawQuery(sql, null);
            Map<String, Object> map;
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    map = new HashMap<String, Object>();
                    // Column names are looked up per row; a missing column index makes getString
                    // throw, which ends the read and returns the rows collected so far.
                    map.put("issueCode", c.getString(c.getColumnIndex("code")));
                    map.put("issueShort", c.getString(c.getColumnIndex("name")));
                    map.put("stockCode", c.getString(c.getColumnIndex("stockCode")));
                    map.put("ischecks", c.getString(c.getColumnIndex("ischecks")));
                    map.put("time", c.getString(c.getColumnIndex("time")));
                    map.put("gsonData", c.getString(c.getColumnIndex("gsonData")));
                    data.add(map);
                }
            }
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return data;
    }

    /**
     * 按名称查询下载线程记录，数据库在返回前已关闭
     */
    public Cursor queryDownloadThread(String name) {
        try {
            openDatabase(context);
            String sql = "SELECT * FROM T_DOWNLOADTHREAD WHERE name = ?";
            // The name is bound as an argument rather than concatenated; a null name becomes the
            // text "null".
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(name)});
            // 在关闭数据库前读取结果到游标窗口
            c.getCount();
            return c;
        } catch (Exception e) {
            // Any exception yields null, so callers must handle a null cursor.
            return null;
        } finally {
            closeDatabase(context);
        }
    }

    public synchronized boolean isSelfSelected(String code){
        // When not authenticated, returns false without touching the database, which also makes
        // saveRecentScan store ischecks "2".
        if(!AppConfig.isAuthenticated()){
            return false;
        }
        boolean rez = false;
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_SELF_SELECT where code = ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(code)});
            // moveToFirst is true exactly when at least one row matches, so duplicate codes still
            // give true.
            rez = c.moveToFirst();
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rez;
    }

    /**
     * Same existence test as isSelfSelected but against T_RECENT_SCAN and with no authentication
     * check.
     */
    public synchronized boolean isRecentScanned(String code) {
        boolean rez = false;
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_RECENT_SCAN WHERE code = ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(code)});
            rez = c.moveToFirst();
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rez;
    }

    /**
     * 取消对该个股的自选
     */
    public synchronized void unselectStock(String issueCode) {
        //判断是否添加至最近
        if(isRecentScanned(issueCode)){
            // "2" is the same value saveRecentScan writes for an item that is not self-selected,
            // so the recent-scan row stays consistent after unselecting.
            ContentValues values = new ContentValues();
            values.put("ischecks","2");
            updateByCode("T_RECENT_SCAN",values,issueCode);
        }
        // deleteWhere takes no bind arguments, so the code is quoted with sqlEscapeString; for
        // example O'K becomes 'O''K'.
        deleteWhere("T_SELF_SELECT", "code" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(issueCode)));
    }

    /**
     * 同步列表，只获取前1000条，结果保存为持仓记录
     */
    public void syncSelfSelect() {
        // Asks for page 1 with 1000 entries per page and an empty issueCode, so at most the first
        // 1000 entries come back.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("countPerPages", 1000);
        dataMap.put("pageNumbers", 1);
        dataMap.put("issueCode", "");
        // The callback runs when the request completes. It walks rez to "result", then "data",
        // then "resultsList". A missing key or a failed cast at any level leaves the empty list in
        // place.
        AccountApi.getAssetInfoList(dataMap, new ResultCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> rez) {
                        super.onSuccess(rez);
                        ArrayList<Map<String, Object>> selfSelects = new ArrayList<Map<String, Object>>();
                        if (rez != null && rez.containsKey("result")) {
                            Map<String, Object> resu = null;
                            try {
                                resu = (Map<String, Object>) rez.get("result");
                            } catch (Exception e) {
                            }
                            if (resu != null && resu.containsKey("data")) {
                                Map<String, Object> data = null;
                                try {
                                    data = (Map<String, Object>) (resu.get("data"));
                                } catch (Exception de) {
                                }
                                if (data != null) {
                                    try {
                                        selfSelects = (ArrayList<Map<String, Object>>) data.get("resultsList");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        // The fetched list is stored as hold records, not in T_SELF_SELECT. An
                        // empty result still clears T_HOLD_RECORD, because replaceHoldRecords
                        // always clears first.
                        replaceHoldRecords(selfSelects);
                    }
                }
        );
    }

    /**
     * 删除table，保存self select
     */
    private synchronized void replaceSelfSelect(ArrayList<Map<String, Object>> records) {
        // The table is cleared in its own transaction before the new rows are inserted in another,
        // so a null or empty list leaves it empty.
        clearTable("T_SELF_SELECT");
        //保存selfselecct
        if (records != null && records.size() != 0) {
            List<ContentValues> valList = new ArrayList<>();
            for (Map<String, Object> record : records) {
                ParseStringMap psm = new ParseStringMap(record);
                // The stored object is the nested map from getDatePsm. The five identifying fields
                // of the outer record are copied onto it, and it is saved as JSON keyed by issue
                // code.
                ParseStringMap pm = psm.getDatePsm();
                pm.updateIssueCode(psm.getIssueCode());
                pm.updateIssueShort(psm.getIssueShort());
                pm.updateStockCode(psm.getStockCode());
                pm.updateOrganShortCode(psm.getOrganShortCode());
                pm.updateTradeType(psm.getTradeType());

                ContentValues vals = new ContentValues();
                vals.put("code", pm.getIssueCode());
                vals.put("gsonData", gson.toJson(pm.getItem()));
                valList.add(vals);
            }
            insertRows("T_SELF_SELECT", valList);
        }
    }

    /**
     * 保存持仓记录
     */
    public synchronized void replaceHoldRecords(List<Map<String, Object>> holdLst) {
        // Clears first, so a null or empty list leaves T_HOLD_RECORD empty.
        clearTable("T_HOLD_RECORD");
        if (holdLst != null && holdLst.size() != 0) {
            ArrayList<ContentValues> list = new ArrayList<>();
            for (Map<String, Object> holdRecord : holdLst) {
                ParseStringMap hrMap = new ParseStringMap(holdRecord);
                ContentValues vals = new ContentValues();
                vals.put("stockId", hrMap.getStockCode());
                // The whole incoming map is stored as JSON. Only the stock code is pulled out into
                // the stockId column, which getHoldStockIds later reads.
                vals.put("gsonData", gson.toJson(holdRecord));
                list.add(vals);
            }
            insertRows("T_HOLD_RECORD", list);
        }
    }

    /**
     * 保存最近扫描记录，已存在则更新
     */
    public synchronized void saveRecentScan(ParseStringMap psm) {
        // Nothing is saved when the record or its item map is missing.
        if (psm == null || psm.getItem() == null){
            return;
        }
        String issueCode = psm.getIssueCode();

        ContentValues vals = new ContentValues();
        vals.put("code", issueCode);
        vals.put("name", psm.getIssueShort());
        vals.put("stockCode", psm.getStockCode());
        vals.put("gsonData", gson.toJson(psm.getItem()));
        // ischecks is "1" when the code is in T_SELF_SELECT and "2" otherwise. unselectStock later
        // flips it back to "2".
        if (isSelfSelected(issueCode)) {
            vals.put("ischecks", "1");
        } else {
            vals.put("ischecks", "2");
        }
        // time holds whole days, and deleteOldRecentScans compares against the same unit.
        vals.put("time", DateUtils.currentDaysSinceEpoch());
        // Each check and each write opens its own connection. synchronized keeps this instance's
        // calls from interleaving between the check and the write.
        if (isRecentScanned(issueCode)) {
            updateByCode("T_RECENT_SCAN", vals, issueCode);
        } else {
            insertRow("T_RECENT_SCAN", vals);
        }
    }

    /**
     * 删除旧的最近扫描
     */
    public synchronized void deleteOldRecentScans() {
        //超过缓存时间
        deleteWhere("T_RECENT_SCAN", "time <= " + (DateUtils.currentDaysSinceEpoch() - 7));
    }

    /**
     * Existence test on t_gesture by code; returns false on error.
     */
    public synchronized boolean hasGesture(String code) {
        boolean rez = false;
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM t_gesture where code = ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(code)});
            rez = c.moveToFirst();
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rez;
    }

    public synchronized void saveGesture(String code, String content) {
        // Saves only when both code and content are non-empty. Any existing row for the code is
        // deleted and a fresh one inserted, which resets isCanTry to 1.
        if (!EditTextFilters.isEmptyText(code) && !EditTextFilters.isEmptyText(content)) {
            ContentValues cv = new ContentValues();
            cv.put("code", code);
            cv.put("content", content);
            cv.put("isCanTry", 1);
            if (hasGesture(code)) {
                deleteWhere("t_gesture", "code = " + DatabaseUtils.sqlEscapeString(code));
            }
            insertRow("t_gesture", cv);
        }
    }

    /**
     * Empty codes are ignored. Deletion runs only after hasGesture confirms a row exists.
     */
    public synchronized void deleteGesture(String code) {
        if (EditTextFilters.isEmptyText(code)){
            return;
        }
        if (hasGesture(code)){
            deleteWhere("t_gesture", "code = " + DatabaseUtils.sqlEscapeString(code));
        }
    }

    /**
     * Returns the content of the first matching row, or "" when there is no row or on error.
     */
    public synchronized String getGestureContent(String code) {
        String rez = "";
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT content FROM t_gesture where code = ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(code)});
            if (c!=null && c.getCount() > 0){
                // The loop body breaks after one row, so it acts as a single read of the first
                // row.
                while (c.moveToNext()){
                    rez = c.getString(0);
                    break;
                }
            }
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rez;
    }

    /**
     * Defaults to true, including when no row exists or an error occurs. Only a stored isCanTry of
     * exactly 0 in the first row gives false; for example 1 or 5 both give true.
     */
    public synchronized boolean canTryGesture(String code) {
        boolean rez = true;
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT isCanTry FROM t_gesture where code = ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(code)});
            if (c!=null && c.getCount() > 0){
                while (c.moveToNext()){
                    if (c.getInt(0) == 0 ){
                        rez = false;
                    }
                    break;
                }
            }
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rez;
    }

    /**
     * Runs without a transaction and updates every row with this code. If there is no row, nothing
     * changes and no row is created.
     */
    public synchronized void updateGestureTry(String code, int isCanTry) {
        try {
            openDatabase(context);
            ContentValues values = new ContentValues();
            values.put("isCanTry",isCanTry);
            database.update("t_gesture",values," code = ? ",new String[]{code});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(context);
        }
    }

    /**
     * 提取所有持仓的代码
     */
    public synchronized Set<String> getHoldStockIds() {
        // Returns an empty set when not authenticated. Duplicate stockIds across hold rows
        // collapse into one entry.
        Set<String> rtSet = new HashSet<>();
        if(!AppConfig.isAuthenticated()){
            return rtSet;
        }
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_HOLD_RECORD";
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    rtSet.add(c.getString(c.getColumnIndex("stockId")));
                }
                c.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rtSet;
    }


    /**
     * A phone is required. Nickname and image code are stored only when non-empty. Every call
     * inserts a new row, and duplicates are filtered when read in getRecentLogins.
     */
    public synchronized void saveRecentLogin(String phone,String nickname,String imgCode) {
        if(TextUtils.isEmpty(phone)){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bindMobile", phone);
        if (!EditTextFilters.isEmptyText(nickname)){
            values.put("name", nickname);
        }
        if (!EditTextFilters.isEmptyText(imgCode)){
            values.put("imgCode", imgCode);
        }
        insertRow("T_RECENT_LOGIN_NEW", values);
    }

    public synchronized List<Map<String,String>> getRecentLogins() {

        // Reads newest first by _id and returns up to three entries with distinct phone numbers.
        // For example, with rows A, A, B, A, C, D, the result is A, B, C.
        List<Map<String,String>> rtList = new ArrayList<>();
        if (rtList.size() > 0){
            rtList.clear();
        }
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_RECENT_LOGIN_NEW ORDER BY _id DESC";
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                String phone = null;
                String phone_two = null;
                while (c.moveToNext()) {
                    Map<String,String> map = new HashMap<>();
                    String bindPhone = c.getString(c.getColumnIndex("bindMobile"));
                    // Only the first two kept phones need remembering, because the loop stops once
                    // a third entry is added.
                    if(bindPhone.equals(phone) || bindPhone.equals(phone_two)){
                        continue;
                    }
                    // These checks run before the add, so size 0 marks the first kept phone and
                    // size 1 marks the second.
                    if(rtList.size() == 0){
                        phone = bindPhone;
                    }
                    if(rtList.size() == 1){
                        phone_two = bindPhone;
                    }
                    String nickname = c.getString(c.getColumnIndex("name"));
                    String imgCode = c.getString(c.getColumnIndex("imgCode"));
                    if (!EditTextFilters.isEmptyText(bindPhone)){
                        map.put("bindMobile",bindPhone);
                    }
                    if (!EditTextFilters.isEmptyText(nickname)){
                        map.put("name", nickname);
                    }
                    if (!EditTextFilters.isEmptyText(imgCode)){
                        map.put("imgCode", imgCode);
                    }

                    // Empty nickname or image fields are left out of the map rather than stored as
                    // empty strings.
                    rtList.add(map);
                    //最多保留3个
                    if(rtList.size() == 3) {
                        break;
                    }
                }
                c.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rtList;
    }

    /**
     * Both fields are required. Every call inserts a new row, so repeated selections produce
     * repeated rows.
     */
    public synchronized void saveSelectedCommodity(String issueShort,String issueCode) {
        if(TextUtils.isEmpty(issueShort) || TextUtils.isEmpty(issueCode)){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("issueShort",issueShort);
        values.put("issueCode",issueCode);
        insertRow("T_SELECTED_COMMODITY", values);
    }

    public synchronized List<Map<String,Object>> getSelectedCommodities() {
        // Returns all rows newest first, duplicates included. Empty fields are omitted from each
        // map.
        List<Map<String,Object>> rtList = new ArrayList<>();
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_SELECTED_COMMODITY ORDER BY _id DESC";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Map<String,Object> map = new HashMap<>();
                    String issueShort = cursor.getString(cursor.getColumnIndex("issueShort"));
                    String issueCode = cursor.getString(cursor.getColumnIndex("issueCode"));
                    if (!EditTextFilters.isEmptyText(issueShort)){
                        map.put("issueShort",issueShort);
                    }
                    if (!EditTextFilters.isEmptyText(issueCode)){
                        map.put("issueCode", issueCode);
                    }
                    rtList.add(map);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return rtList;
    }

    public synchronized Map<String,ParseStringMap> getSelfSelectStocks(Set<String> holdIds){
        // Keyed by the stock code read from each stored JSON. A later row with the same stock code
        // overwrites an earlier one.
        Map<String, ParseStringMap> localSelfMap = new ConcurrentHashMap<String, ParseStringMap>();
        if (!AppConfig.isAuthenticated()){
            return localSelfMap;
        }
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_SELF_SELECT";
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String jsonStr = c.getString(c.getColumnIndex("gsonData"));
                    // Parsing into a raw HashMap gives Gson's default types, so JSON numbers come
                    // back as Double.
                    Map<String, Object> pMap = gson.fromJson(jsonStr, HashMap.class);
                    ParseStringMap psm = new ParseStringMap(pMap);
                    // Each entry is flagged as self-selected and marked as held when its stock
                    // code is in holdIds, the set that getHoldStockIds returns.
                    psm.updateMarketHold(holdIds.contains(psm.getStockCode()));
                    psm.updateMarketSelf(true);
                    localSelfMap.put(psm.getStockCode(), psm);
                }
                c.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return localSelfMap;
    }

    /**
     * Its arguments match the results of getHoldStockIds and getSelfSelectStocks, so those run
     * first. Entries are keyed by the stockId column, and the self flag comes from localSelfMap's
     * keys.
     */
    public   synchronized Map<String, ParseStringMap> getMarketList(Set<String> holdStockIds, Map<String, ParseStringMap> localSelfMap){
        Map<String, ParseStringMap> localMap = new ConcurrentHashMap<>();
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_MARKET_LIST";
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String stockId = c.getString(c.getColumnIndex("stockId"));
                    String jsonStr = c.getString(c.getColumnIndex("gsonData"));
                    Map<String, Object> pMap = gson.fromJson(jsonStr, HashMap.class);
                    ParseStringMap psm = new ParseStringMap(pMap);
                    psm.updateMarketHold(holdStockIds.contains(stockId));
                    psm.updateMarketSelf(localSelfMap.containsKey(stockId));
                    localMap.put(stockId, psm);
                }
                c.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return localMap;
    }

    public synchronized void replaceMarketList(Map<String, ParseStringMap> market) {
        // The previous list is cleared before the new one is written. A null or empty map leaves
        // T_MARKET_LIST empty.
        clearTable("T_MARKET_LIST");

        if (market != null && !market.isEmpty()) {
            List<ContentValues> valueMaps = new ArrayList<>();
            for (Map.Entry<String, ParseStringMap> stock : market.entrySet()) {
                String stockId = stock.getKey();
                ParseStringMap stockMap = stock.getValue();
                ContentValues vals = new ContentValues();
                vals.put("stockId", stockId);
                // Only the item map is serialized, so the hold and self flags are recomputed on
                // read by getMarketList.
                vals.put("gsonData", gson.toJson(stockMap.getItem()));
                valueMaps.add(vals);
            }
            insertRows("T_MARKET_LIST", valueMaps);
        }
    }

    /**
     * Returns every row of T_MY_USER_SCAN as userCode and userType strings, in the table's natural
     * order.
     */
    public   synchronized ArrayList<Map<String, Object>>  getMyUserScans(){
        ArrayList<Map<String, Object>>  data = new ArrayList<Map<String, Object>>();
        try {
            openDatabase(context);
            database.beginTransaction();
            String sql = "SELECT * FROM T_MY_USER_SCAN";
            Cursor c = database.rawQuery(sql, null);
            Map<String, Object> map;
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    map = new HashMap<>();
                    map.put("userCode", c.getString(c.getColumnIndex("userCode")));
                    map.put("userType", c.getString(c.getColumnIndex("userType")));
                    data.add(map);
                }
            }
            c.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase(context);
        }
        return data;
    }
}
