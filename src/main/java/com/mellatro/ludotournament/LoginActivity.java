/*
 * Hosts the login and register forms on one screen and toggles between them by showing one layout
 * and hiding the other. Its public fields are shared state: the click listeners write encrypted
 * values into them, and the requests and response listeners read them back later. On creation it
 * starts a text-to-speech engine, which onDestroy releases. It also sends one POST whose reply
 * goes to app.home.LoginResponseListener.
 */
package com.mellatro.ludotournament;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.home.SilentErrorListener;

public class LoginActivity extends AppCompatActivity {

    public EditText loginEmailInput;
    public EditText loginPasswordInput;
    public EditText registerEmailInput;
    public EditText registerPasswordInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public LinearLayout loginLayout;
    public LinearLayout registerLayout;
    public TextView signUpText;
    public TextView signInText;
    public TextView forgetPasswordText;
    public Button loginButton;
    public Button registerButton;
    /**
     * Holds the encrypted registration email, not the login one; RegisterClickListener sets it.
     */
    public String email;
    /**
     * LoginClickListener writes these two fields just before queuing the login request.
     * LoginRequest reads them for the body, and LoginResponseListener saves them on success.
     */
    public String encryptedLoginEmail;
    public String encryptedLoginPassword;
    /**
     * RegisterClickListener sets this field and the ones below in one block, and RegisterRequest
     * reads them. If encryption fails partway, the later fields keep earlier values or stay null.
     */
    public String encryptedFullName;
    public String encryptedRegisterPassword;
    public String wallet;
    public String deposit;
    public String accountStatus;
    public String deviceId;
    public String extraValue;
    public EditText referCodeInput;
    public String adminLink;
    public TextToSpeech textToSpeech;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        loginEmailInput = findViewById(R.id.lgmail);
        registerEmailInput = findViewById(R.id.Remail);

        firstNameInput = findViewById(R.id.fullname);
        lastNameInput = findViewById(R.id.fname);
        referCodeInput = findViewById(R.id.refercode);

        signUpText = findViewById(R.id.signup);
        signInText = findViewById(R.id.signin);
        forgetPasswordText = findViewById(R.id.forget);

        loginPasswordInput = findViewById(R.id.lpassword);
        registerPasswordInput = findViewById(R.id.Rpassword);

        loginLayout = findViewById(R.id.login);
        registerLayout = findViewById(R.id.register);

        loginButton = findViewById(R.id.loginbtn);
        registerButton = findViewById(R.id.registerbtn);

        textToSpeech = new TextToSpeech(this, new TtsInitListener());

        RequestQueue requestQueue = RequestQueues.of(LoginActivity.this);
        // This request sends no parameters. Its reply goes to the app.home listener together with
        // this activity, and failures go to SilentErrorListener.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, "https://sub.gameserver.example/ShortcutDB.php", new app.home.LoginResponseListener(this), new SilentErrorListener());
        requestQueue.add(stringRequest);

        // Sign-up shows the register layout; the back button and the sign-in link both reverse it.
        signUpText.setOnClickListener(view -> {
            loginLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.backbtn).setOnClickListener(view -> {
            registerLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        });

        signInText.setOnClickListener(view -> {
            registerLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        });

        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(LoginActivity.this));

        loginButton.setOnClickListener(new LoginClickListener(LoginActivity.this));

        registerButton.setOnClickListener(new RegisterClickListener(LoginActivity.this));

    }

    @Override
    protected void onDestroy() {
        // Called before the superclass so the engine created in onCreate is released with the
        // activity.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
