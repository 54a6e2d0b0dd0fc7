package app.wallet.deposit;

/**
 * Values the wallet listeners share between a click and the request it sends: the encrypted
 * email, the balance left after a withdrawal, and the two balances a transfer posts.
 */
public final class SessionHolder {
    public static String encryptedEmail;
    public static String encryptedBalance;
    public static String netAmount;
    public static String comAmount;
}
