package tv.privonex.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decryption of the media URLs the server sends (Base64 text, DES/ECB/PKCS5Padding). Without
 * a key, or when the text does not decrypt, the text is returned unchanged, so plain URLs pass
 * through.
 */
public class DesUtil {

    public static String decrypt(String text, String key) {
        // A null text comes back as null. An empty key counts as no key.
        if (text == null || key == null || key.length() == 0) {
            return text;
        }
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
