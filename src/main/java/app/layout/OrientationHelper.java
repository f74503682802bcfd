/*
 * Measures views and free space along one axis of a LayoutManager. forOrientation turns
 * orientation 0 or 1 into a LinearOrientation for that value, and any other value throws
 * IllegalArgumentException. Subclasses supply the start, end and space measurements.
 */
package app.layout;

import app.list.LinearOrientation;
import app.list.LayoutManager;

import android.graphics.Rect;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Helper class to abstract orientation (vertical/horizontal).
 */
public abstract class OrientationHelper {
    /**
     * Holds a new LinkedHashMap when the helper is built with no argument, or the given layout
     * manager otherwise, which is why the field is typed as Object.
     */
    public final Object store;

    public OrientationHelper() {
        this.store = new LinkedHashMap<>();
    }

    public static OrientationHelper forOrientation(LayoutManager layoutManager, int orientation) {
        if (orientation == 0) {
            return new LinearOrientation(layoutManager, 0);
        }
        if (orientation == 1) {
            return new LinearOrientation(layoutManager, 1);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public abstract int getViewStart(View view);

    public abstract int getViewEnd(View view);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getTotalSpace();

    public OrientationHelper(LayoutManager layoutManager) {
        new Rect();
        this.store = layoutManager;
    }
}
