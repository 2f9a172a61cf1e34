/*
 * Holds one key in a static field; each init call replaces it.
 */
package com.common.baselib.encrypt;

/**
 * AES/ECB 加密的密钥
 */
public class AES_ECB {
    private static String sKey;

    public static void init(String key) {
        sKey = key;
    }
}
