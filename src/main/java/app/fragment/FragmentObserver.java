package app.fragment;

import android.content.Intent;
import android.os.Bundle;

/**
 * What an ObserverFragment forwards its lifecycle to. The state callbacks do nothing unless
 * overridden.
 */
public abstract class FragmentObserver {
    public boolean started;

    /**
     * What the observer does when the fragment starts or resumes.
     */
    public abstract void update();

    public void stop() {
        this.started = false;
    }

    public void restoreState(Bundle bundle) {
    }

    public void saveState(Bundle bundle) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
