/*
 * Process-wide static slots, null until a listener sets them, and shared by every wallet screen.
 */
package app.wallet.deposit;

/**
 * Values the wallet listeners share between a click and the request it sends: the encrypted
 * email and the amount a transfer posts.
 */
public final class SessionHolder {
    public static String encryptedEmail;
    public static String transferAmount;
}
