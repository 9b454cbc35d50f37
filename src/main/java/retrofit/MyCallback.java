/*
 * Bridges Retrofit's Callback to a screen's RestCallback. The constructor may show a ProgressHUD
 * at once. Whichever of onResponse or onFailure Retrofit calls dismisses it and forwards the
 * outcome with the stored request type. A response outside 200 to 299 becomes a failure whose
 * Throwable message is built by errorMessage, so the screen handles transport and server errors in
 * one place.
 */
package retrofit;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiRequest;

/**
 * Hands a call's outcome to the screen's RestCallback, tagged with the request type, and shows a
 * progress HUD while the call is under way. An HTTP error reaches onFailure with the server's
 * message: the first field's value of a JSON error object (["Email taken"]), else the body.
 */
public class MyCallback<T> implements Callback<T> {

    private final RestCallback<T> restCallback;
    private final ApiRequest.RequestType requestType;
    private ProgressHUD progressHUD;

    /**
     * The HUD appears as soon as this object is built and cannot be cancelled. It stays until
     * Retrofit answers, so build the callback on the main thread right before enqueueing it, with
     * a context that can show a dialog.
     */
    public MyCallback(Context context, RestCallback<T> restCallback, boolean showProgress, String message,
                      ApiRequest.RequestType requestType) {
        this.restCallback = restCallback;
        this.requestType = requestType;
        if (showProgress) {
            progressHUD = ProgressHUD.show(context, message, true, false, null);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Dismissing first means the HUD is gone even if the screen's handler throws or opens
        // another HUD.
        dismissProgress();
        if (response.isSuccessful()) {
            restCallback.onSuccess(response, requestType);
        } else {
            restCallback.onFailure(responseCall(call), new Throwable(errorMessage(response)), requestType);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        dismissProgress();
        restCallback.onFailure(responseCall(call), throwable, requestType);
    }

    private void dismissProgress() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    /**
     * Only the static type changes, because RestCallback asks for Call<Response<T>>; the same call
     * object goes through, so the screen can still cancel or clone it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Call<Response<T>> responseCall(Call<T> call) {
        return (Call) call;
    }

    public static String errorMessage(Response<?> response) {
        String body;
        try {
            body = response.errorBody() == null ? "" : response.errorBody().string();
        } catch (IOException e) {
            body = "";
        }
        // With no error body, the HTTP reason phrase is used, for example Not Found.
        if (body.isEmpty()) {
            return response.message();
        }
        try {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // Only the first field, in body order, is used, and toString gives JSON text, so a
                // string keeps its quotes: {"detail":"No access"} yields "No access" with the
                // quotes. An empty object, other JSON, or text that fails to parse falls through
                // to the whole body.
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    return entry.getValue().toString();
                }
            }
        } catch (RuntimeException notJson) {
            // a plain-text body is the message itself
        }
        return body;
    }
}
