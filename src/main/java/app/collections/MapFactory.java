package app.collections;

import app.tuples.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    /**
     * A mutable map of the pairs in their given order; a later pair replaces an earlier one's key.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> of(Pair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
