package j;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A list popup shown as a drop-down of its anchor.
 */
public final class ListPopup {
    public final Context context;
    public final View anchor;
    public final ListAdapter adapter;
    public final PopupWindow popupWindow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The resize task.
     */
    public final PopupListTask resizeTask = new PopupListTask(this, 1);
    public DropDownListView dropDownList;

    public ListPopup(Context context, View anchor, ListAdapter adapter) {
        this.context = context;
        this.anchor = anchor;
        this.adapter = adapter;
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
    }

    /**
     * Shows the popup below the anchor, as wide as the anchor and as tall as the space left, or
     * updates it when it is already showing.
     */
    public final void show() {
        if (this.dropDownList == null) {
            this.dropDownList = new DropDownListView(this.context);
            this.dropDownList.setAdapter(this.adapter);
            this.dropDownList.setOnScrollListener(new PopupScrollListener(this));
            this.popupWindow.setContentView(this.dropDownList);
        }
        int width = this.anchor.getWidth();
        int height = this.popupWindow.getMaxAvailableHeight(this.anchor);
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update(this.anchor, width, height);
        } else {
            this.popupWindow.setWidth(width);
            this.popupWindow.setHeight(height);
            this.popupWindow.showAsDropDown(this.anchor);
        }
    }

    public final void clearListSelection() {
        this.handler.post(new PopupListTask(this, 0));
    }
}
