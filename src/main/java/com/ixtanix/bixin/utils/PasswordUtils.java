/*
 * Static helpers for hashing passwords, checking password and phone formats, and formatting
 * distances.
 */
package com.ixtanix.bixin.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 密码加密（单向 SHA-256，十六进制）、密码与手机号格式校验，以及距离的显示格式。
 */
public class PasswordUtils {

    /**
     * 单向加密，发送给服务器和保存在本地的都是这个值。
     */
    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // String.valueOf turns null into the text "null", so a null input still produces a
            // hash.
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex digits per byte, so the 32-byte digest becomes 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 两次输入都不为空且完全相同。
     */
    public static boolean passwordsMatch(String first, String second) {
        // Uses non-short-circuit OR, so both checks run; either side empty or null gives false.
        if (TextUtils.isEmpty(first) | TextUtils.isEmpty(second)) {
            return false;
        }
        return first.equals(second);
    }

    /**
     * 密码为 6-16 位字母或数字。
     */
    public static boolean isPasswordValid(String password) {
        // matches tests the whole string, so "abc1234!" fails and "abc123" passes.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 手机号为 1 开头的 11 位数字。
     */
    public static boolean isPhoneNumber(String phone) {
        // Example: "13812345678" passes; "23812345678" or a ten-digit number fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 公里数保留一位小数，如 2.345 显示为 "2.3"。
     */
    public static String formatDistance(double km) {
        // Locale.US keeps a dot as the decimal sign on every device; 12 prints as "12.0".
        return String.format(Locale.US, "%.1f", km);
    }
}
