/*
 * Drives an ObserverFragment through attach, start and resume, an activity result, stop and
 * recreation. A recording FragmentObserver checks which callbacks are forwarded and in what order.
 * The observer is registered from the host's onAttachFragment, so it is already present when the
 * fragment first restores state.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public final class ObserverFragmentTest {
    /**
     * Logs each forwarded call as text. saveState writes "saved" into the bundle, so a restore
     * after recreation can show that state travelled.
     */
    public static final class Recorder extends FragmentObserver {
        public final List<String> calls = new ArrayList<>();

        @Override public void update() { this.calls.add("update started=" + this.started); }
        @Override public void stop() { super.stop(); this.calls.add("stop"); }
        @Override public void restoreState(Bundle bundle) { this.calls.add("restore " + (bundle == null ? null : bundle.getString("state"))); }
        @Override public void saveState(Bundle bundle) { bundle.putString("state", "saved"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) { this.calls.add("result " + requestCode + " " + resultCode); }
    }

    /** Registers its recorder on each ObserverFragment it attaches, before the fragment is created. */
    public static final class HostActivity extends Activity {
        public final Recorder recorder = new Recorder();

        @Override public void onAttachFragment(Fragment fragment) {
            ((ObserverFragment) fragment).observers.entries.put("recorder", this.recorder);
        }
    }

    @Test
    public void forwardsLifecycleToObservers() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        ObserverFragment fragment = new ObserverFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "observers").commitNow();
        // Adding the fragment gives one restore with no saved bundle, then two updates, one for
        // start and one for resume, both seen with started already true.
        assertEquals(List.of("restore null", "update started=true", "update started=true"), activity.recorder.calls);

        Intent pick = new Intent("it.galleto.PICK");
        fragment.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // Index 3 follows the three lifecycle entries. RESULT_OK is -1, hence "result 7 -1".
        assertEquals("result 7 -1", activity.recorder.calls.get(3));

        controller.pause().stop();
        assertEquals("stop", activity.recorder.calls.get(4));
        // Recorder.stop calls super.stop, which clears started.
        assertFalse(activity.recorder.started);

        controller.recreate();
        // The recreated activity has a fresh Recorder, so its first call shows the bundle that
        // saveState filled with "saved".
        assertEquals("restore saved", controller.get().recorder.calls.get(0));
    }
}
