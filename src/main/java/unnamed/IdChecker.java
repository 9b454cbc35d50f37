/*
 * An implementation holds the set of accepted numbers; any other int gives false.
 */
package unnamed;

/**
 * protobuf-lite: tells whether a number is a known value of an enum.
 */
public interface IdChecker {

    boolean isValid(int value);
}
