/*
 * Checks three small library types under Robolectric. RequestKey must compare and hash equal over
 * its three fields, IndexedItem must reject a null, and OrientationHelper.forOrientation must
 * measure a laid-out child on both axes.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.FrameLayout;

import app.compliance.Options;
import app.fragment.IndexedItem;
import app.fragment.RequestKey;
import app.list.LayoutManager;
import app.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class LibraryPartsTest {
    /**
     * Implements both marker interfaces with equality by name, so keys built from separate
     * instances with equal names must compare equal.
     */
    static final class Named implements Resource, Options {
        final String name;

        Named(String name) { this.name = name; }
        @Override public boolean equals(Object other) { return other instanceof Named && ((Named) other).name.equals(this.name); }
        @Override public int hashCode() { return this.name.hashCode(); }
    }

    @Test
    public void requestKeysEqualExactlyWhenAllFieldsAre() {
        RequestKey key = new RequestKey(new Named("r"), new Named("o"), "t");
        assertEquals(key, new RequestKey(new Named("r"), new Named("o"), "t"));
        assertEquals(key.hashCode(), new RequestKey(new Named("r"), new Named("o"), "t").hashCode());
        // Changing any single field, whether the first, second or third, must break equality.
        assertNotEquals(key, new RequestKey(new Named("x"), new Named("o"), "t"));
        assertNotEquals(key, new RequestKey(new Named("r"), new Named("x"), "t"));
        assertNotEquals(key, new RequestKey(new Named("r"), new Named("o"), "x"));
        // All-null keys must be equal, and a null field must differ from a non-null one.
        assertEquals(new RequestKey(null, null, null), new RequestKey(null, null, null));
        assertNotEquals(key, new RequestKey(null, new Named("o"), "t"));
    }

    @Test
    public void indexedItemRefusesNull() {
        assertThrows(NullPointerException.class, () -> new IndexedItem(null, 0));
    }

    @Test
    public void orientationMeasuresAlongEitherAxis() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Padding is left 1, top 2, right 3 and bottom 4, inside a parent laid out at 100 by 200.
        parent.setPadding(1, 2, 3, 4);
        View child = new View(parent.getContext());
        parent.addView(child, new FrameLayout.LayoutParams(10, 20));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 200);
        LayoutManager manager = new LayoutManager(parent);

        OrientationHelper horizontal = OrientationHelper.forOrientation(manager, 0);
        // The 10 by 20 child sits at the padding corner, so it spans x 1 to 11 and y 2 to 22.
        assertEquals(1, horizontal.getViewStart(child));
        assertEquals(11, horizontal.getViewEnd(child));
        assertEquals(1, horizontal.getStartAfterPadding());
        assertEquals(97, horizontal.getEndAfterPadding());
        assertEquals(96, horizontal.getTotalSpace());

        OrientationHelper vertical = OrientationHelper.forOrientation(manager, 1);
        assertEquals(2, vertical.getViewStart(child));
        assertEquals(22, vertical.getViewEnd(child));
        assertEquals(2, vertical.getStartAfterPadding());
        assertEquals(196, vertical.getEndAfterPadding());
        assertEquals(194, vertical.getTotalSpace());

        // Only 0 and 1 are accepted; 2 must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OrientationHelper.forOrientation(manager, 2));
    }
}
