/*
 * Non-instantiable holder of two static methods that both return null.
 */
package com.jalvodex.security;

public final class Crypto {

    private Crypto() {}

    public static String decrypt() {
        return null;
    }

    public static String crypt() {
        return null;
    }

}
