/*
 * Drives a wallet screen that shows balances and swaps a main panel for withdraw, deposit or
 * transfer panels inside one activity. onCreate binds every view, wires the click listeners and
 * calls loadHomeData, which posts the user's Email, decrypts the returned balances into several
 * text views and schedules a WalletRefreshRunnable two seconds later. The field currentScreen
 * records which panel is showing: panel buttons set it and onBackPressed reads it to step back to
 * main before finishing. Channel taps rebuild the withdraw and deposit button handlers from the
 * current field values, so Email, token and fname must already be loaded for those handlers to get
 * real data.
 */
package com.mellatro.ludotournament;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import crypto.CipherUtil;
import app.home.SilentErrorListener;
import app.home.WalletRefreshRunnable;
import app.home.WalletResponseListener;
import app.wallet.deposit.DepositButtons;
import app.wallet.deposit.DepositClickListener;
import app.wallet.deposit.TransferClickListener;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel state is kept twice, as view visibility and as the currentScreen string, so every handler
 * that changes one must change the other or back navigation will hide the wrong layout.
 */
public class WalletActivity extends AppCompatActivity {

    /**
     * Both start empty: onCreate fills token from the Login preferences, and loadHomeData sets
     * Email again before each request.
     */
    public String token = "", Email = "";
    /**
     * Holds "main", "withdraw", "deposit" or "transfer" once a panel button has run; onBackPressed
     * ignores any other value.
     */
    public String currentScreen = "";
    public ImageView back, voice, bk1, ngd1, rocket1, bkd2, ngd2, rkt2;
    public LinearLayout lay1, lay2, lay3, lay1d, lay2d, lay2d2, lay3d1, lay3d2, lay3d3, main, depositlayout, depositlayout2, withdrawLayout, transferLayout, numberlayout2;
    public TextView balance, dtextBkash, dtextNagad, dtextRocket, numbertxt, l1, l2, l3, numbertxtd2, winningBalance, depositBalance;
    public Button withdrawbtn, depositbtn, depositbtn2, transferbtn;
    public Shimmer shimmer;
    public ShimmerTextView st1, st2, st3;
    public EditText transferAmountInput, withdrawNumberInput, withdrawAmountInput, depositNumberInput, depositAmountInput, transactionIdInput, checkAmountInput;
    /**
     * Passed to every setupChannelButton call; this class never reassigns it.
     */
    public String withdrawFlag = "";
    /**
     * Records the last channel chosen in each panel. Both deposit pages share depositMethod, so a
     * tap on either page overwrites the other's choice.
     */
    public String withdrawMethod = "", depositMethod = "";
    /**
     * The mobile numbers are shown underlined when a deposit channel is tapped. fname is set from
     * the decrypted Full_Name in loadHomeData and passed to setupPaymentButton.
     */
    public String mobileBkash = "", mobileNagad = "", mobileRocket = "", fname = "";
    /**
     * Links opened with ACTION_VIEW by the video and contact buttons; they start null, and each
     * click handler returns at once while its link is still null.
     */
    public String addMoneyVideo, adminLink, matchJoinVideo, ludoMatchVideo;

