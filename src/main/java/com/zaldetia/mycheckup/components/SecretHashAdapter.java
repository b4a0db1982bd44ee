/*
 * Computes the SHA-256 digest of a string as lowercase hex, and compares a string against a stored
 * digest. Both methods repeat the same digest-and-encode steps, so their outputs match only while
 * those steps stay identical.
 */
package com.zaldetia.mycheckup.components;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// SHA-256 해시를 16진수 문자열로 생성/비교
public class SecretHashAdapter {
    public static String getHash(String strPlainString) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // getBytes() uses the platform default charset, so the same text hashes alike only
            // where that charset is the same.
            digest.update(strPlainString.getBytes());

            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();

            // Adding 0x100 forces three hex digits, so substring(1) keeps two: byte 0x0a gives
            // 266, "10a", then "0a"; byte -1 masks to 255, giving "1ff", then "ff". The result is
            // 64 characters.
            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));

            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            UserDefine.LOG("[Fail] Get Hash");
            UserDefine.LOG("[NoSuchAlgorithmException] " + e.toString());
            result = null;
        }
        UserDefine.LOG("[Success] Get Hash");
        return result;
    }

    public static boolean checkHash(String strHashString, String strPlainString) {
        boolean bResult = false;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            digest.update(strPlainString.getBytes());

            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();

            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));

            bResult = hexString.toString().equals(strHashString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            UserDefine.LOG("[Fail] Check Hash");
            UserDefine.LOG("[NoSuchAlgorithmException] " + e.toString());
            bResult = false;
        }
        UserDefine.LOG("[Sucess] Check Hash");
        return bResult;
    }
}
