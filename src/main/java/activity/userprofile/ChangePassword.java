/*
 * On submit, the new password is checked locally: it must be at least eight characters and equal
 * to the confirmation, and each fault shows as an error on its field. Only then are the current
 * and new password sent with the app's headers; the confirmation itself is never sent. An
 * unsuccessful response marks the current password as wrong, and a failed call shows a
 * connection-error alert.
 */
package activity.userprofile;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import crimson.fullerton.rewardz.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppController;

/**
 * Changes the signed-in user's password: the current one, then the new one twice. Opened from the
 * settings with "changing_within_app", it closes when the server has taken the new password.
 */
public class ChangePassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        EditText current = findViewById(R.id.edOldPassword);
        EditText password = findViewById(R.id.edNewPassword);
        EditText confirm = findViewById(R.id.edConfirmPassword);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // length() counts characters, so seven fail and eight pass; the current password is
            // not checked here and is sent even when empty.
            if (password.getText().length() < 8) {
                password.setError(getString(R.string.password_eight_character));
            } else if (!password.getText().toString().equals(confirm.getText().toString())) {
                confirm.setError(getString(R.string.password_must_be_same));
            } else {
                Map<String, String> fields = new HashMap<>();
                fields.put("old_password", current.getText().toString());
                fields.put("new_password", password.getText().toString());
                // Retrofit runs the call off the main thread and delivers both callbacks on it, so
                // the fields' errors can be set directly.
                RestService.getInstance(this).api.changePassword(AppController.getInstance().getHeaders(), fields)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    // Without the extra, a success leaves the screen as it is.
                                    if (getIntent().getBooleanExtra("changing_within_app", false)) {
                                        finish();
                                    }
                                } else {
                                    current.setError(getString(R.string.wrong_current_password));
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                AppController.getInstance().showAlert(ChangePassword.this, true,
                                        getString(R.string.error), getString(R.string.server_connection_error));
                            }
                        });
            }
        });
    }
}
