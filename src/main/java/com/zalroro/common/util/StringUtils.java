/*
 * Static string helpers that count character classes, measure width with non-ASCII characters
 * counted double, encode to Base64 and MD5, normalise phone numbers carrying the 86 country code,
 * read and write the system clipboard, build a font tag, URL-decode, and parse ints leniently.
 * Failures are mostly swallowed and turned into a fallback value such as null, "", "no_image.gif",
 * the input itself or a default int.
 */
package com.zalroro.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zalroro.common.bean.ColorTextBean;
import com.zalroro.common.globle.AssertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具类
 */

public class StringUtils {
    /**
     * 判断字符串类型
     */
    public static int isLetterDigit(String str) {
        // Each flag is set to 1 at most once, so the result counts how many classes occur, from 0
        // to 3: "abc123" gives 2, "ab_1" gives 3, and "a b" gives 2 because the space belongs to
        // no class. A null str throws.
        int letter = 0;
        int number = 0;
        int specialStr = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                number = 1;
            } else if (Character.isLetter(c)) {
                letter = 1;
            } else {
                // Only the listed symbols count; other punctuation such as ',' or '/' adds
                // nothing.
                if ("_!@#$%&?*+().-".contains("" + str.charAt(i))) {
                    specialStr = 1;
                }
            }
        }
        return number + letter + specialStr;
    }


    /**
     * 获得字符串长度
     *
     * @param value 需要计算长度的字符串
     * @return 字符串长度
     */
    public static int getStringLen(String value) {
        // ASCII字符计1, 其余字符计2
        int length = 0;
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < value.length(); i++) {
                // Example: "ab中" gives 1 + 1 + 2 = 4, and null or "" gives 0.
                if (value.charAt(i) < 128)
                    length++;
                else
                    length += 2;

            }
        }
        LogUtil.e("长度为*****" + length);
        return length;
    }

    public static String encryptBASE64(String key) {
        LogUtil.e("str =" + key);
        if (key == null || key.length() == 0)
            return null;

        try {

            byte[] bytes = key.getBytes("UTF-8");
            // NO_WRAP keeps the output on one line with no trailing newline.
            return new String(Base64.encode(bytes, 0, bytes.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String getMd5(String string) {
        if (string == null || string.length() < 1) {
            return "no_image.gif";
        } else {

            MessageDigest m = null;

            try {

                m = MessageDigest.getInstance("MD5");

                // getBytes() uses the platform default charset, so non-ASCII input is hashed
                // according to that charset.
                byte[] digest = m.digest(string.getBytes());


                StringBuilder hexString = new StringBuilder(40);

                for (int a : digest) {

                    // Bytes are signed, so the mask maps e.g. -1 to 255 ("ff"). Values below 16
                    // get a leading "0", so every byte yields two hex digits and the result is 32
                    // lowercase characters.
                    a &= 0xff;
                    if (a >> 4 == 0) {
                        hexString.append("0");
                        hexString.append(Integer.toHexString(a));
                    } else {
                        hexString.append(Integer.toHexString(a));
                    }


                }
                if (hexString.length() < 24) {
                    return hexString.toString();
                } else {
                    return hexString.toString();
                }


            } catch (NoSuchAlgorithmException e) {
                LogUtil.e("MD5加密失败");
                return "no_image.gif";
            }
        }


    }


    /**
     * @param phone 电话号码
     */
    public static String getReallyPhone(String phone)
    {
        //去除所有的空格和+86
        phone = phone.replaceAll(" ", "").replace("+86","");
        //去除开头的不带+的中国的区号86
        if (phone.startsWith("86")) {
            // This is reached only when the first two characters are "86". Input shorter than two
            // characters skips this step. Example: "+86 131 2345 6789" gives
            // "13123456789".
            phone = phone.substring(2);
        }
        // Anything other than exactly 11 characters beginning with "1" yields "". For example,
        // "010 1234 5678" has 11 characters but starts with 0. A null phone throws earlier, at the
        // first replaceAll.
        if (phone.length() != 11) return "";
        if (!"1".equals(phone.substring(0, 1))) return "";
        return phone;
    }

    /**
     * @desc 获取剪贴板内容
     */
    public static String getClipboardText(Context context){
        try {
            // Each absent piece (no service, no clip, no items, or no text on the first item)
            // returns "". Only the first item is read, and an item holding only a URI or intent
            // has no text.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) return "";
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) return "";
            if (clipData.getItemCount() <= 0) return "";
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) return "";
            if (item.getText() == null) return "";
            return item.getText().toString();
        }catch (Exception e) {
            AssertUtils.Companion.notError(e);
            return "";
        }
    }

    /**
     * 将字符串保存在剪贴板
     */
    public static void setStringClipbord(String str, Context context) {
        //获取剪贴板管理器：
        try {
            // A null manager makes setPrimaryClip throw NullPointerException, which the catch
            // prints and drops; "Label" is the clip's description, not part of the copied text.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", str);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static StringBuilder getHtmlStr(ColorTextBean e) {
        // Example: color "#ff0000" and text "hi" give <font color=#ff0000 size='20'>hi</font>; the
        // color is inserted without quotes.
        return new StringBuilder().append("<font color=").append(e.getColor())
                .append(" size='20'").append(">").append(e.getText()).append("</font>");
    }

    public static String getDecode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String result;
        try {
            // URLDecoder turns "+" into a space and decodes %XX escapes, so "a%20b+c" gives "a b
            // c". A malformed escape such as "%zz" throws IllegalArgumentException, and the input
            // is returned unchanged.
            result = URLDecoder.decode(str, "UTF-8");
        } catch (Exception ex) {
            Log.e("Link", "getDecode " + ex.getMessage());
            result = str;
        }
        return result;
    }

    public static int getIntByStr(String str) {
        return getIntByStr(str, 0);
    }

    public static int getIntByStr(String str, int defVal) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Integer.valueOf accepts only an optional sign and digits within int range, so "
                // 5", "1.5" and "3000000000" all fall back to defVal.
                return Integer.valueOf(str);
            } catch (Exception ignore) {
            }
        }
        return defVal;
    }

}
