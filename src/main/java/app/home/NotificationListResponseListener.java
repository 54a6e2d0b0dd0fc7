/*
 * Parses a notification reply. Each "data" entry becomes a NotificationItem appended to the
 * activity's newsList, and its message is placed on the scrolling marquee view. A new adapter is
 * then set over the whole list.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationListResponseListener implements Response.Listener {
    public final HomeActivity activity;

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        try {

            JSONObject jsonObject = new JSONObject(res);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Every entry overwrites the marquee text, so it ends up showing the last entry's
            // message.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject newsObject = jsonArray.getJSONObject(i);
                String title = newsObject.getString("Title");
                String description = newsObject.getString("Message");
                String date = newsObject.getString("Date");

                activity.maqueView.setText(description);
                // A marquee TextView scrolls only while it is selected.
                activity.maqueView.setSelected(true);


                NotificationItem item = new NotificationItem(title, description, date);
                // Items are appended rather than replacing the list, so each reply adds to
                // whatever newsList already holds.
                activity.newsList.add(item);
            }

            NotificationAdapter adapter = new NotificationAdapter(activity.newsList);
            activity.recyclerView.setAdapter(adapter);


        } catch (
                JSONException e) {
            // A parse error skips the adapter step. Items added before the error stay in newsList
            // but are not shown through a new adapter.
            e.printStackTrace();
        }

    }

    public NotificationListResponseListener(HomeActivity activity) {
        this.activity = activity;
    }


}
