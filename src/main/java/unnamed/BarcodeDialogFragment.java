/*
 * Dialog that shows a voucher. newInstance stores the barcode URL, voucher code, reward name and
 * reward image in the arguments. onCreateView reads them back into the views and loads both images
 * with Glide. onResume sizes and centres the window each time the fragment resumes. The OK
 * button's colour can be overridden from a dynamic_color preference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import crimson.fullerton.rewardz.R;

import utils.AppController;
import com.bumptech.glide.Glide;

public class BarcodeDialogFragment extends ArgumentFragment {
   /**
    * These argument keys must match the ones read back in onCreateView, or the views stay empty.
    */
   public static BarcodeDialogFragment newInstance(String barcodeUrl, String voucherCode, String reward_name, String reward_img) {
      BarcodeDialogFragment fragment = new BarcodeDialogFragment();

      Bundle bundle = new Bundle();
      bundle.putString("barcode_url", barcodeUrl);
      bundle.putString("voucher_code", voucherCode);
      bundle.putString("reward_name", reward_name);
      bundle.putString("reward_img", reward_img);
      fragment.setArguments(bundle);

      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.barcode_dialog_2, container);
      Button btn_ok = (Button) root.findViewById(R.id.btn_ok);
      ImageView ivBarcode = (ImageView) root.findViewById(R.id.iv_barcode);
      ImageView ivReward = (ImageView) root.findViewById(R.id.ivReward);
      TextView tvVoucherCode = (TextView) root.findViewById(R.id.tvVoucherCode);
      TextView tvRewardName = (TextView) root.findViewById(R.id.tvRewardName);

      // Without arguments the views keep their layout defaults, and only the OK button listener is
      // set.
      if (getArguments() != null) {
         String barcodeUrl = getArguments().getString("barcode_url");
         String voucherCode = getArguments().getString("voucher_code");
         String rewardName = getArguments().getString("reward_name");
         String rewardImg = getArguments().getString("reward_img");

         SharedPreferences sharedPref;
         Context activity = getActivity();
         int flag = 0;
         // The preferences file name depends on whether the application package name equals one
         // fixed value, so two different stores can be read.
         if(activity.getApplicationContext().getPackageName().equals("net.sample.partner.app")) {
            sharedPref = activity.getSharedPreferences("2131886204", flag);
         } else {
            sharedPref = activity.getSharedPreferences("token", flag);
         }

         sharedPref.edit();

         // An empty or missing colour keeps the layout's own button style. A non-empty value that
         // Color.parseColor cannot read throws IllegalArgumentException.
         String dynamic_color = sharedPref.getString("dynamic_color", "");
         if (!dynamic_color.equals("")) {
            btn_ok.setBackgroundColor(Color.parseColor(dynamic_color));
            btn_ok.setTextColor(Color.parseColor("#ffffff"));
         }

         // The reward image path is appended to the shared image base URL, while the barcode URL
         // is loaded exactly as given.
         Glide.with(this).load(AppController.getInstance().getImageBaseUrl() + rewardImg).into(ivReward);
         Glide.with(this).load(barcodeUrl).into(ivBarcode);
         // Joins the localized code label and the voucher, e.g. "Code: 1234" when the label string
         // is Code.
         tvVoucherCode.setText(String.format("%s: %s", getString(R.string.code), voucherCode));
         tvRewardName.setText(rewardName);
         tvRewardName.setSelected(true);
      }

      btn_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            closeDialog(false, false);
         }
      });

      return root;
   }

   @Override
   public void onResume() {
      super.onResume();

      // This runs on every resume: the window wraps its content, is centred, has a transparent
      // background and dims what is behind it.
      dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      dialog.getWindow().setGravity(Gravity.CENTER);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      // Taps outside the window do not dismiss the dialog.
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
   }
}
