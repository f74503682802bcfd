package j;

import android.content.Context;
import android.widget.ListView;

/**
 * The drop-down list of a ListPopup.
 */
public final class DropDownListView extends ListView {
    public boolean listSelectionHidden;

    public DropDownListView(Context context) {
        super(context);
    }

    public final void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    /**
     * A list draws its selection only out of touch mode, so a hidden selection reports touch mode.
     */
    @Override
    public final boolean isInTouchMode() {
        return this.listSelectionHidden || super.isInTouchMode();
    }
}
