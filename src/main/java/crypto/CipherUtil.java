/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64. Each call builds a new Cipher, and the three named encrypt helpers just forward to
 * encrypt.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher the app and the backend share: AES/CBC with a fixed key and IV, so the same text
 * always encrypts to the same Base64 string and stored values can be compared as sent.
 */
public final class CipherUtil {
    /**
     * Both are 16 ASCII characters, so 16 bytes in UTF-8. The key gives AES-128, and the IV
     * matches the 16-byte CBC block.
     */
    private static final byte[] KEY = "LudoTournamentK1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "LudoTournamentI1".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        // A new instance per call, since a Cipher keeps state between init and doFinal and is not
        // meant to be shared across threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Padding always adds 1 to 16 bytes. Five bytes of text become 16 bytes, or 24 Base64
        // characters; 16 bytes become 32, or 44 characters. Null text throws NullPointerException.
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Invalid Base64 throws IllegalArgumentException from the decoder. A length that is not a
        // multiple of 16 throws IllegalBlockSizeException, and a wrong pad throws
        // BadPaddingException.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Same output as encrypt for the same text, whichever helper is called.
     */
    public static String encryptEmail(String email) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(email);
    }

    public static String encryptAmount(String amount) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(amount);
    }

    public static String encryptSum(String sum) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(sum);
    }
}
