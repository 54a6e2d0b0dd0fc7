/*
 * Opens either the room-id tutorial video or a match's room-id sheet, depending on which
 * constructor built the listener. For a match, it fills the sheet from MatchDetails, then POSTs
 * the stored email, the shown match name and a stripped table name. The reply then sets the room
 * text, picks a panel and attaches a CopyClickListener.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mellatro.ludotournament.R;
import com.mellatro.ludotournament.RequestQueues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built by the tutorial sheet, opens the room id video. Built by a match row, opens a bottom sheet
 * for one match and fetches its room id. The room id panel appears only when the row's join button
 * reads "Joined".
 */
public final class RoomIdClickListener implements View.OnClickListener {
    /**
     * Non-null only from the tutorial constructor. onClick branches on it, and in that case the
     * three match fields are null.
     */
    public final TutorialClickListener tutorial;
    public final MatchAdapter adapter;
    public final MatchDetails match;
    public final MatchAdapter.MatchViewHolder matchHolder;

    public RoomIdClickListener(TutorialClickListener tutorial) {
        this.tutorial = tutorial;
        this.adapter = null;
        this.match = null;
        this.matchHolder = null;
    }

    public RoomIdClickListener(MatchAdapter adapter, MatchDetails match, MatchAdapter.MatchViewHolder holder) {
        this.tutorial = null;
        this.adapter = adapter;
        this.match = match;
        this.matchHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (tutorial != null) {
            Intent web = new Intent(Intent.ACTION_VIEW);
            web.setData(Uri.parse(tutorial.listener.activity.roomIdVideoLink));
            tutorial.listener.activity.startActivity(web);
            return;
        }
        // The match path uses the adapter's context for the inflater, the dialog, the preferences
        // and the request queue.
        View sheetView = ((LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludoroomid, null);
        BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
        dialog.setContentView(sheetView);
        // The sheet is shown before the request, so at first it displays match.romId until the
        // response replaces it.
        dialog.show();
        LinearLayout joinText = sheetView.findViewById(R.id.offline);
        LinearLayout roomIdLayout = sheetView.findViewById(R.id.online);
        TextView roomTxt = sheetView.findViewById(R.id.roomtxt);
        ImageView roomCopy = sheetView.findViewById(R.id.roomcopy);
        TextView mNamePopUp = sheetView.findViewById(R.id.matchnamepp);
        roomTxt.setText(match.romId);
        mNamePopUp.setText(match.matchName);
        // If no email is stored, the request sends "No Data".
        SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String email = sharedPreferences.getString("Email", "No Data");
        // Strips spaces and the listed punctuation from the match name to build the table name.
        // For example, "Ludo #5" becomes "Ludo5".
        String table = this.matchHolder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        // The anonymous callbacks capture this sheet's roomTxt, panels and copy icon, so a reply
        // that arrives after the sheet is dismissed still writes to those views.
        RequestQueues.of(adapter.context).add(new StringRequest(Request.Method.POST, "https://api.game-server.example" + "/JoiningData.php", new Response.Listener<String>() {

            @Override
            public final void onResponse(String response) {
                try {
                    // A non-JSON body or a missing "data" key goes to the toast branch. An empty
                    // array leaves match.romId shown and both panels as the layout defines them.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // Each entry overwrites the room text and the copy listener, so the last entry
                    // wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String romId = jsonArray.getJSONObject(i).getString("RomID");
                        roomTxt.setText(romId);
                        // The join button text is checked when the response arrives, not when the
                        // sheet opened.
                        if (RoomIdClickListener.this.matchHolder.joinButton.getText().toString().equals("Joined")) {
                            joinText.setVisibility(View.GONE);
                            roomIdLayout.setVisibility(View.VISIBLE);
                        } else {
                            roomIdLayout.setVisibility(View.GONE);
                            joinText.setVisibility(View.VISIBLE);
                        }
                        // The copy listener is given the roomTxt view itself, not a string.
                        roomCopy.setOnClickListener(new CopyClickListener(RoomIdClickListener.this, roomTxt));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    Toast.makeText(adapter.context, "Room ID not available", Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException exception) {
                    throw new RuntimeException(exception);
                }
            }
        }, new SilentErrorListener()) {
            @Override
            public final Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Email", email);
                // Match_Name is sent as shown on screen. Only Table uses the stripped form.
                params.put("Match_Name", RoomIdClickListener.this.matchHolder.matchName.getText().toString());
                params.put("Table", table);
                return params;
            }
        });
    }
}
