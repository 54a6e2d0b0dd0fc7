/*
 * Abstract: subclasses supply onResponse and reach their screen through walletActivity, which is
 * fixed at construction.
 */
package com.mellatro.ludotournament;

import com.android.volley.Response;

/**
 * The wallet screen's HomeData.php listener: keeps the screen it fills, whose email the block
 * request reads.
 */
public abstract class WalletState implements Response.Listener<String> {
    public final WalletActivity walletActivity;

    public WalletState(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
