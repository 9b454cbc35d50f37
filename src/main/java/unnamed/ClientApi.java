/*
 * An empty type parameter holder with a nested marker interface for options.
 */
package unnamed;

/**
 * Play services: an API of the API client (common.api.Api); Options are the options a client of
 * it is built with.
 */
public final class ClientApi<O> {

    public interface Options {
    }
}
