/*
 * Handles the joining-data reply for one match row. For each entry it updates the row's need and
 * joined counts, progress bar and spots-left text. It also stores the decrypted join-video link on
 * the adapter. It then chains a player-data request that reuses this listener's email and table
 * and carries the parsed counts to JoinStatusListener.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.RequestQueues;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherUtil;

public final class JoiningDataListener implements Response.Listener {
    /**
     * The email and table are read back by PlayerDataRequest when it builds its parameters.
     */
    public final String email;
    public final String table;

    public final MatchAdapter adapter;
    public final MatchAdapter.MatchViewHolder holder;
    /**
     * MatchAdapter passes the same holder for both holder and secondHolder.
     */
    public final MatchAdapter.MatchViewHolder secondHolder;

    public JoiningDataListener(MatchAdapter adapter, MatchAdapter.MatchViewHolder holder, MatchAdapter.MatchViewHolder secondHolder, String email, String table) {
        this.adapter = adapter;
        this.holder = holder;
        this.secondHolder = secondHolder;
        this.email = email;
        this.table = table;
    }

    @Override
    public void onResponse(Object response) {
        String decodedMsg = (String) response;
        try {

            JSONObject jsonObject = new JSONObject(decodedMsg);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String need = entry.getString("Player_Need");
                String join = entry.getString("Player_Join");
                try {
                    // Each entry overwrites the adapter-wide link, so the last entry handled by
                    // any row wins. If decryption fails, the previous link stays.
                    adapter.matchInfoLink = CipherUtil.decrypt(entry.getString("Match_Join_Video"));
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                holder.needed.setText(need);
                holder.joined.setText(join);
                // The counts are parsed from the views just set, so non-numeric text from the
                // server throws NumberFormatException here.
                holder.progressBar.setMax(Integer.parseInt(holder.needed.getText().toString()));
                holder.progressBar.setProgress(Integer.parseInt(holder.joined.getText().toString()));

                int target = Integer.parseInt(holder.needed.getText().toString());
                int current = Integer.parseInt(holder.joined.getText().toString());
                // Example: Player_Need 4 and Player_Join 3 give "Only 1 spots left".
                secondHolder.spotsLeft.setText("Only " + String.valueOf(target - current) + " spots left");

                // One player-data request is queued per entry, after the row has been updated.
                JoinStatusListener responseListener = new JoinStatusListener(this, target, current);
                SilentErrorListener errorListener = new SilentErrorListener();
                PlayerDataRequest playerDataRequest = new PlayerDataRequest(this, responseListener, errorListener);
                RequestQueues.of(adapter.context).add(playerDataRequest);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // Number errors are rethrown unchecked, while JSON errors are only printed.
            throw new RuntimeException(e);
        }
    }
}
