package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key sent for a verification code: SHA-256 over the phone and the code, in hex, so the code
 * itself does not travel a second time.
 */
public final class CodeEncoder {
    private CodeEncoder() {
    }

    public static String encode(String phone, String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(((phone == null ? "" : phone) + ":" + (code == null ? "" : code)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
