/*
 * Static fields join a key and a builder into the Auth.PROXY_API object, beside a separate client.
 */
package unnamed;

public final class AuthProxy {
    public static final gn0.g<pz0> clientKey = new gn0.g<>();
    public static final gn0.a<pz0, nk0> clientBuilder = new ql0();
    /**
     * Static initialisers run in text order, so clientBuilder and clientKey must stay declared
     * above this line.
     */
    public static final gn0<nk0> proxyApi = new gn0<>("Auth.PROXY_API", AuthProxy.clientBuilder, AuthProxy.clientKey);
    public static final sz0 proxyClient = new sz0();
}
