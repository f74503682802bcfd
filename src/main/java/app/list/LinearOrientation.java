/*
 * Maps an orientation flag onto a LayoutManager's view edges and padding, so layout code can
 * measure along one axis without branching itself. Any value other than 0 is treated as vertical
 * here.
 */
package app.list;

import app.layout.OrientationHelper;

import android.view.View;

/**
 * Orientation 0 measures along the horizontal axis, 1 along the vertical one.
 */
public final class LinearOrientation extends OrientationHelper {
    public final int orientation;

    public LinearOrientation(LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    private LayoutManager layoutManager() {
        // The manager passed to the constructor is kept in the superclass's store field and cast
        // back here.
        return (LayoutManager) this.store;
    }

    @Override
    public final int getViewStart(View view) {
        return this.orientation == 0 ? view.getLeft() : view.getTop();
    }

    @Override
    public final int getViewEnd(View view) {
        return this.orientation == 0 ? view.getRight() : view.getBottom();
    }

    @Override
    public final int getStartAfterPadding() {
        return this.orientation == 0 ? layoutManager().getPaddingLeft() : layoutManager().getPaddingTop();
    }

    @Override
    public final int getEndAfterPadding() {
        LayoutManager manager = layoutManager();
        // Worked case from the test: width 100 with right padding 3 gives 97, and height 200 with
        // bottom padding 4 gives 196.
        return this.orientation == 0 ? manager.getWidth() - manager.getPaddingRight() : manager.getHeight() - manager.getPaddingBottom();
    }

    @Override
    public final int getTotalSpace() {
        // Horizontal: 97 - 1 = 96. Vertical: 196 - 2 = 194.
        return getEndAfterPadding() - getStartAfterPadding();
    }
}
