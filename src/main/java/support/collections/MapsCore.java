/*
 * Returns the JDK's shared empty map, typed by inference for any key and value.
 */
package support.collections;

import java.util.Collections;
import java.util.Map;

public class MapsCore {
    /**
     * An empty map that can't be modified.
     */
    public static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }
}
