/*
 * One lookup: an app id and a flag go in, and the flag's value comes back untyped.
 */
package unnamed;

/**
 * Play services measurement: the flags' values for one app.
 */
public interface MeasurementConfig {

    Object getFlagValue(String appId, Flag<?> flag);
}
