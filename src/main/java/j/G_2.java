package j;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Runnable that acts on the list of popup J in one of two modes.
 */
public final class G_2 implements Runnable {
    public final int h;
    public final J i;

    public G_2(J listPopup, int mode) {
        this.h = mode;
        this.i = listPopup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 hides the list selection; any other mode re-shows the popup when the list has more items than visible rows
        switch (this.h) {
            case 0:
                L_2 dropDownList = this.i.j;
                if (dropDownList != null) {
                    dropDownList.setListSelectionHidden(true);
                    dropDownList.requestLayout();
                }
                break;
            default:
                View listView = this.i.j;
                if (listView != null) {
                    Field cachedField = C.w.a;
                    if (listView.isAttachedToWindow() && this.i.j.getCount() > this.i.j.getChildCount() && this.i.j.getChildCount() <= Integer.MAX_VALUE) {
                        // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED; H_2 skips its immediate run
                        // for popups in this mode.
                        this.i.C_3.setInputMethodMode(2);
                        this.i.b();
                    }
                }
                break;
        }
    }
}
