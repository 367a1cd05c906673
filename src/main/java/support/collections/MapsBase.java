package support.collections;

/**
 * The base that EmptyMaps extends.
 */
public class MapsBase {
}
