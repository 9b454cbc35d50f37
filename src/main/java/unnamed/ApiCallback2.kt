package unnamed

import android.content.Context
import retrofit.MyCallback
import retrofit.RestCallback

/** The rewards module's screens answer calls as the app's do: a RestCallback. */
typealias ApiCallback<T> = RestCallback<T>

/**
 * MyCallback for the rewards module's calls: it hands the outcome to the screen, tagged with the
 * request type, with a progress HUD while the call is under way. The screen may answer for a
 * wider type than the call's (ApiCallback<Any> for a call of RedemptionResponse).
 */
@Suppress("UNCHECKED_CAST")
class ApiCallback2<T>(
    activity: Context?,
    callback: ApiCallback<in T>,
    showLoading: Boolean,
    progressMessage: String?,
    requestType: ApiRequest.RequestType?
) : MyCallback<T>(activity, callback as RestCallback<T>, showLoading, progressMessage, requestType)
