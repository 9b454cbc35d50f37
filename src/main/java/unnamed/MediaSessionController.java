/*
 * A media controller that passes a Context and a MediaSessionCompat.Token straight to the API 21
 * controller implementation, whose constructor may throw RemoteException.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionController extends MediaControllerCompat.MediaControllerImplApi21 {

    public MediaSessionController(Context context, MediaSessionCompat.Token token) throws RemoteException {
        super(context, token);
    }
}
