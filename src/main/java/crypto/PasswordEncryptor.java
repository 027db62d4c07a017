package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a secret (a new password, a verification code) for the trip to the server: AES under a
 * key made from the account (the first 16 bytes of its SHA-256), Base64 without wrapping. The
 * server, knowing the account, decrypts it.
 */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    public static String encrypt(String account, String secret) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest((account == null ? "" : account).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] sealed = cipher.doFinal((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
