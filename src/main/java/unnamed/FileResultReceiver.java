/*
 * Forwards results sent to this ResultReceiver to an optional FileCallback, splitting them into a
 * success path that carries a file path and an error path that carries an exception.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class FileResultReceiver extends ResultReceiver {
    public FileCallback listener;

    public FileResultReceiver(Handler handler) {
        super(handler);
    }


    // Result code 1100 carries the file path; any other code carries the exception.
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Until listener is set, incoming results are dropped.
        if (listener != null) {
            if (resultCode == 1100) {
                listener.onSuccess(resultData.getString("filePath"));
            } else {
                // A missing exception entry results in null being passed to onError.
                listener.onError((Exception) resultData.getSerializable("exception"));
            }
        }
    }

    public interface FileCallback {
        void onError(Exception e);

        void onSuccess(String filePath);
    }

}
