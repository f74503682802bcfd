package j;

import android.content.Context;
import android.widget.ListView;

/**
 * The drop-down list of popup J.
 */
public final class L_2 extends ListView {
    public boolean listSelectionHidden;

    public L_2(Context context) {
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
