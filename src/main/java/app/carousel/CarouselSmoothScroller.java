package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends o {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    // Horizontal vector from the current scroll offset to the target position
    @Override
    public final PointF a(int targetPosition) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        com.google.android.material.carousel.b_2 state = carouselLayoutManager.u;
        if (state == null) {
            return null;
        }
        return new PointF(carouselLayoutManager.G0(state.a, targetPosition) - carouselLayoutManager.p, 0.0f);
    }

    @Override
    public final int f(View view, int snapPreference) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return (int) (carouselLayoutManager.p - carouselLayoutManager.G0(carouselLayoutManager.u.a, RecyclerView.l_2.G(view)));
    }
}
