/*
 * One method; a true block with a duration holds back clicks.
 */
package unnamed;

/**
 * Holds back further clicks: throttle(true, millis) blocks them for that many milliseconds.
 */
public interface ClickThrottler {
    void throttle(boolean block, long millis);
}
