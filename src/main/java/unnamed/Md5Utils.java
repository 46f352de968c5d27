/*
 * Hashes the UTF-8 bytes of a string and writes each digest byte as two hex digits.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text is hashed as the empty string, so null and "" give the same digest.
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The high nibble comes first, and masking with 0xf drops the sign extension of
                // negative bytes: byte -1 (0xff) gives f, then f.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
