/*
 * Declares one method that mirrors the Activity method of the same name.
 */
package unnamed;

import android.content.Intent;

/**
 * Play services: what starts an activity for a result on a pending action's behalf.
 */
public interface ActivityHost {

    /**
     * The request code tells this request apart when its result comes back.
     */
    void startActivityForResult(Intent intent, int requestCode);
}
