/*
 * Abstract base that ties a ResultCallback to a StatusResult subtype and adds no members.
 */
package unnamed;

public abstract class AbstractResultHolder<R extends StatusResult> implements ResultCallback<R> {
}
