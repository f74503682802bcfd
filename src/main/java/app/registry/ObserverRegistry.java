package app.registry;

import app.fragment.FragmentObserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The observers of an ObserverFragment by key, in insertion order; a caller registers one by
 * putting it into entries.
 */
public final class ObserverRegistry {
    public final Map<String, FragmentObserver> entries;

    public ObserverRegistry(int initialCapacity) {
        this.entries = new LinkedHashMap<>(initialCapacity);
    }
}
