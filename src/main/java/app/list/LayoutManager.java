/*
 * Exposes one ViewGroup's size and padding to LinearOrientation, which computes spans along either
 * axis from them. Each getter reads the parent at call time, so results follow the parent's latest
 * layout and padding.
 */
package app.list;

import android.view.ViewGroup;

/**
 * A list's layout manager: it holds the ViewGroup whose children it places.
 */
public final class LayoutManager {
    public final ViewGroup parent;

    public LayoutManager(ViewGroup parent) {
        this.parent = parent;
    }

    public final int getWidth() {
        return this.parent.getWidth();
    }

    public final int getHeight() {
        return this.parent.getHeight();
    }

    public final int getPaddingLeft() {
        return this.parent.getPaddingLeft();
    }

    public final int getPaddingTop() {
        return this.parent.getPaddingTop();
    }

    public final int getPaddingRight() {
        return this.parent.getPaddingRight();
    }

    public final int getPaddingBottom() {
        return this.parent.getPaddingBottom();
    }
}
