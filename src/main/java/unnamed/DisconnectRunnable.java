/*
 * Disconnects the owner's client, passing a message built from the client's runtime class name and
 * a note that it was signed out.
 */
package unnamed;

public final class DisconnectRunnable implements Runnable {

    public final ConnectionOwner owner;

    public DisconnectRunnable(ConnectionOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClientApi.Client client = this.owner.holder.client;
        String className = client.getClass().getName();
        StringBuilder message = StringUtils.newBuilder(className);
        message.append(" disconnecting because it was signed out.");
        client.disconnect(message.toString());
    }
}
