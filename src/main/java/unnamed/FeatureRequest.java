/*
 * Abstract API call base whose subclasses give, for each ApiCall, a Feature array and a supported
 * check.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureRequest extends ApiCallBase {
    public FeatureRequest(int i) {
        super(i);
    }

    public abstract Feature[] getFeatures(ApiClient2.ApiCall<?> apiCall);
    public abstract boolean isSupported(ApiClient2.ApiCall<?> apiCall);
}
