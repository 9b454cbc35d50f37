/*
 * Lets the user enter a cash amount and a mobile number, shows how many points that amount costs,
 * and confirms the redemption in a dialog. onCreateView wires the views, reads the theme colour,
 * the saved phone number and the cash multiplier, and attaches the amount watcher. The confirm
 * button runs submitRedemption, which validates the input and opens the dialog. The dialog's
 * confirm button comes back to onClick, which either reports the result at once or first saves a
 * changed phone number through the profile API and finishes in onSuccess. The fields points,
 * pointsRequired and phone carry state between these steps, so submitRedemption must run before
 * the dialog confirm path.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.rewardsm.module.activities.EditProfile;

import retrofit2.Call;
import retrofit2.Response;
import retrofit.RestCallback;

public class CashRewardFragment extends Fragment implements View.OnClickListener, RestCallback {
    public Context context;
    public AlertDialog dialog;
    public TextInputEditText edAmount;
    public TextInputEditText edRegMobNo;
    /**
     * The host activity, cast in onAttach; it receives the redeemed amount and the phone number.
     */
    public RewardListener listener;
    /**
     * Points charged per unit of amount, read from the cash_multiplier preference; it is 1.0 when
     * that preference is empty.
     */
    public double multiplier;
    public String phone;
    /**
     * Amount parsed from the field by updatePoints, or 0 when the field is blank; this value is
     * reported to the listener.
     */
    public int points;
    /**
     * Points cost: points times multiplier, truncated to int. It is recomputed only when points is
     * 10 or more.
     */
    public int pointsRequired;
    public TextView tvPaynow;
    public TextView tvPtsReqd;
    public String themeColor;
    public ThemeHelper sharedDatabase;

    public static void callSubmitRedemption(CashRewardFragment fragment) {
        fragment.submitRedemption();
    }

    public static void callUpdatePoints(CashRewardFragment fragment, String amount) {
        fragment.updatePoints(amount);
    }

    @Override
    public void onSuccess(Response response, ApiRequest.RequestType requestType) {
        // Runs after the profile update succeeds. It stores the new number locally, so later
        // visits prefill it, then reports the result and closes.
        this.sharedDatabase.setPhoneNumber(this.phone);
        deliverResultAndClose();
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType requestType) {
        // Nothing is reported to the listener and the fragment stays on screen; only an error
        // dialog is shown.
        DialogHelper.getInstance().showDialog((Activity) this.context, true, this.context.getString(StringResourceIds.error), this.context.getString(StringResourceIds.mobile_update_fail_try_again));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement RewardListener, or this cast throws ClassCastException at attach
        // time.
        this.listener = (RewardListener) context;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(32);
        View root = inflater.inflate(LayoutIds2.fragment_cash_reward, container, false);
        TextInputEditText textInputEditText = (TextInputEditText) root.findViewById(ResourceIds.ed_amount);
        this.edAmount = textInputEditText;
        textInputEditText.requestFocus();
        this.edRegMobNo = (TextInputEditText) root.findViewById(ResourceIds.ed_reg_mob_no);
        this.tvPtsReqd = (TextView) root.findViewById(ResourceIds.tv_pts_reqd);
        this.tvPaynow = (TextView) root.findViewById(ResourceIds.tv_paynow);
        Button btnRedeem = (Button) root.findViewById(ResourceIds.btn_confirm);
        btnRedeem.setOnClickListener(this);
        ThemeHelper sharedDatabase = ThemeHelper.getInstance(this.context);
        this.sharedDatabase = sharedDatabase;
        this.themeColor = sharedDatabase.getThemeColor();
        this.edRegMobNo.setText(this.sharedDatabase.getPhoneNumber());
        String multiplierString = this.sharedDatabase.preferences.getString("cash_multiplier", "");
        // A non-empty value that is not a number makes parseDouble throw NumberFormatException.
        this.multiplier = multiplierString.equals("") ? 1.0d : Double.parseDouble(multiplierString);
        ((RelativeLayout) root.findViewById(ResourceIds.rl_titlebar)).setBackgroundColor(Color.parseColor(this.themeColor));
        btnRedeem.setBackgroundColor(Color.parseColor(this.themeColor));
        // Fills the points label from whatever the amount field holds when the view is created.
        updatePoints(this.edAmount.getText().toString());
        LinearLayout llBack = (LinearLayout) root.findViewById(ResourceIds.ll_back);
        llBack.setOnClickListener(this);
        String paynow = this.context.getString(StringResourceIds.paynow_link);
        int paynowLength = paynow.length();
        SpannableStringBuilder spanPaynowText = new SpannableStringBuilder(paynow);
        PaynowLinkSpan clickable = new PaynowLinkSpan(this);
        // Characters from index 28 to the end of the paynow_link string are made bold and
        // clickable, so that string must be at least 28 characters long or setSpan throws.
        spanPaynowText.setSpan(new StyleSpan(1), 28, paynowLength, 33);
        spanPaynowText.setSpan(clickable, 28, paynowLength, 33);
        this.tvPaynow.setText(spanPaynowText);
        // Without LinkMovementMethod the clickable span would not receive taps.
        this.tvPaynow.setMovementMethod(LinkMovementMethod.getInstance());
        this.edRegMobNo.setOnEditorActionListener(new EditorActionListener(this));
        // Places the cursor after any text already in the amount field.
        Selection.setSelection(this.edAmount.getText(), this.edAmount.getText().length());
        this.edAmount.addTextChangedListener(new AmountTextWatcher(this));
        return root;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ll_back) {
            hideKeyboard();
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } else if (id == ResourceIds.btn_confirm) {
            submitRedemption();
        } else if (id == ResourceIds.dialog_btn_cancel) {
            // The cancel button exists only inside the confirmation dialog, so dialog has been set
            // by submitRedemption when this runs.
            this.dialog.dismiss();
        } else if (id == ResourceIds.dialog_btn_confirm) {
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            ThemeHelper sharedDatabase = this.sharedDatabase;
            // If the entered number matches the stored one, or there is no ThemeHelper, the result
            // is delivered without a network call. Otherwise the profile is updated first, and
            // onSuccess or onFailure continues the flow.
            if (sharedDatabase == null || sharedDatabase.getPhoneNumber().equals(this.phone)) {
                deliverResultAndClose();
                return;
            }
            EditProfile.ProfileRequest request = new EditProfile.ProfileRequest();
            request.phone = this.phone;
            ApiService.getInstance(this.context).editProfile(DialogHelper.getInstance().getHeaders(), request, new ApiCallback2<>(this.context, this, true, getString(StringResourceIds.updating_data), ApiRequest.RequestType.EDIT_PROFILE));
        }
    }

    /**
     * Always drops the first character as a prefix, e.g. "$25" becomes "25". If nothing is left,
     * or only "$", points is reset to 0 and the label cleared. A remainder with non-digits throws
     * NumberFormatException.
     */
    public final void updatePoints(String newValue) {
        if (newValue.length() > 0) {
            newValue = newValue.substring(1, newValue.length());
        }
        if (!newValue.trim().equals("$") && !newValue.trim().equals("")) {
            int parseInt = Integer.parseInt(newValue);
            this.points = parseInt;
            // Amounts under 10 clear the label. For example, "$25" with multiplier 1.5 gives
            // points 25 and pointsRequired 37, because the int cast drops the .5.
            if (parseInt > 9) {
                this.pointsRequired = (int) (parseInt * this.multiplier);
                this.tvPtsReqd.setText(String.format("%s %s", String.valueOf(this.pointsRequired), this.context.getString(StringResourceIds.points_required)));
                return;
            }
            this.tvPtsReqd.setText("");
        } else {
            this.points = 0;
            this.tvPtsReqd.setText("");
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
        IBinder windowToken = null;
        TextInputEditText textInputEditText = this.edRegMobNo;
        if (textInputEditText != null) {
            windowToken = textInputEditText.getWindowToken();
        }
        // windowToken stays null when the phone field has not been created yet.
        imm.hideSoftInputFromWindow(windowToken, 2);
    }

    public final void deliverResultAndClose() {
        // Reports the entered amount, not pointsRequired, together with the phone number captured
        // in submitRedemption.
        this.listener.onRewardRedeemed(this.points, this.phone);
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    public final void submitRedemption() {
        String amount = this.edAmount.getText().toString();
        String phone = this.edRegMobNo.getText().toString();
        // Kept in the field because the dialog confirm path and onSuccess read it later.
        this.phone = phone;
        // The checks run in order and stop at the first failure: empty amount, then an empty or
        // invalid phone number, then an amount below 10 after parsing.
        if (amount.trim().equals("")) {
            this.edAmount.setError(this.context.getString(StringResourceIds.pls_enter_amount));
        } else if (this.phone.trim().equals("") || !ApiEndpoints.isValidPhoneNumber(this.phone)) {
            this.edRegMobNo.setError(this.context.getString(StringResourceIds.pls_enter_valid_mob_no));
        } else {
            updatePoints(amount);
            // pointsRequired is current only once this check passes, because updatePoints does not
            // recompute it below 10.
            if (this.points < 10) {
                this.edAmount.setError(this.context.getString(StringResourceIds.pls_enter_min_amount));
                return;
            }
            hideKeyboard();
            int pointsRequired = this.pointsRequired;
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            View layout = inflater.inflate(LayoutIds2.dialog_reward_confirmation, null);
            TextView tvMessage = (TextView) layout.findViewById(ResourceIds.tv_message);
            tvMessage.setText(String.format("%s %s %s %s", getString(StringResourceIds.redeeming_this_reward_will_deduct), Integer.valueOf(pointsRequired), getString(StringResourceIds.label_points), getString(StringResourceIds.from_your_account)));
            Button btnCancel = (Button) layout.findViewById(ResourceIds.dialog_btn_cancel);
            Button btnConfirm = (Button) layout.findViewById(ResourceIds.dialog_btn_confirm);
            btnCancel.setOnClickListener(this);
            btnConfirm.setOnClickListener(this);
            // The button backgrounds in the dialog layout must be GradientDrawables, or these
            // casts throw ClassCastException.
            GradientDrawable drawableCancel = (GradientDrawable) btnCancel.getBackground();
            drawableCancel.setColor(Color.parseColor(this.themeColor));
            drawableCancel.setCornerRadius(100.0f);
            GradientDrawable drawableConfirm = (GradientDrawable) btnConfirm.getBackground();
            drawableConfirm.setColor(Color.parseColor(this.themeColor));
            drawableConfirm.setCornerRadius(100.0f);
            builder.setView(layout);
            // Kept in a field so onClick can dismiss it from the dialog's cancel and confirm
            // buttons.
            this.dialog = builder.create();
            this.dialog.show();
        }
    }
}
