/*
 * Watches touches on the popup: a press inside its bounds posts resizeTask after 250 ms, and a
 * release cancels it before it fires.
 */
package j;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchInterceptor implements View.OnTouchListener {
    public final ListPopup listPopup;

    public PopupTouchInterceptor(ListPopup listPopup) {
        this.listPopup = listPopup;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Coordinates are cut to int and are relative to the touched view, matched against the
        // popup's width and height.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A press inside the popup schedules the resize task; releasing cancels it
        if (action == MotionEvent.ACTION_DOWN && this.listPopup.popupWindow != null && this.listPopup.popupWindow.isShowing() && x >= 0 && x < this.listPopup.popupWindow.getWidth() && y >= 0 && y < this.listPopup.popupWindow.getHeight()) {
            this.listPopup.handler.postDelayed(this.listPopup.resizeTask, 250L);
            return false;
        }
        // Moves and every other action leave the posted task alone.
        if (action != MotionEvent.ACTION_UP) {
            return false;
        }
        this.listPopup.handler.removeCallbacks(this.listPopup.resizeTask);
        // Always returns false, so the event still reaches the view's normal handling.
        return false;
    }
}
