/*
 * Runs a CarouselSmoothScroller under Robolectric over a CarouselLayoutManager whose keyline list
 * and scroll offset the test sets directly. The scroll vector for a position is that item's offset
 * minus the current scroll offset. The dx to make a child visible is the same difference with the
 * sign flipped.
 */
package app.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.KeylineState;
import com.google.android.material.carousel.KeylineStateList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselSmoothScrollerTest {
    @Test
    public void vectorAndDxComeFromTheScrollOffsetAndTheTargetsOffset() {
        CarouselLayoutManager manager = new CarouselLayoutManager();
        CarouselSmoothScroller scroller = new CarouselSmoothScroller(manager, RuntimeEnvironment.getApplication());
        // Until a keyline state list is set, there is no item offset to measure, and the vector is
        // null.
        assertNull(scroller.computeScrollVectorForPosition(3));

        // Items 100 px wide, first focal keyline centred at 50: item n sits there at offset 100 * n.
        manager.keylineStateList = new KeylineStateList(new KeylineState(100f, 50f));
        manager.scrollOffset = 250;
        // Position 3 sits at offset 300, so 300 - 250 = 50; position 0 gives 0 - 250 = -250. The y
        // component is always 0.
        assertEquals(50f, scroller.computeScrollVectorForPosition(3).x, 0f);
        assertEquals(0f, scroller.computeScrollVectorForPosition(3).y, 0f);
        assertEquals(-250f, scroller.computeScrollVectorForPosition(0).x, 0f);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            list.addView(new View(RuntimeEnvironment.getApplication()));
        }
        // Child 4 is taken as item 4 at offset 400, so dx = 250 - 400 = -150; child 0 gives 250 -
        // 0 = 250.
        assertEquals(-150, scroller.calculateDxToMakeVisible(list.getChildAt(4), 0));
        assertEquals(250, scroller.calculateDxToMakeVisible(list.getChildAt(0), 0));
    }
}
