/*
 * Enum of five constants; only their names and declaration order are defined here.
 */
package unnamed;

public enum y14 {

    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST;

}
