/*
 * Holds one final File reference, set once in the constructor.
 */
package unnamed;

import java.io.File;

/** An image picked and cropped on the device, to be uploaded with the post. */
public final class NewFeedImages {
    public final File file;

    public NewFeedImages(File file) {
        this.file = file;
    }
}
