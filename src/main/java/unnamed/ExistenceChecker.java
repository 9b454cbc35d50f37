/*
 * Treats an int as valid only when ResourceMap.lookup returns non-null for it; INSTANCE is a
 * shared instance for callers.
 */
package unnamed;

public final class ExistenceChecker implements IdChecker {
    public static final IdChecker INSTANCE = new ExistenceChecker();

    @Override
    public final boolean isValid(int value) {
        return ResourceMap.lookup(value) != null;
    }
}
