/*
 * Runs the popup's resizeTask at once when the user starts a touch scroll of its list, dropping
 * any delayed run already queued.
 */
package j;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopup listPopup;

    public PopupScrollListener(ListPopup listPopup) {
        this.listPopup = listPopup;
    }

    /**
     * Left empty; only changes of scroll state are acted on.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // On touch scroll, run the resize task right away unless the popup ignores the input method
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            PopupWindow popupWindow = this.listPopup.popupWindow;
            if (popupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED || popupWindow.getContentView() == null) {
                return;
            }
            // Removing queued callbacks first stops a run posted by the touch interceptor from
            // firing a second time.
            this.listPopup.handler.removeCallbacks(this.listPopup.resizeTask);
            this.listPopup.resizeTask.run();
        }
    }
}
