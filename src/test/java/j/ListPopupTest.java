/*
 * Tests ListPopup's touch and scroll handling. A press held 250 ms inside the popup runs the
 * resize task, an earlier release cancels it, and a touch scroll runs it at once.
 * clearListSelection makes the list report touch mode. The resize task is observed through the
 * INPUT_METHOD_NOT_NEEDED mode it sets before re-showing.
 */
package j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class ListPopupTest {
    static ListPopup show(Activity activity, int items) {
        View anchor = new View(activity);
        // The anchor is 300 wide, so show() makes the popup 300 wide.
        activity.setContentView(anchor, new FrameLayout.LayoutParams(300, 50));
        ListPopup popup = new ListPopup(activity, anchor, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(items, "item")));
        // The idle lets the anchor be laid out before show() reads its width.
        shadowOf(Looper.getMainLooper()).idle();
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    static void touch(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 5, inside the popup's width, and only y varies.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pressScrollAndResize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPopup popup = show(activity, 200);
        assertTrue(popup.popupWindow.isShowing());
        View decor = popup.dropDownList.getRootView();

        touch(decor, MotionEvent.ACTION_DOWN, 5);
        // Releasing 1 ms before the 250 ms delay removes the pending task, so the mode stays at
        // its default.
        idleFor(249);
        touch(decor, MotionEvent.ACTION_UP, 5);
        idleFor(1000);
        assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, popup.popupWindow.getInputMethodMode());

        touch(decor, MotionEvent.ACTION_DOWN, 5);
        // Holding the full 250 ms lets the posted task run. 200 items exceed the visible rows, so
        // it re-shows the popup.
        idleFor(250);
        assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, popup.popupWindow.getInputMethodMode());
        assertTrue(popup.popupWindow.isShowing());

        popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // The mode is reset first because the scroll listener skips its immediate run when the
        // mode is already INPUT_METHOD_NOT_NEEDED. A down then a move on the list starts a touch
        // scroll.
        touch(popup.dropDownList, MotionEvent.ACTION_DOWN, 300);
        touch(popup.dropDownList, MotionEvent.ACTION_MOVE, 100);
        assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, popup.popupWindow.getInputMethodMode());

        // Before the clear, the selection is shown and the list reports that it is not in touch
        // mode.
        assertFalse(popup.dropDownList.isInTouchMode());
        popup.clearListSelection();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.dropDownList.isInTouchMode());
    }

    @Test
    public void resizeLeavesAListThatFits() {
        ListPopup popup = show(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        // With two items every row fits, so the task leaves the mode unchanged.
        popup.resizeTask.run();
        assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, popup.popupWindow.getInputMethodMode());
    }
}
