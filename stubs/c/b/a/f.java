package c.b.a;

/**
 * Stand-in for the Flurry SDK's constant that AnalyticsManager hands to its builder.
 */
public enum f {
    d
}
