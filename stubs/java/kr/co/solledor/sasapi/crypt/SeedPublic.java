// Stand-in for the NHIS scraping SDK's SEED cipher (the SDK's own class is not in the tree). HttpTask uses it
// only to encrypt a SCRAP reply when the page sends a "random-bytes" key; the app runs with crypto mode off.
// The cipher comes from a JCA provider that offers SEED (for example BouncyCastle, when it is on the class
// path); without one, enc throws. Only encryption is here.
package kr.co.solledor.sasapi.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SeedPublic {
    /** Output as Base64 text; any other mode gives lowercase hex. */
    public static final int BASE64_MODE = 1;

    private byte[] key;
    private int binaryMode = BASE64_MODE;
    private String prefix = "";

    public SeedPublic() {
    }

    /** A 16-byte key is used as it is; any other length is reduced to the first 16 bytes of its SHA-256. */
    public void driveKeyFromByteArray(byte[] bytes) {
        if (bytes.length == 16) {
            key = bytes.clone();
            return;
        }
        try {
            key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(bytes), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setBinaryMode(int mode) {
        binaryMode = mode;
    }

    /** Put before every encrypted text, so a reader can tell it from plain text. */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    /** prefix + SEED/ECB/PKCS5Padding encryption of the UTF-8 text, as Base64 or hex. */
    public String enc(String text) {
        if (key == null) {
            throw new IllegalStateException("no key");
        }
        try {
            Cipher cipher = seedCipher();
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SEED"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            if (binaryMode == BASE64_MODE) {
                return prefix + java.util.Base64.getEncoder().encodeToString(out);
            }
            StringBuilder hex = new StringBuilder(prefix);
            for (byte b : out) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("SEED encryption failed: " + e.getMessage(), e);
        }
    }

    private static Cipher seedCipher() throws Exception {
        String transformation = "SEED/ECB/PKCS5Padding";
        try {
            return Cipher.getInstance(transformation);
        } catch (java.security.NoSuchAlgorithmException e) {
            Provider bc = (Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider")
                    .getDeclaredConstructor().newInstance();
            Security.addProvider(bc);
            return Cipher.getInstance(transformation, bc);
        }
    }
}
