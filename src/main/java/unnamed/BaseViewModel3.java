/*
 * Empty subclass that adds nothing to what CloseableStore already provides.
 */
package unnamed;

public class BaseViewModel3 extends CloseableStore {
}
