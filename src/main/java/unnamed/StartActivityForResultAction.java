/*
 * Pending action that, when executed, starts the held intent for a result with request code 2
 * through the activity host, and skips a null intent.
 */
package unnamed;

import android.content.Intent;

public final class StartActivityForResultAction extends PendingAction {
    public final int requestCode = 2;
    public final Intent intent;
    public final ActivityHost activity;


    public StartActivityForResultAction(Intent intent, ActivityHost activity){
        this.intent = intent;
        this.activity = activity;
    }

    @Override public final void execute(){
        if(intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
