// Stand-in for the shortened helper class the app calls for field and string checks.
package androidx.fragment.app;

import android.text.TextUtils;
import android.widget.EditText;

public final class s0_2 {
    // Tells whether the field holds no text.
    public static boolean k(EditText field) {
        return TextUtils.isEmpty(field.getText());
    }

    // Joins two strings.
    public static String e(String first, String second) {
        return first + second;
    }
}
