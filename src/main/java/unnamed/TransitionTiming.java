/*
 * Declares three transition timing constants; their order sets each ordinal.
 */
package unnamed;

public enum TransitionTiming {
    IMMEDIATE,
    BOUNDARY,
    END
}
