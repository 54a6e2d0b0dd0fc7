/*
 * Profile screen that shows the email and full name and lets the user change the name or password.
 * loadProfile reads the "Login" preferences, decrypts the password for local checks and the email
 * for display, then POSTs the stored email to HomeData.php and fills the name field from the
 * reply. The two change buttons get NameChangeClickListener and PasswordChangeClickListener. These
 * read this activity's public fields, and a successful name change calls loadProfile again.
 */
package com.mellatro.ludotournament;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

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

import crypto.CipherUtil;
import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {

    public EditText nameField , emailField , oldPasswordField , newPasswordField, confirmPasswordField;

    public Button nameButton ,passwordButton;

    public ImageView backButton;

    /**
     * email holds the value as stored in preferences and is sent in that form. password holds the
     * decrypted text. fullName is the decrypted name from the last reply and stays null until one
     * arrives.
     */
    public String fullName , email , password;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);

        nameButton = findViewById(R.id.namebtn);
        passwordButton = findViewById(R.id.passbtn);

        oldPasswordField = findViewById(R.id.old);
        newPasswordField = findViewById(R.id.newpassword);
        confirmPasswordField = findViewById(R.id.confirm);

        backButton = findViewById(R.id.backbtn);

        // Runs after every view is bound, because it writes into emailField and nameField.
        loadProfile();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The save-name button is visible only while the name field has focus, and it
                // hides again once focus moves away.
                nameButton.setVisibility((hasFocus) ? View.VISIBLE : View.GONE);
            }
        });

        passwordButton.setOnClickListener(new PasswordChangeClickListener(this));

        nameButton.setOnClickListener(new NameChangeClickListener(this));


    }

    public void loadProfile(){

        SharedPreferences sharedPreferences = getSharedPreferences("Login" , MODE_PRIVATE);
        email = sharedPreferences.getString("Email", "No Data");

        // The password is decrypted first; if that throws, the rest of the try is skipped and
        // emailField stays unfilled.
        try {
            password = CipherUtil.decrypt(sharedPreferences.getString("Password","No Data"));
            emailField.setText(CipherUtil.decrypt(email));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/HomeData.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray userData = jsonObject.getJSONArray("data");

                    // Each element overwrites fullName and the field, so with several elements the
                    // last one wins; an empty array leaves both unchanged.
                    for (int i = 0; i < userData.length(); i++) {

                        JSONObject data = userData.getJSONObject(i);

                        fullName = CipherUtil.decrypt(data.getString("Full_Name"));
                        nameField.setText(fullName);

                    }

                } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ProfileLoadErrorListener()){
            @Override
            public Map<String, String> getParams() {

                Map<String , String> mapData = new HashMap<String , String>();
                // Reads email when Volley builds the body, so it sends the value loadProfile set
                // just above.
                mapData.put("Email", email);

                return mapData;
            }
        };

        RequestQueue requestQueue = RequestQueues.of(this);
        requestQueue.add(stringRequest);


    }

}
