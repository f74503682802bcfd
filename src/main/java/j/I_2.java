package j;

import android.view.MotionEvent;
import android.view.View;

public final class I_2 implements View.OnTouchListener {
    public final J a;

    public I_2(J listPopup) {
        this.a = listPopup;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions are ignored.
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A press inside the popup schedules the resize task; releasing cancels it
        if (action == 0 && this.a.C_3 != null && this.a.C_3.isShowing() && x >= 0 && x < this.a.C_3.getWidth() && y >= 0 && y < this.a.C_3.getHeight()) {
            // Runs 250 ms after the press unless a release removes it first.
            this.a.y.postDelayed(this.a.u, 250L);
            return false;
        }
        if (action != 1) {
            return false;
        }
        this.a.y.removeCallbacks(this.a.u);
        // Never consumes the event, so the view still handles the touch itself.
        return false;
    }
}
