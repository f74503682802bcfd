/*
 * Relays the fragment's lifecycle callbacks to each FragmentObserver in the observers registry,
 * whose entries are read as a map from String keys to observers. onSaveInstanceState gives each
 * observer its own Bundle under its key, and onCreate hands that same sub-bundle back through
 * restoreState. onStart marks each observer started and calls update, onResume calls update again,
 * onStop calls stop, and activity results pass through unchanged. In every callback the superclass
 * method runs before any observer is reached.
 */
package app.fragment;

import app.registry.ObserverRegistry;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fragment that forwards its lifecycle callbacks to the registered observers.
 */
public final class ObserverFragment extends Fragment {
    static {
        new WeakHashMap<>();
    }

    public final ObserverRegistry observers = new ObserverRegistry(7);

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        for (FragmentObserver observer : (Collection<FragmentObserver>) ((Map) this.observers.entries).values()) {
            observer.getClass();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (FragmentObserver observer : (Collection<FragmentObserver>) ((Map) this.observers.entries).values()) {
            observer.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The key used here must match the one used when saving; with no saved state, or no
        // sub-bundle stored under that key, the observer gets null.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.observers.entries).entrySet()) {
            ((FragmentObserver) entry.getValue()).restoreState(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ObserverRegistry observerRegistry = this.observers;
        observerRegistry.getClass();
        for (FragmentObserver observer : (Collection<FragmentObserver>) ((Map) observerRegistry.entries).values()) {
            observer.getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ObserverRegistry observerRegistry = this.observers;
        observerRegistry.getClass();
        for (FragmentObserver observer : (Collection<FragmentObserver>) ((Map) observerRegistry.entries).values()) {
            // Observers are refreshed on every resume, not only on the first start.
            observer.update();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ObserverRegistry observerRegistry = this.observers;
        // With no bundle there is nowhere to save observer state, so the observers are skipped.
        if (bundle == null) {
            observerRegistry.getClass();
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) observerRegistry.entries).entrySet()) {
            // A fresh Bundle for each observer keeps observers from overwriting each other's
            // values, and it is stored under the same key that onCreate later reads back.
            Bundle observerState = new Bundle();
            ((FragmentObserver) entry.getValue()).saveState(observerState);
            bundle.putBundle((String) entry.getKey(), observerState);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ObserverRegistry observerRegistry = this.observers;
        observerRegistry.getClass();
        for (FragmentObserver fragmentObserver : (Collection<FragmentObserver>) ((Map) observerRegistry.entries).values()) {
            // started is set before update so that update already sees the observer as started.
            fragmentObserver.started = true;
            fragmentObserver.update();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ObserverRegistry observerRegistry = this.observers;
        observerRegistry.getClass();
        for (FragmentObserver observer : (Collection<FragmentObserver>) ((Map) observerRegistry.entries).values()) {
            observer.stop();
        }
    }
}
