// Stand-in for the shortened push SDK device state; a is the push token.
package com.onesignal;

public final class m0_2 {
    public final String a;

    public m0_2(String token, boolean notificationsEnabled, boolean subscribed, String emailId) {
        this.a = token;
    }
}
