// Stand-in for the image slider's slide: the address of one image.
package slider;

public class SlideImage {
    public final String imageUrl;

    public SlideImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
