/*
 * On the IntentService worker thread, each request becomes one uploadPruReceipt call carrying text
 * fields, the receipt picture resolved to a file, and one "attachments" part per new document.
 * receiptId decides between a new claim and an update. Every request ends in exactly one
 * UploadResultEvent on EventBus: 200 with the body text on a successful response, 400 otherwise.
 * The 400 comes when the picture cannot be resolved, the response is an error or the call fails.
 * No notifications are shown.
 */
package activity.pru_rewards;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CharUtils;
import unnamed.ImagePathTask;
import unnamed.ReceiptItem;
import unnamed.UploadRequest;
import unnamed.UploadResultEvent;

import utils.AppController;

/**
 * Sends the Pru claims of one upload screen in the background, one multipart call per claim: its
 * fields, its receipt picture and its documents; a claim with a receiptId updates that claim
 * (documents removed and added). Each answer is posted as an UploadResultEvent with the server's
 * body as it is.
 */
public class PruUploadReceiptIntentService extends IntentService {

    public PruUploadReceiptIntentService() {
        super("PruUploadReceiptIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ArrayList<UploadRequest> requests = intent.getParcelableArrayListExtra("requestModelList");
        for (UploadRequest request : requests) {
            HashMap<String, RequestBody> map = new HashMap<>();
            // A dependentId of "-1" means the claim has no dependent, and then the field is left
            // out instead of sent.
            if (!"-1".equals(request.dependentId)) map.put("dependent", text(request.dependentId));
            map.put("benefit_category", text(request.categoryId));
            map.put("benefit_type", text(request.benefitTypeId));
            map.put("benefit_description", text(request.description));
            map.put("receipt_number", text(request.receiptNumber));
            map.put("date_of_receipt", text(request.receiptDate));
            map.put("amount", text(request.amount));
            map.put("remarks", text(request.remarks));
            // The ids of documents to remove go as the list's toString() text.
            map.put("attachments_to_delete", text(request.selectedDocumentIds.toString()));
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            try {
                // get() blocks this worker thread until the picture is a local file.
                File picture = new File(new ImagePathTask(this).execute(request.imagePath).get());
                parts.add(MultipartBody.Part.createFormData("img", picture.getName(),
                        RequestBody.create(MediaType.parse("image/*"), picture)));
            } catch (InterruptedException | ExecutionException e) {
                // String.valueOf turns a null message into "null", so the event always carries
                // text; the next request still goes.
                EventBus.getDefault().post(new UploadResultEvent(400, String.valueOf(e.getMessage())));
                continue;
            }
            for (ReceiptItem document : request.documentsToUpload) {
                Uri uri = document.fileUri;
                // A file: Uri holds its path already; other schemes are turned into a path by
                // CharUtils.getFilePath.
                File file = new File("file".equals(uri.getScheme()) ? uri.getPath() : CharUtils.getFilePath(this, uri));
                parts.add(MultipartBody.Part.createFormData("attachments", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
            RestService.getInstance(getApplicationContext()).uploadPruReceipt(AppController.getInstance().getHeaders(), map,
                    parts, request.receiptId, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // An error response keeps its text in errorBody(), not body(), so the
                            // event carries the server's own message in both cases.
                            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                            String text;
                            try {
                                // string() reads the whole body; a read failure sends the
                                // exception's message instead, and a missing body sends "".
                                text = body == null ? "" : body.string();
                            } catch (IOException e) {
                                text = String.valueOf(e.getMessage());
                            }
                            EventBus.getDefault().post(new UploadResultEvent(response.isSuccessful() ? 200 : 400, text));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            EventBus.getDefault().post(new UploadResultEvent(400, String.valueOf(t.getMessage())));
                        }
                    });
        }
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
