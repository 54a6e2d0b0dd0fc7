/*
 * POSTs a name change to NameChange.php with two form fields: the stored email and the text of the
 * profile's name field, encrypted with CipherUtil.
 */
package com.mellatro.ludotournament;

import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.CipherUtil;

public final class NameChangeRequest extends StringRequest {


    public final NameChangeClickListener clickListener;

    public NameChangeRequest(NameChangeClickListener clickListener, NameChangeResponseListener nameChangeResponseListener, NameChangeErrorListener nameChangeErrorListener) {
        super(Method.POST, "https://api.example/NameChange.php", nameChangeResponseListener, nameChangeErrorListener);
        this.clickListener = clickListener;
    }


    @Override
    public Map<String, String> getParams() {

        Map<String , String> mapData = new HashMap<String , String>();
        try {
            // Email is the value loadProfile read from SharedPreferences, and it is sent as is,
            // while the name is encrypted.
            mapData.put("Email", clickListener.activity.email);
            mapData.put("Full_Name", CipherUtil.encrypt(clickListener.activity.nameField.getText().toString()));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return mapData;
    }
}
