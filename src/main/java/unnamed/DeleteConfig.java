/*
 * Extends BaseConfig with a DeleteMode choice and a label formatter keyed by MatchLevel, and
 * declares both enums here.
 */
package unnamed;

public interface DeleteConfig extends BaseConfig {
    DeleteMode getDeleteMode();

    String formatLabel(MatchLevel level);

    enum DeleteMode {
        FULL_DELETE, PARTIAL_NAME_DELETE
    }

    enum MatchLevel {
        FULL, PARTIAL, NONE, FIRST_NAME, FULL_NAME
    }
}
