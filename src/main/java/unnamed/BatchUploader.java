/*
 * Single-call contract: ensureInitialized prepares the uploader before it is used.
 */
package unnamed;

/**
 * Play services measurement: uploads batches of events; its flags are read once it is initialised.
 */
public interface BatchUploader {

    void ensureInitialized();
}
