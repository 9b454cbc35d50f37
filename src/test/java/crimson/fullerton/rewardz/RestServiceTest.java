/*
 * Checks the networking path end to end: getOrgByRegCode is called through RestService with a
 * MyCallback wrapping a RestCallback, reaches the server, and is answered with the body parsed as
 * OrgByRegCodeModel. The callback records whether it ran on the main thread with the expected
 * request type, the test idles until an answer arrives, and any failure is thrown as an assertion
 * error.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiRequest;
import unnamed.OrgByRegCodeModel;
import utils.AppController;

/** A call through RestService and MyCallback reaches the stand-in server and answers the RestCallback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test(timeout = 60_000)
    public void aCallAnswersOnTheMainThreadWithTheParsedBody() {
        // Called for its effect of making the server ready before the request.
        Host.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Response<Object>> answer = new AtomicReference<>();
        AtomicBoolean onMainThread = new AtomicBoolean();
        RestCallback<Object> callback = new RestCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response, ApiRequest.RequestType requestType) {
                // Thread and request type are folded into one flag, so either being wrong fails
                // the same assertion below.
                onMainThread.set(Host.onMainThread() && requestType == ApiRequest.RequestType.GET_ORG_BY_REG_CODE);
                answer.set(response);
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable throwable, ApiRequest.RequestType requestType) {
                // Any failure ends the test with its cause rather than waiting for the timeout.
                throw new AssertionError(throwable);
            }
        };
        RestService.getInstance(activity).getOrgByRegCode(AppController.getInstance().getHeaders(), "HARBOUR7",
                new MyCallback<>(activity, callback, true, null, ApiRequest.RequestType.GET_ORG_BY_REG_CODE));
        // The answer arrives asynchronously; idleUntil runs the loopers until the callback has
        // stored it.
        Host.idleUntil(() -> answer.get() != null);
        assertTrue(onMainThread.get());
        assertEquals("Blue Harbour Logistics", ((OrgByRegCodeModel) answer.get().body()).results.get(0).name);
    }
}
