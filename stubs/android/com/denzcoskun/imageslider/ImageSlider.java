// Stand-in for the image slider: one plain tile for each slide, showing its address (no image is
// fetched); a tapped tile tells the item click listener its position.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends LinearLayout {
    public ItemClickListener itemClickListener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImageList(List<SlideModel> images) {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            TextView tile = new TextView(getContext());
            tile.setText(images.get(i).imageUrl);
            tile.setBackgroundColor(Color.DKGRAY);
            tile.setTextColor(Color.WHITE);
            tile.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
            });
            // The tiles split the row into equal widths and all show at once, where the library's
            // slider shows one slide at a time.
            addView(tile, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
