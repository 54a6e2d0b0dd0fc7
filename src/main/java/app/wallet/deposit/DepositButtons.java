/*
 * Static helpers that attach click listeners to wallet buttons, plus static strings shared across
 * the package; encryptedEmail is written by DepositSubmitListener just before each deposit request
 * and read back when that request builds its body.
 */
package app.wallet.deposit;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellatro.ludotournament.WalletActivity;

public final class DepositButtons {
    public static String paymentTag;
    public static String paymentToken;
    public static String encryptedEmail;
    public static String paymentEmail;

    public static void setupPaymentButton(WalletActivity activity, Button button, String email, String method, EditText numberField, EditText amountField, String name) {
        button.setOnClickListener(new DepositSubmitListener(method, numberField, activity, amountField, email, name));
    }

    public static void setupChannelButton(WalletActivity activity, Button button, TextView balanceView, String emailAddress, String paymentMethod, EditText numberField, EditText amountField, String token, String switchState) {
        // The arguments go to WithdrawClickListener in a different order from this method's
        // parameters, so check the constructor before reordering anything.
        button.setOnClickListener(new WithdrawClickListener(emailAddress, switchState, activity, paymentMethod, numberField, amountField, balanceView, token));
    }
}
