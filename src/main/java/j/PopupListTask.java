package j;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Runnable that acts on the list of a ListPopup in one of two modes.
 */
public final class PopupListTask implements Runnable {
    public final int mode;
    public final ListPopup listPopup;

    public PopupListTask(ListPopup listPopup, int mode) {
        this.mode = mode;
        this.listPopup = listPopup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 hides the list selection; any other mode re-shows the popup when the list has more items than visible rows
        switch (this.mode) {
            case 0:
                DropDownListView dropDownList = this.listPopup.dropDownList;
                if (dropDownList != null) {
                    dropDownList.setListSelectionHidden(true);
                    dropDownList.requestLayout();
                }
                break;
            default:
                View listView = this.listPopup.dropDownList;
                if (listView != null) {
                    if (listView.isAttachedToWindow() && this.listPopup.dropDownList.getCount() > this.listPopup.dropDownList.getChildCount()) {
                        // PopupScrollListener skips its immediate run
                        // for popups in this mode.
                        this.listPopup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                        this.listPopup.show();
                    }
                }
                break;
        }
    }
}
