/*
 * Supplies one string id through getAppId.
 */
package unnamed;

/**
 * Play services measurement: the app being measured.
 */
public interface AppIdentity {

    String getAppId();
}
