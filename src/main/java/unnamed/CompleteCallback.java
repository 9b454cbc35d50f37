/*
 * Single-method callback taking no arguments and returning nothing, invoked as onComplete.
 */
package unnamed;

public interface CompleteCallback {

    void onComplete();

}
