/*
 * Turns a slider tap into a view intent for the stored link of that position.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;

import com.denzcoskun.imageslider.interfaces.ItemClickListener;

/**
 * The slider's item listener: a tapped banner opens the link that came with its image, in the
 * order BannerResponseListener builds the image list. A tile no banner filled has no link and
 * opens nothing.
 */
public final class BannerClickListener implements ItemClickListener {
    public final BannerResponseListener banner;

    public BannerClickListener(BannerResponseListener banner) {
        this.banner = banner;
    }

    @Override
    public final void onItemSelected(int position) {
        String link;
        // Positions 0 and 1 pick the first and second links; every other position, such as 2 or 5,
        // falls back to the third.
        if (position == 0) {
            link = banner.activity.firstBannerLink;
        } else if (position == 1) {
            link = banner.activity.secondBannerLink;
        } else {
            link = banner.activity.thirdBannerLink;
        }
        if (link.isEmpty()) {
            return;
        }
        // ACTION_VIEW with the parsed URI lets the system pick the app that handles its scheme,
        // such as a browser for web links.
        Intent web = new Intent(Intent.ACTION_VIEW);
        web.setData(Uri.parse(link));
        banner.activity.startActivity(web);
    }
}
