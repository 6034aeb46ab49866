/*
 * Provides MD5 hex digests, a request signature made from two rounds of MD5, and Triple DES string
 * encryption with a key kept in a file. encryptWithStoredKey loads the key from keyPath, or
 * creates and saves a new one, then returns Base64 ciphertext. decryptWithStoredKey reads the same
 * file and reverses the steps, so both calls need the same path, such as the one from keyFilePath.
 * Failures are caught and logged, and they show up as null or empty results instead of exceptions.
 */
package com.brisatro.logistics.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtils {



    /**
     * Hashes the UTF-8 bytes of the string. A null string throws NullPointerException.
     */
    public static String digestString(String string) {
        return md5Hex(string.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null if decryption fails, for example with the wrong key or input that is not a
     * whole number of 8-byte blocks.
     */
    private static String decrypt3DES(byte[] text, SecretKey key) {
        // 算法解密
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decoder = cipher.doFinal(text);

            result = new String(decoder, "utf-8");
        } catch (Exception e) {
            System.out.println("解密出错:" + e.getMessage());
        }

        return result;
    }

    /**
     * If the key file is missing or unreadable, a newly generated key overwrites it. Ciphertext
     * made under the earlier key then no longer decrypts through this path.
     */
    public static String encryptWithStoredKey(String text, String keyPath) {
        SecretKey key = readKeyFile(keyPath);

        if (key == null) {
            key = generateKey();
            writeKeyFile(key, keyPath);
        }
        // Base64.DEFAULT wraps long output and adds a trailing newline. decryptWithStoredKey
        // decodes with the same flag.
        String token = Base64.encodeToString(encrypt3DES(text, key), Base64.DEFAULT);
        return token;
    }


    /**
     * Returns null if the cipher cannot be created, initialized or run.
     */
    private static byte[] encrypt3DES(String text, SecretKey key) {
        // 算法加密
        byte[] result = null;

        try {
            // 实例化加密提供者对象
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key); // ENCRYPT_MODE 加密 DECRYPT_MODE 解密

            result = cipher.doFinal(text.getBytes("utf-8"));
        } catch (Exception e) {
            System.out.println("加密出错：" + e.getMessage());
        }

        return result;
    }


    /**
     * Hashes the given bytes and returns 32 lowercase hex characters, or an empty string if MD5 is
     * unavailable.
     */
    public static String md5Hex(byte[] digest) {
        // 执行消息摘要

        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(digest);
            byte[] b = m.digest();

            for (int i = 0; i < b.length; i++) { //  字节数组转换成十六进制字符串
                // Pads single-digit bytes so every byte takes two characters: 0x0a becomes "0a",
                // not "a".
                if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & b[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & b[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Joins springCloudIds, timestamp and appid in that order. For example, "a", "1" and "x" give
     * "a1x". That string is hashed and the first 20 of the 32 hex characters are kept. A fixed
     * suffix is appended and the result is hashed again into 32 hex characters. getBytes uses the
     * platform charset, which is UTF-8 on Android.
     */
    public static String signature(String appid, String springCloudIds, String timestamp) {
        String sign = springCloudIds + timestamp + appid;
        String bigSecret = md5Hex(sign.getBytes());
        String Secret = bigSecret.substring(0, 20);
        String allSecret = Secret + "SIGN_SALT_PLACEHOLDER";
        String signture = md5Hex(allSecret.getBytes());
        return signture;
    }


    /**
     * Generates a 168-bit DESede key, then rebuilds it from its encoded bytes through
     * DESedeKeySpec and SecretKeyFactory. Returns null if any step throws.
     */
    public static SecretKey generateKey() {
        SecretKey secretKey_2 = null;
        try {
            //获得一个DESede密钥生成器
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede");
            //初始化密钥生成器
            keyGenerator.init(168);
            //生产密钥
            SecretKey secretKey = keyGenerator.generateKey();
            //获得密钥的二进制编码形式
            byte[] keyBytes = secretKey.getEncoded();

            // 生成密钥
            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            secretKey_2 = factory.generateSecret(keySpec);
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.d("测试", e1.toString());
        }

        return secretKey_2;
    }

    public static String keyFilePath(Context context) {

        // The key file lives in the app cache directory, which the system may clear. After that,
        // decryptWithStoredKey returns an empty string and encryptWithStoredKey creates a new key.
        return context.getCacheDir().getAbsolutePath() + File.separator + "a.a";
    }


    /**
     * Returns an empty string for a null or empty token or an unreadable key file, and null if
     * decryption fails. The do-while(false) exists only so break can jump to the return.
     */
    public static String decryptWithStoredKey(String token, String keyPath) {
        String result = "";
        if (!TextUtils.isEmpty(token)) {
            do {
                SecretKey key = readKeyFile(keyPath);
                if (key == null) break;

                byte[] decrypted = Base64.decode(token.getBytes(), Base64.DEFAULT);
                result = decrypt3DES(decrypted, key);

            } while (false);
        }

        return result;
    }


    /**
     * Reads back the serialized key object that writeKeyFile stores. Any failure, including a
     * missing file, gives null.
     */
    private static SecretKey readKeyFile(String fileName) {
        SecretKey secretKey = null;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(fileName);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                secretKey = (SecretKey) objectInputStream.readObject();
            }
        } catch (Exception e) {
            Log.d("测试:读取key:", e.toString());
        }
        return secretKey;
    }

    /**
     * Uses Java object serialization, the format readKeyFile expects. Returns true only when the
     * write, flush and close all succeeded.
     */
    private static boolean writeKeyFile(SecretKey key, String keyPath) {
        boolean flag = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(keyPath);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(key);
            objectOutputStream.flush();
            objectOutputStream.close();
            flag = true;
        } catch (Exception e) {
            Log.d("测试", e.toString());
        }
        return flag;
    }


}
