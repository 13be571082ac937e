/*
 * Holds one static method and no state. A fresh Random each call gives a new nonce, so two
 * signatures for identical inputs differ.
 */
package com.dorratra.dlqd.app.identify.card;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 身份证识别初始化所需的 hmac_sha1 签名。
 */
public class GenerateSign {

    /**
     * raw = "a=key&b=过期时间&c=当前时间&d=随机数"，签名 = Base64(HMAC_SHA1(secret, raw) 的字节 + raw 的字节)。
     */
    public static String appSign(String apiKey, String apiSecret, long currentTime, long expireTime) {
        try {
            // nextInt(Integer.MAX_VALUE) returns 0 up to MAX_VALUE - 1, so d is never negative.
            int rdm = new Random().nextInt(Integer.MAX_VALUE);
            String raw = "a=" + apiKey + "&b=" + expireTime + "&c=" + currentTime + "&d=" + rdm;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(apiSecret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] hmac = mac.doFinal(raw.getBytes("UTF-8"));
            byte[] rawBytes = raw.getBytes("UTF-8");
            // HMAC-SHA1 yields 20 bytes, so the first 20 decoded bytes are the MAC and the rest is
            // raw: a 60-byte raw gives 80 bytes, or 108 Base64 characters.
            byte[] all = new byte[hmac.length + rawBytes.length];
            System.arraycopy(hmac, 0, all, 0, hmac.length);
            System.arraycopy(rawBytes, 0, all, hmac.length, rawBytes.length);
            // NO_WRAP keeps the result on one line with no line breaks.
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure of algorithm lookup, encoding or key setup is rethrown unchecked; the
            // method never returns null.
            throw new IllegalStateException(e);
        }
    }
}
