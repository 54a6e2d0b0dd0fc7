/*
 * Parses a banner JSON response into the home activity's three banner image and link fields. It
 * then hands those three images to the activity's slider and attaches a BannerClickListener. That
 * click listener gets this listener, so it reaches the same activity fields. Only the first three
 * entries of "data" are ever read.
 */
package app.home;

import com.android.volley.Response;
import com.mellatro.ludotournament.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.denzcoskun.imageslider.models.SlideModel;

public final class BannerResponseListener implements Response.Listener<String> {
    public final HomeActivity activity;

    public BannerResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArray = jsonObject.getJSONArray("data");

            // Retrieve the items from the data array
            for (int i = 0; i < dataArray.length(); i++) {
                // Only indices 0, 1 and 2 assign fields; later entries leave every field
                // untouched. A missing "Image" or "Link" key throws JSONException, which ends the
                // loop and keeps the fields assigned so far.
                JSONObject bannerObject = null;
                if (i == 0) {
                    bannerObject = dataArray.getJSONObject(i);
                    activity.firstBannerImageUrl = bannerObject.getString("Image");
                    activity.firstBannerLink = bannerObject.getString("Link");
                } else if (i == 1) {
                    bannerObject = dataArray.getJSONObject(i);
                    activity.secondBannerImageUrl = bannerObject.getString("Image");
                    activity.secondBannerLink = bannerObject.getString("Link");
                } else if (i == 2) {
                    bannerObject = dataArray.getJSONObject(i);
                    activity.thirdBannerImageUrl = bannerObject.getString("Image");
                    activity.thirdBannerLink = bannerObject.getString("Link");
                }
                // The slide list is rebuilt on every pass from whatever the three fields hold at
                // that moment. With a two-entry array, the third slide uses the value the activity
                // already had in thirdBannerImageUrl.
                List<SlideModel> imageList = new ArrayList<SlideModel>();
                imageList.add(new SlideModel(activity.firstBannerImageUrl));
                imageList.add(new SlideModel(activity.secondBannerImageUrl));
                imageList.add(new SlideModel(activity.thirdBannerImageUrl));
                activity.imageSlider.setImageList(imageList);
                activity.imageSlider.setItemClickListener(new BannerClickListener(BannerResponseListener.this));

            }


        } catch (JSONException e) {
            // Parse failures are only printed, and the slider keeps the images it last received.
            e.printStackTrace();
        }
    }


}
