/*
 * An abstract client with an empty nested abstract ApiCall type parameterised by O.
 */
package unnamed;

/**
 * Play services: the API client's parts that the API calls name; ApiCall is one call on it.
 */
public abstract class ApiClient2 {

    public abstract static class ApiCall<O> {
    }
}
