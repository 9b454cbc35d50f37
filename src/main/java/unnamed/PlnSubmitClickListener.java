/*
 * Handles the submit tap on a reward detail screen. A non-empty pass code field becomes the PLN
 * number of a redeem request, which also carries the screen's selected reward and its quantity
 * text as typed; the activity submits the request and then closes its dialog. When the field is
 * empty, an error dialog asks for the number instead.
 */
package unnamed;

import android.view.View;

import com.velnelin.rewardsm.module.activities.RewardzDetailActivity;

public class PlnSubmitClickListener implements View.OnClickListener {
    public final RewardzDetailActivity activity;

    public PlnSubmitClickListener(RewardzDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.passCodeField.getText().toString().isEmpty()){
            String pln = activity.passCodeField.getText().toString();
            RedeemRequest.RedeemUserData userData = new RedeemRequest().new RedeemUserData();
            userData.pln_number = pln;
            RedeemRequest redeemRequest = new RedeemRequest();
            redeemRequest.reward = activity.selectedReward;
            redeemRequest.quantity = activity.quantityField.getText().toString();
            redeemRequest.user_data = userData;
            activity.submitRedemption(redeemRequest);
            // The dialog field may be null, so dismiss is called only when a dialog exists.
            if(activity.dialog !=null){
                activity.dialog.dismiss();
            }
        }else{
            String message = activity.getString(StringResourceIds.please_enter_your_pln_number);
            DialogHelper.getInstance().showDialog(activity,true,activity.getString(StringResourceIds.error),message);
        }
    }
}
