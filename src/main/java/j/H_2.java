package j;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class H_2 implements AbsListView.OnScrollListener {
    public final J a;

    public H_2(J listPopup) {
        this.a = listPopup;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // On touch scroll, run the resize task right away unless the popup ignores the input method
        if (scrollState == 1) {
            PopupWindow popupWindow = this.a.C_3;
            if (popupWindow.getInputMethodMode() == 2 || popupWindow.getContentView() == null) {
                return;
            }
            J listPopup = this.a;
            // Removes the pending delayed post first so the task does not run twice.
            listPopup.y.removeCallbacks(listPopup.u);
            listPopup.u.run();
        }
    }
}