    /**
     * Order matters here: every findViewById runs after setContentView, and the shimmer,
     * animations and listeners below all use those fields, so none of them can move above the
     * binding block.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        lay1 = findViewById(R.id.layout1);
        lay2 = findViewById(R.id.layout2);
        lay3 = findViewById(R.id.layout3);
        lay1d = findViewById(R.id.layout1d);
        transferLayout = findViewById(R.id.transfer);
        lay2d = findViewById(R.id.layout2d);
        lay2d2 = findViewById(R.id.layout3d);
        lay3d1 = findViewById(R.id.layout1d2);
        lay3d2 = findViewById(R.id.layout2d2);
        lay3d3 = findViewById(R.id.layout3d2);
        main = findViewById(R.id.main);
        depositlayout = findViewById(R.id.depositlayout);
        depositlayout2 = findViewById(R.id.depositlayout2);
        withdrawLayout = findViewById(R.id.withdrawla);
        LinearLayout numberlayout = findViewById(R.id.numberlayout);
        numberlayout2 = findViewById(R.id.numberlayout2);
        bk1 = findViewById(R.id.bkashd);
        ngd1 = findViewById(R.id.nagadd);
        rocket1 = findViewById(R.id.rocketd);
        bkd2 = findViewById(R.id.bkashd2);
        ngd2 = findViewById(R.id.nagadd2);
        rkt2 = findViewById(R.id.rocketd2);
        numbertxt = findViewById(R.id.numbertxt);
        numbertxtd2 = findViewById(R.id.numbertxtd2);
        balance = findViewById(R.id.balance);
        dtextBkash = findViewById(R.id.dbk);
        dtextNagad = findViewById(R.id.dng);
        dtextRocket = findViewById(R.id.drk);
        withdrawbtn = findViewById(R.id.withdrawbtn);
        depositbtn = findViewById(R.id.depositbtn);
        depositbtn2 = findViewById(R.id.depositbtn2);
        transferbtn = findViewById(R.id.transferbtn);
        withdrawNumberInput = findViewById(R.id.txt1);
        withdrawAmountInput = findViewById(R.id.txt2);
        depositNumberInput = findViewById(R.id.txt1d);
        depositAmountInput = findViewById(R.id.txt2d);
        transactionIdInput = findViewById(R.id.txt1d2);
        checkAmountInput = findViewById(R.id.txt2d2);
        transferAmountInput = findViewById(R.id.txt5);
        back = findViewById(R.id.backbtn);
        voice = findViewById(R.id.voice);
        st1 = findViewById(R.id.textview11);
        st2 = findViewById(R.id.textview12);
        st3 = findViewById(R.id.textview13);
        winningBalance = findViewById(R.id.wningbalance);
        depositBalance = findViewById(R.id.depositbalance);

        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);

        // The transfer handler is given the winningBalance view itself rather than a copy of its
        // text, so whatever loadHomeData later writes there can still be reached from it.
        transferbtn.setOnClickListener(new TransferClickListener(transferAmountInput, winningBalance, WalletActivity.this));
        // A single Shimmer instance runs the effect on all three ShimmerTextViews.
        shimmer = new Shimmer();
        shimmer.start(st1);
        shimmer.start(st2);
        shimmer.start(st3);

        // Each layout gets its own Animation object from loadAnimation, so the six zoom-ins run
        // independently rather than sharing one animation's state.
        lay1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        lay2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        lay3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        lay1d.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        lay2d.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        lay2d2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));

        // Opens addMoneyVideo; voice2 and depositvid below repeat the same null-guarded handler,
        // so a change to how this link opens must be made in all three.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMoneyVideo == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(addMoneyVideo));
                startActivity(in);
            }
        });

        // The string the launching intent passes under "Wallet" decides what the first back press
        // does, until a panel button overwrites currentScreen.
        currentScreen = getIntent().getStringExtra("Wallet");

        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        // Falls back to "/topics/all" when no login has stored a token.
        token = preferences.getString("token", "/topics/all");
        preferences.getString("Email", "No Data");

        // loadHomeData sets Email from the same preferences before posting, and it also starts the
        // two-second refresh cycle.
        loadHomeData();

        // A second POST with no body parameters; its reply goes to WalletResponseListener, built
        // with this activity, and its failures go to SilentErrorListener.
        RequestQueues.of(WalletActivity.this).add(new StringRequest(Request.Method.POST, "https://sub.game-host.example/ShortcutDB.php", new WalletResponseListener(WalletActivity.this), new SilentErrorListener()));


        // back is the same view as R.id.backbtn, whose listener is set again further down; that
        // later setOnClickListener call replaces this one, and both just finish the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       findViewById(R.id.voice2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMoneyVideo == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(addMoneyVideo));
                startActivity(in);
            }
        });
       findViewById(R.id.depositvid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMoneyVideo == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(addMoneyVideo));
                startActivity(in);
            }
        });
       // video2 uses the same null guard, with matchJoinVideo.
       findViewById(R.id.video2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchJoinVideo == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(matchJoinVideo));
                startActivity(in);
            }
        });
       // video3 uses the same null guard, with ludoMatchVideo.
       findViewById(R.id.video3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ludoMatchVideo == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(ludoMatchVideo));
                startActivity(in);
            }
        });

        // The contact button opens adminLink the same way and does nothing while it is null.
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminLink == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(adminLink));
                startActivity(in);
            }
        });
        // Opening a panel hides main and the other top-level panels, then records the panel's name
        // so a back press knows which layout to hide again.
        findViewById(R.id.wbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawLayout.setVisibility(View.VISIBLE);
                depositlayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                main.setVisibility(View.GONE);
                currentScreen = "withdraw";
            }
        });

        // This button also hides depositlayout2, so the deposit flow always starts on its first
        // page.
        findViewById(R.id.dbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositlayout.setVisibility(View.VISIBLE);
                depositlayout2.setVisibility(View.GONE);
                withdrawLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                main.setVisibility(View.GONE);
                currentScreen = "deposit";
            }
        });

        // Shows the transfer panel; the transfer button's handler was already attached in
        // onCreate, so it needs no channel selection first.
        findViewById(R.id.hbtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawLayout.setVisibility(View.GONE);
                depositlayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
                main.setVisibility(View.GONE);
                currentScreen = "transfer";
            }
        });

        // Returns from the deposit panel to main and resets currentScreen, so the next back press
        // finishes the activity.
        findViewById(R.id.backbtnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositlayout.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
                currentScreen = "main";
            }
        });

        findViewById(R.id.backbtnd2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositlayout.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
                currentScreen = "main";
            }
        });

        // Returns from the withdraw panel to main; the chosen channel and withdrawbtn's handler
        // stay as they were.
        findViewById(R.id.backbtnw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawLayout.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
                currentScreen = "main";
            }
        });

        // Returns from the transfer panel to main and resets currentScreen to "main".
        findViewById(R.id.backbtnt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferLayout.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
                currentScreen = "main";
            }
        });

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Withdraw channel selection: exactly one of lay1–lay3 gets the highlighted background,
        // both inputs are cleared so a number or amount typed for another channel is not reused,
        // and withdrawbtn is reconfigured for this channel.
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1.setBackgroundResource(R.drawable.clickabl);
                lay2.setBackgroundResource(R.drawable.corner);
                lay3.setBackgroundResource(R.drawable.corner);
                withdrawMethod = "Bkash";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                // The arguments are evaluated now, so the call receives the current Email, token
                // and withdrawMethod; a later change to these fields reaches withdrawbtn only
                // after another channel tap.
                DepositButtons.setupChannelButton(WalletActivity.this, withdrawbtn, winningBalance, Email, withdrawMethod, withdrawNumberInput, withdrawAmountInput, token, withdrawFlag);

            }
        });
        // Same steps as lay1, with the highlight on lay2 and withdrawMethod set to the second
        // channel's string.
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1.setBackgroundResource(R.drawable.corner);
                lay2.setBackgroundResource(R.drawable.clickabl);
                lay3.setBackgroundResource(R.drawable.corner);
                withdrawMethod = "Nagad";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                DepositButtons.setupChannelButton(WalletActivity.this, withdrawbtn, winningBalance, Email, withdrawMethod, withdrawNumberInput, withdrawAmountInput, token, withdrawFlag);

            }
        });

        // Same steps again, with the highlight on lay3 and the third channel's string.
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1.setBackgroundResource(R.drawable.corner);
                lay2.setBackgroundResource(R.drawable.corner);
                lay3.setBackgroundResource(R.drawable.clickabl);
                withdrawMethod = "Rocket";
                withdrawNumberInput.setText("");
                withdrawAmountInput.setText("");
                DepositButtons.setupChannelButton(WalletActivity.this, withdrawbtn, winningBalance, Email, withdrawMethod, withdrawNumberInput, withdrawAmountInput, token, withdrawFlag);

            }
        });

        // First deposit page: highlights one of lay1d, lay2d and lay2d2, shows that channel's
        // number underlined in numbertxt, clears both inputs and replaces depositbtn's click
        // handler.
        bk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1d.setBackgroundResource(R.drawable.clickabl);
                lay2d.setBackgroundResource(R.drawable.corner);
                lay2d2.setBackgroundResource(R.drawable.corner);
                SpannableString content = new SpannableString(mobileBkash);
                // The span runs from 0 to the text's length, so the whole number is underlined no
                // matter how long it is.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numbertxt.setText(content);
                // Must be assigned before the handler is built, because DepositClickListener
                // receives the string's value when it is constructed, not a reference to the
                // field.
                depositMethod = "Bkash";
                // Clear the EditText fields
                depositNumberInput.setText("");
                depositAmountInput.setText("");

                // Update the click listener for the depositbtn
                depositbtn.setOnClickListener(new DepositClickListener(depositMethod, depositNumberInput, WalletActivity.this, depositAmountInput, Email, token));
            }
        });
        // Same as bk1 but for the second channel, with lay2d highlighted and mobileNagad shown.
        ngd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1d.setBackgroundResource(R.drawable.corner);
                lay2d.setBackgroundResource(R.drawable.clickabl);
                lay2d2.setBackgroundResource(R.drawable.corner);

                SpannableString content = new SpannableString(mobileNagad);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numbertxt.setText(content);
                depositMethod = "Nagad";
                // Clear the EditText fields
                depositNumberInput.setText("");
                depositAmountInput.setText("");

                // Update the click listener for the depositbtn
                depositbtn.setOnClickListener(new DepositClickListener(depositMethod, depositNumberInput, WalletActivity.this, depositAmountInput, Email, token));
            }
        });
        // Same as bk1 but for the third channel, with lay2d2 highlighted and mobileRocket shown.
        rocket1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay1d.setBackgroundResource(R.drawable.corner);
                lay2d.setBackgroundResource(R.drawable.corner);
                lay2d2.setBackgroundResource(R.drawable.clickabl);
                SpannableString content = new SpannableString(mobileRocket);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

                numbertxt.setText(content);
                depositMethod = "Rocket";
                // Clear the EditText fields
                depositNumberInput.setText("");
                depositAmountInput.setText("");

                // Update the click listener for the depositbtn
                depositbtn.setOnClickListener(new DepositClickListener(depositMethod, depositNumberInput, WalletActivity.this, depositAmountInput, Email, token));

            }
        });

        // Second deposit page: besides showing the number in numbertxtd2, it recolours
        // numberlayout2 and depositbtn2 with the channel's drawable, makes both visible, replaces
        // the three instruction lines l1–l3 with that channel's text, clears the transaction and
        // amount inputs and rebinds depositbtn2 through setupPaymentButton.
        bkd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay3d1.setBackgroundResource(R.drawable.clickabl);
                lay3d2.setBackgroundResource(R.drawable.corner);
                lay3d3.setBackgroundResource(R.drawable.corner);
                SpannableString content = new SpannableString(mobileBkash);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numbertxtd2.setText(content);
                depositMethod = "Bkash";
                numberlayout2.setBackgroundResource(R.drawable.bkashlayout);
                depositbtn2.setBackgroundResource(R.drawable.bkashlayout);
                // numberlayout2 and depositbtn2 are made visible here, once a channel has been
                // picked on this page.
                numberlayout2.setVisibility(View.VISIBLE);
                depositbtn2.setVisibility(View.VISIBLE);

                l1.setText("\u2022 *247# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 bKash \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be bKash \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
                l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 bKash \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
                l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf bKash \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");
                transactionIdInput.setText("");
                checkAmountInput.setText("");

                // fname comes from the most recent loadHomeData reply, so a tap before the first
                // reply arrives passes the initial value of fname.
                DepositButtons.setupPaymentButton(WalletActivity.this, depositbtn2, Email, depositMethod, transactionIdInput, checkAmountInput, fname);

            }
        });
        // Same sequence as bkd2 for the second channel, with lay3d2 highlighted and the
        // nagadlayout drawable.
        ngd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay3d1.setBackgroundResource(R.drawable.corner);
                lay3d2.setBackgroundResource(R.drawable.clickabl);
                lay3d3.setBackgroundResource(R.drawable.corner);
                SpannableString content = new SpannableString(mobileNagad);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numbertxtd2.setText(content);
                numberlayout2.setBackgroundResource(R.drawable.nagadlayout);
                depositbtn2.setBackgroundResource(R.drawable.nagadlayout);
                numberlayout2.setVisibility(View.VISIBLE);
                depositbtn2.setVisibility(View.VISIBLE);

                l1.setText("\u2022 *167# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Nagad \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be Nagad \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
                l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Nagad \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
                l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf Nagad \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");

                // Here depositMethod is set after the view updates but still before
                // setupPaymentButton, and that is the order that matters, since the value is
                // copied into the call.
                depositMethod = "Nagad";
                transactionIdInput.setText("");
                checkAmountInput.setText("");
                DepositButtons.setupPaymentButton(WalletActivity.this, depositbtn2, Email, depositMethod, transactionIdInput, checkAmountInput, fname);


            }
        });
        // Same sequence for the third channel, with lay3d3 highlighted and the roketlayout
        // drawable on both views.
        rkt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay3d1.setBackgroundResource(R.drawable.corner);
                lay3d2.setBackgroundResource(R.drawable.corner);
                lay3d3.setBackgroundResource(R.drawable.clickabl);
                SpannableString content = new SpannableString(mobileRocket);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                numbertxtd2.setText(content);
                depositMethod = "Rocket";
                depositbtn2.setBackgroundResource(R.drawable.roketlayout);
                numberlayout2.setBackgroundResource(R.drawable.roketlayout);
                numberlayout2.setVisibility(View.VISIBLE);
                depositbtn2.setVisibility(View.VISIBLE);


                l1.setText("\u2022 *322# \u09a1\u09be\u09df\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be Rocket \u0985\u09cd\u09af\u09be\u09aa \u09af\u09be\u09a8\u0964");
                l2.setText("\u2022 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09a4\u09c7 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1 \u09aa\u09bf\u09a8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
                l3.setText("\u2022 \u09b8\u09ac\u0995\u09bf\u099b\u09c1 \u09a0\u09bf\u0995 \u09a5\u09be\u0995\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf Rocket \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u0995\u09b0\u09a3 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964");
                transactionIdInput.setText("");
                checkAmountInput.setText("");

                DepositButtons.setupPaymentButton(WalletActivity.this, depositbtn2, Email, depositMethod, transactionIdInput, checkAmountInput, fname);
            }
        });

        // Copies the number shown on the second deposit page (numbertxtd2), not the one in
        // numbertxt; the toast appears every time, whatever was copied.
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", numbertxtd2.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(WalletActivity.this, "Copy successfully", Toast.LENGTH_SHORT).show();

            }
        });

        // Opens HistoryActivity on top of this one; the wallet stays on the back stack.
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, HistoryActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Reads Email from the Login preferences and posts it. On reply it writes the winning and
     * deposit amounts into five text views and their sum into balance. Every call then schedules
     * WalletRefreshRunnable 2000 ms later on the calling thread's looper, whether or not the
     * request succeeds.
     */
    public final void loadHomeData() {
        Email = getSharedPreferences("Login", MODE_PRIVATE).getString("Email", "No Data");
        // The response handler is an anonymous WalletState built with this activity; inside
        // onResponse, this refers to that handler object, not to the activity.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sub.game-host.example/HomeData.php", new WalletState(WalletActivity.this) {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object with a "data" array. Each element overwrites fname and
                    // every balance view, so when there are several elements, the last one is what
                    // stays on screen.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject playerdata = jsonArray.getJSONObject(i);
                        // Full_Name, Deposit and Wallet arrive encrypted and are turned into text
                        // by CipherUtil.decrypt; if any of these calls throws, the loop stops and
                        // the remaining elements are skipped.
                        fname = CipherUtil.decrypt(playerdata.getString("Full_Name"));
                        String encryptedDeposit = playerdata.getString("Deposit");
                        String encryptedWinning = playerdata.getString("Wallet");
                        String deposit = CipherUtil.decrypt(encryptedDeposit);
                        String winning = CipherUtil.decrypt(encryptedWinning);
                        // The three views are looked up again on every pass; wb shows the winning
                        // balance, while wningb and depositb show the two amounts on the transfer
                        // panel.
                        TextView winningText = findViewById(R.id.wb);
                        TextView transferWinningText = findViewById(R.id.wningb);
                        TextView transferDepositText = findViewById(R.id.depositb);
                        winningText.setText(winning);
                        transferWinningText.setText(winning);
                        transferDepositText.setText(deposit);

                        // winningBalance and depositBalance must be written before the parsing
                        // below, because the integers are read back from these views and not from
                        // the decrypted strings.
                        winningBalance.setText(winning);
                        depositBalance.setText(deposit);
                        // The winning text must be a plain integer such as "150" for parseInt to
                        // accept it.
                        int winningAmount = Integer.parseInt(winningBalance.getText().toString());
                        // A negative winning balance, for example "-20", queues a
                        // BlockAccountRequest built with this handler object, whose reply goes to
                        // ExitOnResponseListener; the balance sum below is still computed and
                        // shown.
                        if (winningAmount < 0) {
                            RequestQueue queue = RequestQueues.of(WalletActivity.this);
                            BlockAccountRequest blockRequest = new BlockAccountRequest(this, new ExitOnResponseListener(), new IgnoreErrorListener());
                            queue.add(blockRequest);
                        }

                        // Example: winning "150" and deposit "50" give a sum of 200, shown in
                        // balance as "200"; with winning "-20" and deposit "50", balance shows
                        // "30".
                        int sum = Integer.parseInt(winningBalance.getText().toString());
                        int depositAmount = Integer.parseInt(depositBalance.getText().toString());
                        sum = sum + depositAmount;
                        // Set the sum to the TextView
                        balance.setText(String.valueOf(sum));
                    }
                } catch (InvalidAlgorithmParameterException e) {
                    // Each failure is only printed to the log; the views keep whatever the
                    // previous reply wrote.
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    // A reply that isn't a JSON object with a "data" array, or an element without
                    // one of the three keys, ends up here and nothing on screen changes.
                    e.printStackTrace();
                }

            }
        }, new IgnoringErrorListener()) {
            // Volley calls getParams when it builds the POST body, so the value the Email field
            // holds at that moment is sent as the only parameter, "Email".
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> data = new HashMap<>();
                data.put("Email", Email);
                //returning parameters
                return data;
            }
        };
        // The request goes on the queue returned by RequestQueues.of; the reply arrives later, so
        // the balance views are not yet updated when this method returns.
        RequestQueues.of(WalletActivity.this).add(stringRequest);
        // Scheduled on every call, independently of the request's result, so the refresh keeps
        // running for as long as WalletRefreshRunnable posts again.
        new Handler().postDelayed(new WalletRefreshRunnable(this), 2000);
    }


    /**
     * Steps back one panel level instead of leaving the activity at once; super.onBackPressed is
     * never called, so every exit goes through finish.
     */
    @Override
    public final void onBackPressed() {
        // From main, back finishes the activity.
        if (currentScreen.equals("main")) {
            finish();
        } else if (currentScreen.equals("withdraw")) {
            main.setVisibility(View.VISIBLE);
            withdrawLayout.setVisibility(View.GONE);
            currentScreen = "main";
        } else if (currentScreen.equals("deposit")) {
            // The deposit branch hides both deposit pages, so back works from either page.
            main.setVisibility(View.VISIBLE);
            depositlayout.setVisibility(View.GONE);
            depositlayout2.setVisibility(View.GONE);
            currentScreen = "main";
        } else if (currentScreen.equals("transfer")) {
            main.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.GONE);
            currentScreen = "main";
        }

    }
}
