/*
 * Decrypts Base64-encoded strings with one fixed key built once in the static block, and the other
 * classes here take asset names, patterns and text through these methods. On Android,
 * Entschluessel also compares the app's package ID with an expected value and ends the process if
 * they differ. nurEntschluessel only decrypts, and it is used for that comparison so the check
 * does not call itself. Both print the error and return null when decryption fails.
 */
package com.torrevan.tools;

import com.torrevan.core.XeraGame;
import com.torrevan.helper.AndroidKlassen.Base64;
import com.torrevan.helper.Manager.PlatformManager;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class StringCryptor {
    private static final SecretKeySpec secretKeySpec;
    /**
     * The transformation name is stored Base64-encoded and decoded once when the class loads.
     */
    private static final String algorithmusMitZusatz = new String(Base64.decode("QUVTL0NCQy9QS0NTNVBhZGRpbmc=", 0), StandardCharsets.UTF_8);
    // AES key bytes; replace with the real key
    private static final byte[] ivBytes = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    static {
        // The algorithm name is the text before the first occurrence of the fourth character of
        // the transformation string.
        String algorithmus = algorithmusMitZusatz.split(algorithmusMitZusatz.substring(3, 4))[0];
        secretKeySpec = new SecretKeySpec(ivBytes, algorithmus);
    }

    public static String Entschluessel(String value) {
        // Cipher.getInstance gets only the algorithm part, so the provider's default mode and
        // padding apply, and no IV is passed.
        String algorithmus = algorithmusMitZusatz.split(algorithmusMitZusatz.substring(3, 4))[0];
        byte[] valueB = Base64.decode(value.getBytes(StandardCharsets.UTF_8), 0);
        try {
            Cipher cipher = Cipher.getInstance(algorithmus);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Decryption runs before the platform check, so input that fails to decrypt throws
            // here and skips the check.
            byte[] done = cipher.doFinal(valueB);
            // The package check is skipped when the platform cannot be queried
            boolean plattformAbfragbar;
            try {
                // This first call only probes whether the platform can be queried; any exception
                // is caught and marks it as unavailable.
                XeraGame.AndroidOSBasedDevice();
                plattformAbfragbar = true;
            } catch (Exception e) {
                plattformAbfragbar = false;
            }
            if (plattformAbfragbar && XeraGame.AndroidOSBasedDevice()) {
                // The package ID without its last character is compared with a decrypted expected
                // value, and a mismatch exits the process at once.
                if (PlatformManager.getPackageID() != null && !PlatformManager.getPackageID().substring(0, PlatformManager.getPackageID().length() - 1).equals(nurEntschluessel("d87YtkcHFpRtplQNB/MHB933XPzQjOWRw6w7txXNzPo="))) {
                    System.exit(0);
                }
            }
            return new String(done, StandardCharsets.UTF_8);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String nurEntschluessel(String value) {
        String algorithmus = algorithmusMitZusatz.split(algorithmusMitZusatz.substring(3, 4))[0];
        // Decodes and decrypts the same way as Entschluessel, but without the platform check.
        byte[] valueB = Base64.decode(value.getBytes(StandardCharsets.UTF_8), 0);
        try {
            Cipher cipher = Cipher.getInstance(algorithmus);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] done = cipher.doFinal(valueB);
            return new String(done, StandardCharsets.UTF_8);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
