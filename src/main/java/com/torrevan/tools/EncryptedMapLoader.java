/*
 * Turns a packaged asset into readable map data. decryptFile wraps an internal file in a stream
 * that decrypts as it is read, and DecryptAndDecompressMap reads that stream as a zip and stops at
 * the named entry. getBytes drains any stream into a byte array. The three are meant to be
 * chained: the zip stream from the middle method is positioned at the start of the wanted entry
 * and can be passed straight to getBytes.
 */
package com.torrevan.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedMapLoader {

    /**
     * The same eight-byte IV is used for every file, so decryptFile keeps no per-file state.
     */
    private static final byte[] iv = new byte[] { 0, 0, 0, 0, 1, 0, 0, 1 };

    // Opens an internal asset and returns a stream that decrypts it while reading
    public static InputStream decryptFile(String name) throws Exception {
        String algoB = StringCryptor.Entschluessel("");
        // Key material is the first eight characters of a decrypted string, taken as UTF-8 bytes;
        // substring throws if that string is shorter than eight characters.
        byte[] input = StringCryptor.nurEntschluessel(StringCryptor.Entschluessel("")).substring(0,8).getBytes(StandardCharsets.UTF_8);
        // The key spec gets only the text before the first separator, while Cipher.getInstance
        // below gets the full transformation string.
        SecretKeySpec skey = new SecretKeySpec(input, algoB.split(StringCryptor.Entschluessel(""))[0]);
        IvParameterSpec ivb = new IvParameterSpec(iv);
        Cipher b2 = Cipher.getInstance(algoB);
        b2.init(Cipher.DECRYPT_MODE, skey, ivb);
        FileHandle d = Gdx.files.internal(name);
        // Decryption happens lazily as the caller reads, and the caller owns the stream and must
        // close it.
        InputStream cipherIS = new CipherInputStream(d.read(), b2);
        return cipherIS;
    }

    public static ZipInputStream DecryptAndDecompressMap(String mapname, String mapInternalName) {

        ZipInputStream zipInputStream;

        try {
            InputStream inputStream = decryptFile(mapname);
            zipInputStream = new ZipInputStream(inputStream);
            // Entries are scanned in order; returning inside the loop leaves the stream open and
            // positioned at the matching entry's data.
            ZipEntry entry = zipInputStream.getNextEntry();
            while (entry != null) {
                if(mapInternalName.equals(entry.getName()))
                    return zipInputStream;
                entry = zipInputStream.getNextEntry();
            }
            // This is reached only when no entry matches, and null is returned. Any failure, such
            // as a missing file or a wrong key, is printed and also yields null, so callers must
            // check for null.
            zipInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static byte[] getBytes(InputStream inputStream) throws IOException {

        // For a byte array stream, available() equals the remaining bytes, so one read fills the
        // buffer.
        if (inputStream instanceof ByteArrayInputStream) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return buffer;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        // Other streams are copied in 1024-byte chunks until read returns -1; on a ZipInputStream
        // that marks the end of the current entry.
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            bos.write(buffer, 0, len);
        }

        return bos.toByteArray();
    }
}
