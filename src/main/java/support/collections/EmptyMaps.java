/*
 * Exposes MapsCore.emptyMap through a static method on this final MapsBase subclass.
 */
package support.collections;

import java.util.Map;

public final class EmptyMaps extends MapsBase {
    public static <K, V> Map<K, V> emptyMap() {
        return MapsCore.emptyMap();
    }
}
