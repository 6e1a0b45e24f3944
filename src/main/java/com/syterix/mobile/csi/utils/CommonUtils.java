/*
 * Static helpers with no shared state: random minute quotes for testing, a log file stream, number
 * and display-width formatting, masking of card, phone, ID, email and name strings for display,
 * JPEG-to-Base64 conversion of bitmaps, and digit-to-Chinese-numeral lookup. Each method stands
 * alone. Several maskers return their input unchanged when its length is outside the one format
 * they handle, so the result can be shown directly either way.
 */
package com.syterix.mobile.csi.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.veltefen.sdk.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * 生成模拟数据用于测试
     */
    public static List<Map<String, Object>> generateMockQuotes() {
        // Builds 241 points (i from 0 to 240) as a random walk: each point's end price becomes the
        // next point's start price, so the series has no gaps.
        List<Map<String, Object>> mock = new ArrayList<Map<String, Object>>();
        // The first start price lies in [10, 10000).
        double pre = 10 + Math.random() * 9990;
        boolean flag = false;
        for(int i = 0; i <= 240; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("stockCode", "101201605040007");
            // Time values run consecutively from 16939 to 17179.
            item.put("time", String.valueOf(16939 + i));
            item.put("volume", "0");
            item.put("totalMoney", Math.random() * 100000);
            item.put("totalVolume", (int)(Math.random() * 1000));
            // The direction flips on each i divisible by 3 or 5. For example, i=0 flips to
            // falling, i=3 to rising, i=5 to falling and i=6 to rising, which gives short runs of
            // mixed length.
            if (i % 5 == 0 || i % 3 == 0) {
                flag = !flag;
            }
            // Each step moves the price by less than 2 in the current direction.
            double endPrice = flag ? pre - Math.random() * 2 : pre + Math.random() * 2;
            // End prices never fall below 2; a clamped end price lands in [2, 3).
            if(endPrice < 2) {
                endPrice = 2 + Math.random();
            }
            // Low and high bracket both the start and end price, then widen by a random amount
            // below 1 so the bar has wicks.
            double minPrice = pre < endPrice ? pre : endPrice;
            double maxPrice = pre > endPrice ? pre : endPrice;
            item.put("prevPrice", String.valueOf(pre));
            item.put("startPrice", String.valueOf(pre));
            item.put("minPrice", String.valueOf(minPrice - Math.random()));
            item.put("endPrice", String.valueOf(endPrice));
            item.put("maxPrice", String.valueOf(maxPrice + Math.random()));
            // The spot price is a random point between the start and end price, and it is also
            // used as the average.
            double randomPrice = (pre + Math.random() * (endPrice - pre));
            item.put("price", String.valueOf(randomPrice));
            item.put("avgPrice", String.valueOf(randomPrice));
            mock.add(item);

            pre = endPrice;
        }
        return mock;
    }

    /**
     * Opens a new stream to fileName inside a JZLOG folder under external storage, creating the
     * folder when absent. An existing file of that name is truncated. Any failure returns null, so
     * callers must check the result.
     */
    public static FileOutputStream createLogFile(String fileName) {
        FileOutputStream fos = null;
        try
        {
            File path = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory();
            }
            File dir = new File(path + File.separator + "JZLOG");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir + File.separator + fileName);
            fos = new FileOutputStream(file);
        } catch (Exception e) {
        }
        return fos;
    }

    /**
     * Renders any value as an integer string by parsing its text as a float and truncating toward
     * zero: "12.9" gives "12" and "-3.7" gives "-3". Null gives "" and unparseable text gives "0".
     */
    public static String toIntString(Object object) {
        if (object == null) {
            return "";
        } else {
            float f = 0;
            try {
                f = Float.parseFloat(object.toString());
            } catch (Exception e) {

            }
            int k = (int) f;
            return k + "";
        }
    }


    /**
     * 遮掩银行卡号，除后四位，全部用*代替
     * @param bankNumber
     */
    public static String maskBankCard(String bankNumber) {

        // Only 19- or 20-digit numbers are masked; other lengths pass through unchanged. For
        // example, a 19-digit number ending in 4321 becomes "**** **** **** 4321".
        if(bankNumber.length() != 19 && bankNumber.length() != 20) {
            return bankNumber;
        }
        String result = "**** **** **** " + bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
        return result;
    }

    /**
     * 格式化银行卡尾号
     * @param bankTailNum
     */
    public static String formatTailDigits(String bankTailNum) {

        // Null, empty or shorter-than-four input gives an empty string; otherwise "6222001234",
        // for example, gives "尾号1234".
        if (bankTailNum == null || "".equals(bankTailNum)){
            return "";
        }else if (bankTailNum.length() < 4) {
            return "";
        }
        return "尾号"
                + bankTailNum.substring(bankTailNum.length() - 4,bankTailNum.length());
    }


    public static String maskPhone10(String phone) {
        // Only 10-character input is masked, keeping the first three and last three characters:
        // "0212345678" becomes "021****678".
        if(phone.length() != 10) {
            return phone;
        }
        String result;

        result = phone.substring(0, 3) + "****" +  phone.substring(phone.length() - 3, phone.length());

        return result;
    }

    /**
     * 隐藏名称首字，替换成 * 号
     * @param name
     */
    public static String maskFirstChar(String name) {

        if (name == null || "".equals(name)){
            return name;
        }
        StringBuffer maskedName = new StringBuffer();

        // The output keeps the input's length: "Wang" becomes "*ang".
        for (int i = 0; i < name.length(); i++) {
            if (i == 0) {
                maskedName.append("*");
            } else {
                maskedName.append(name.charAt(i));
            }
        }
        return maskedName.toString();
    }
    /**
     * 手机号掩码，替换后是 XXX****XXXX
     *
     * @param name
     */
    public static String maskPhone11(String name) {

        // Input of 11 or more characters keeps its first three and last four characters:
        // "13812345678" becomes "138****5678". Anything between those is dropped, so longer input
        // also collapses to 11 characters.
        if (name == null || name.length() < 11){
            return name;
        }
        return name.substring(0, 3)
                + "****"
                + name.substring(name.length() - 4,name.length());
    }

    /**
     * 对邮箱的字符进行掩码，展示前三位，用*代替剩余的，稍后接上@及剩余地址
     *
     * @param name
     */
    public static String maskEmailUser(String name) {

        if (EditTextFilters.isEmptyText(name)){
            return "";
        }

        // @前
        String username = name.split("@")[0];

        if (username.length() > 3 && name.split("@").length > 1) {
            // @后
            String emailHost = name.split("@")[1];
            StringBuffer usernameXXX = new StringBuffer();
            for (int i = 0; i < username.length() - 3; i++) {
                usernameXXX.append("*");
            }
            return username.substring(0, 3) + usernameXXX.toString() +  "@" + emailHost;
        }
        return name;
    }


    public static int getDisplayWidth(String str) {

        // Counts display columns. Chars from 913 up to 65509 count 2, chars 0 to 255 count 1, and
        // chars 256 to 912 add nothing. For example, "ab中" gives 1 + 1 + 2 = 4.
        char[] cs = str.toCharArray();

        int displayWidth = 0;
        for(int i = 0; i < cs.length; ++i) {
            if((cs[i] >= 913) && (cs[i] <= 65509)) {
                displayWidth += 2;
            } else if((cs[i] >= 0) && (cs[i] <= 255)) {
                displayWidth++;
            }
        }
        return displayWidth;
    }

    /**
     * Checks if the given string is numeric.
     *
     * @param str
     *            The string to be checked for numerical factor.
     * @return The boolean value indicating whether or not the string is
     *         numerical.
     */
    public static boolean isNumeric(String str) {
        if (str.matches("\\d+(.\\d+)?")) {// digits, optionally followed by any single character and more digits
            return true;
        } else {
            return false;
        }
    }

    /***
     * 识别码掩码
     *
     * @param identifier
     */
    public static String maskIdNumber(String identifier) {
        // Only 10-character identifiers are masked, keeping two leading characters and one
        // trailing character: "A123456789" becomes "A1****9".
        if(identifier.length() != 10) {
            return identifier;
        }
        return identifier.substring(0, 2) + "****" + identifier.substring(identifier.length() - 1, identifier.length());
    }

    /**
     * 账户尾号
     *
     * @param itemName
     */
    public static String formatTailDigitsSafe(String itemName) {

        // Unlike formatTailDigits, only null or empty input is filtered here; "12345678" gives
        // "尾号5678".
        if (TextUtils.isEmpty(itemName)) {

            return "";
        }
        StringBuffer result = new StringBuffer();
        result.append("尾号");
        result.append(itemName.substring(itemName.length()- 4, itemName.length()));

        return result.toString();

    }


    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 80. A null bitmap skips everything and returns
                // null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close works because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encode(bitmapBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String toChineseNumeral(int index)
    {
        String indexStr = null;
        // Maps a zero-based index to the Chinese numeral one higher: 0 gives "一" and 9 gives "十".
        // Any other value returns null.
        switch(index)
        {
            case 0:
                indexStr = "一";
                break;
            case 1:
                indexStr = "二";
                break;
            case 2:
                indexStr = "三";
                break;
            case 3:
                indexStr = "四";
                break;
            case 4:
                indexStr = "五";
                break;
            case 5:
                indexStr = "六";
                break;
            case 6:
                indexStr = "七";
                break;
            case 7:
                indexStr = "八";
                break;
            case 8:
                indexStr = "九";
                break;
            case 9:
                indexStr = "十";
                break;
            default:
                break;
        }
        return indexStr;
    }

}
