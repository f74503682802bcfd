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
public final class J {
    public final Context context;
    public final View anchor;
    public final ListAdapter adapter;
    public final PopupWindow C_3;
    public final Handler y = new Handler(Looper.getMainLooper());
    /**
     * The resize task.
     */
    public final G_2 u = new G_2(this, 1);
    public L_2 j;

    public J(Context context, View anchor, ListAdapter adapter) {
        this.context = context;
        this.anchor = anchor;
        this.adapter = adapter;
        this.C_3 = new PopupWindow(context);
        this.C_3.setTouchInterceptor(new I_2(this));
    }

    /**
     * Shows the popup below the anchor, as wide as the anchor and as tall as the space left, or
     * updates it when it is already showing.
     */
    public final void b() {
        if (this.j == null) {
            this.j = new L_2(this.context);
            this.j.setAdapter(this.adapter);
            this.j.setOnScrollListener(new H_2(this));
            this.C_3.setContentView(this.j);
        }
        int width = this.anchor.getWidth();
        int height = this.C_3.getMaxAvailableHeight(this.anchor);
        if (this.C_3.isShowing()) {
            this.C_3.update(this.anchor, width, height);
        } else {
            this.C_3.setWidth(width);
            this.C_3.setHeight(height);
            this.C_3.showAsDropDown(this.anchor);
        }
    }

    public final void clearListSelection() {
        this.y.post(new G_2(this, 0));
    }
}
