// Stand-in for the image slider's slide: the address of one image.
package com.denzcoskun.imageslider.models;

public class SlideModel {
    public final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
