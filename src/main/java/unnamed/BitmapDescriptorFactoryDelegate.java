package unnamed;

import android.os.IInterface;

/**
 * Play services maps: the remote bitmap-descriptor factory (IBitmapDescriptorFactoryDelegate).
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
}
