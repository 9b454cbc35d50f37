/*
 * Collects a delivery address for a reward and then redeems the reward. On creation it reads the
 * reward details from the fragment arguments and requests the current user's profile to prefill
 * the four address fields. Tapping redeem checks the fields, then either saves the address at once
 * or first shows a points confirmation dialog. All three network results arrive in onSuccess and
 * are told apart by request type: a saved address triggers the redeem request, and a successful
 * redeem opens the redeemed-reward screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.velnelin.rewardsm.module.activities.RedeemedRewardActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit.RestCallback;

public class DeliveryAddressFragment extends Fragment implements View.OnClickListener,RestCallback {

    /**
     * Set in onAttach and later cast to Activity for error dialogs, so the host must be an
     * Activity.
     */
    public Context context;
    public int points;
    public String title,imageUrl,themeColor,
            address,email,reward_description,
            quantity;
    /**
     * Start at -9999, but Bundle.getDouble returns 0.0 for a missing key, so any arguments bundle
     * without coordinates leaves 0.0 rather than -9999.
     */
    public double latitude=-9999,longitude=-9999;

    public String
            rewardPk, redemptionType,
            reference="",description="";
    public String barcode="";
    public EditText addressLine1Input,addressLine2Input,pincodeInput,contactInput;
    public TextView redeemButton;
    public TextInputLayout addressLine1Layout,addressLine2Layout,contactLayout,pincodeLayout;
    public ImageView panelView;

    /**
     * Lets code that holds only a fragment reference start the address save, which in turn starts
     * the redeem chain.
     */
    public static void startSaveDeliveryAddress(DeliveryAddressFragment fragment) {
        fragment.saveDeliveryAddress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.fragment_delivery_address,container,false);
        themeColor = ThemeHelper.getInstance(context).getThemeColor();
        addressLine1Input = view.findViewById(ResourceIds.et_adddress_1);
        addressLine2Input = view.findViewById(ResourceIds.et_adddress_2);
        pincodeInput = view.findViewById(ResourceIds.et_pincode);
        contactInput = view.findViewById(ResourceIds.et_contact_no);
        redeemButton = view.findViewById(ResourceIds.tv_redeem);
        addressLine1Layout = view.findViewById(ResourceIds.til_address1);
        addressLine2Layout = view.findViewById(ResourceIds.til_address2);
        contactLayout = view.findViewById(ResourceIds.til_contact_no);
        pincodeLayout = view.findViewById(ResourceIds.til_pincode);
        panelView = view.findViewById(ResourceIds.panel);
        TextView pointsDeductionMessage = view.findViewById(ResourceIds.tv_message_points_deduction);
        RelativeLayout titleBar = view.findViewById(ResourceIds.titlebar);
        // An empty or blank theme colour keeps the layout's own backgrounds. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse. One drawable is shared by
        // both the title bar and the button.
        if(!themeColor.trim().equals("")) {
            GradientDrawable titleBarDrawable = new GradientDrawable();
            titleBarDrawable.setColor(Color.parseColor(themeColor));
            titleBar.setBackground(titleBarDrawable);
            redeemButton.setBackground(titleBarDrawable);
        }
        redeemButton.setOnClickListener(this);
        panelView.setOnClickListener(this);

        addressLine1Layout.setHint(getString(StringResourceIds.address_line_one_no_optional));
        addressLine2Layout.setHint(getString(StringResourceIds.address_line_two_no_optional));
        contactLayout.setHint(getString(StringResourceIds.contact_number));
        pincodeLayout.setHint(getString(StringResourceIds.label_postcode));

        // Without arguments every field keeps its default, so points stays 0 and redeem skips the
        // confirmation. With arguments, missing string keys become null and missing int keys
        // become 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            rewardPk= arguments.getString("pk");
            redemptionType=arguments.getString("redemptionType");
            points=arguments.getInt("points");
            int deliveryFee=arguments.getInt("delivery_fee");
            address=arguments.getString("address");
            title = arguments.getString("title");
            reference = arguments.getString("reference");
            description = arguments.getString("description");
            barcode = arguments.getString("barcode");
            imageUrl = arguments.getString("image_url");
            email=arguments.getString("email");
            latitude=arguments.getDouble("latitude");
            longitude=arguments.getDouble("longitude");
            int totalPointsRedeem = arguments.getInt("total_points_redeem");
            reward_description=arguments.getString("reward_description");
            quantity = arguments.getString("quantity");
        }

        // Load the current user's profile to prefill the saved delivery address
        ApiService.getInstance(context).getUserProfile(DialogHelper.getInstance().getHeaders(), "current", new ApiCallback2<>(context, this, true,
                getString(StringResourceIds.loading_profile), ApiRequest.RequestType.USER_PROFILE));
        return view;
    }

    @Override
    public void onClick(View view) {

        if(view.getId()==ResourceIds.tv_redeem){
            boolean shouldSendRequest = false;

            // Trimming makes whitespace-only input count as empty. All four fields are required,
            // including the second address line.
            if(addressLine1Input.getText().toString().trim().equals("") || addressLine2Input.getText().toString().trim().equals("") || pincodeInput.getText().toString().trim().equals("") || contactInput.getText().toString().trim().equals("")){
                String message = getString(StringResourceIds.all_fields_are_mandatory);
                DialogHelper.getInstance().showDialog(getActivity(),true,getString(StringResourceIds.error),message);
            } else {
                shouldSendRequest = true;
            }

            if(shouldSendRequest) {
                // A reward costing 0 points, or a negative value, saves straight away. With points
                // = 250 the dialog instead reads the deduction text followed by a bolded "250
                // points" and the from-your-account text.
                if(points <= 0) {
                    saveDeliveryAddress();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle(StringResourceIds.are_you_sure_you_want_to_redeem_reward);
                    // The HTML bold tags are interpreted by Html.fromHtml when the message is set
                    // below.
                    String messageText = getString(StringResourceIds.redeeming_this_reward_will_deduct)+" "+StringUtils.newBuilder("<b>")
                            .append(points).append(" ").append(getString(StringResourceIds.label_points)).append("</b>")
                            .toString()+" "+getString(StringResourceIds.from_your_account);
                    alertDialogBuilder.setMessage(Html.fromHtml(messageText))
                            .setCancelable(false)
                            .setPositiveButton(getString(StringResourceIds.okay), new RedeemConfirmListener(this))
                            .setNegativeButton(getString(StringResourceIds.cancel), new RedeemCancelListener(this));
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }


        } else if(view.getId()==ResourceIds.panel){
            // Tapping the panel closes this fragment by popping the back stack, without saving
            // anything.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSuccess(Response response, ApiRequest.RequestType request) {
        switch (request){
            case DELIVERY_ADDRESS:{
                // RedeemUserData is an inner class, so it needs an enclosing RedeemRequest
                // instance to be created.
                RedeemRequest.RedeemUserData userData = new RedeemRequest().new RedeemUserData();
                userData.address="user";

                RedeemRequest body = new RedeemRequest();
                // The redeem body uses the reward key and quantity taken from the arguments, with
                // no reward location.
                body.reward=rewardPk;
                body.reward_location=null;
                body.quantity = quantity;
                body.user_data=userData;

                // This check runs after the address has already been saved. If the device is
                // offline at this point, the address stays stored but no redeem request is sent.
                if (!DialogHelper.isNetworkAvailable()) {
                    DialogHelper.getInstance().showDialog((Activity) context, true, getString(StringResourceIds.error), getString(StringResourceIds.no_internet_connection));
                    return;
                }

                ApiService.getInstance(this.context).redeemReward(DialogHelper.getInstance().getHeaders(),
                        body, new ApiCallback2<>(
                                this.context, this, true, getString(StringResourceIds.redeeming), ApiRequest.RequestType.REDEEM_REWARD));
                break;
            }
            case REDEEM_REWARD:{
                // The body's toString is parsed as JSON. If "reference" or "description" is
                // missing, or the text is not JSON, the exception is only printed and the user
                // stays on this screen.
                String redeemResponse= response.body().toString();

                try {
                    JSONObject object=new JSONObject(redeemResponse);
                    // Passing the reference through Html.fromHtml turns any markup or entities in
                    // the server value into plain text.
                    reference=Html.fromHtml(object.getString("reference")).toString();
                    description=object.getString("description");

                    showRedeemedReward();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            case USER_PROFILE:{
                // Fills the fields from the saved delivery address. If the profile has no address,
                // the first line is enabled and focused so the user can start typing.
                UserProfile profile = (UserProfile) response.body();
                UserProfile.DeliveryAddress address =  profile.deliveryAddress;
                if(address != null){
                    addressLine1Input.setText(address.address);
                    addressLine2Input.setText(address.address2);
                    contactInput.setText(address.contactNumber);
                    pincodeInput.setText(address.pincode);
                } else {
                    addressLine1Input.setEnabled(true);
                    addressLine1Input.requestFocus();
                }
            }

        }

    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType request) {
        // Handles a failure of any of the three requests the same way. The dialog shows the
        // throwable's localized message, which may be null.
        String errorMessage = t.getLocalizedMessage();
        DialogHelper.getInstance().showDialog((Activity) context, true, getString(StringResourceIds.error), errorMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment pauses. This relies on getActivity() and
        // getView() both being non-null at that moment.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Forwards the reward details and the redeem results to RedeemedRewardActivity, under key
     * names that differ from the argument keys. It then finishes the host activity, so Back does
     * not return to this form.
     */
    public final void showRedeemedReward() {
        Intent intent = new Intent(context, RedeemedRewardActivity.class);

        intent.putExtra("reward_name", title);
        intent.putExtra("pk", rewardPk);
        intent.putExtra("redemption_type", redemptionType);
        intent.putExtra("reference_code",reference);
        intent.putExtra("redeemed_description",description);
        intent.putExtra("voucher_code",barcode);
        intent.putExtra("detail_image_url",imageUrl);
        intent.putExtra("email",email);
        intent.putExtra("address",address);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        intent.putExtra("about_description",reward_description);
        // The receiving screen gets an empty sub-category list.
        intent.putExtra("selected_sub_categories_list", new ArrayList<String>());
        context.startActivity(intent);
        getActivity().finish();
    }

    public final void saveDeliveryAddress() {
        // The field text is sent untrimmed, exactly as entered.
        DeliveryAddressRequest subBody =new DeliveryAddressRequest(addressLine1Input.getText().toString(),addressLine2Input.getText().toString(),contactInput.getText().toString(),pincodeInput.getText().toString());
        DeliveryAddressRequest.DeliveryAddressBody body=new DeliveryAddressRequest().new DeliveryAddressBody(subBody);
        if(!DialogHelper.isNetworkAvailable()){
            DialogHelper.getInstance().showDialog((Activity) context, true, context.getString(StringResourceIds.error),
                    context.getString(StringResourceIds.no_internet_connection));
            return;
        }
        // The returned instance is discarded; this call comes before the static ApiService.api
        // field is read below.
        ApiService.getInstance(this.context);
        HashMap<String, String> headers = DialogHelper.getInstance().getHeaders();
        ApiCallback2<String> callback = new ApiCallback2<>(
                this.context, this, true, context.getString(StringResourceIds.updating_data),
                ApiRequest.RequestType.DELIVERY_ADDRESS);
        // A successful response comes back to onSuccess as DELIVERY_ADDRESS, which then sends the
        // redeem request.
        ApiService.api.inputDeliveryAddress(headers, body).enqueue(callback);
    }
}
