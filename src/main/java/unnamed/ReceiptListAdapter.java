/*
 * Binds a list of receipt results to rows showing a thumbnail, plan name, description, amount, a
 * colour-coded status label and a relative update date. onCreateViewHolder inflates each row into
 * a ReceiptViewHolder, and onBindViewHolder fills it and wires two clicks: the row opens an editor
 * screen chosen by status, and the thumbnail opens a zoom screen. The holder's static helpers
 * build those intents from the receipt's fields. The list is held by reference, not copied.
 */
package unnamed;

import activity.luxottica.ReceiptZoomActivity;
import activity.pru_rewards.PruEditViewReceiptUploadActivity;
import activity.pru_rewards.PruRewardsUploadReceiptActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import utils.AppController;
import com.bumptech.glide.Glide;

public final class ReceiptListAdapter extends RecyclerView.Adapter
{
    /**
     * Set from the same constructor argument as context.
     */
    public final Context appContext;

    public final ArrayList<PruAllReceiptResponse.Result> receipts;
    /**
     * Used for string lookups, Glide loads, the edit icon tint and starting activities from the
     * click handlers.
     */
    public Context context;

    // region Initialization
    public ReceiptListAdapter(Context context, ArrayList<PruAllReceiptResponse.Result> receipts)
    {
        this.appContext = context;
        this.receipts = receipts;

        this.context = context;
    }
    // endregion

    @Override public int getItemCount()
    {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder creates only ReceiptViewHolder instances.
        final ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;
        final Context context = this.context;
        final PruAllReceiptResponse.Result receipt = receipts.get(position);

        // imageview glide image
        String imageUrl = AppController.getInstance().getBaseUrl() + receipt.thumbnail;
        Glide.with(context)
                .load(imageUrl)
                .into(viewHolder.thumbnailView);
        viewHolder.brandModelView.setText(receipt.benefitDescription);
        // Falls back to an empty string when the receipt has no benefit type or plan name, so a
        // recycled row does not keep an earlier row's name.
        viewHolder.brandNameView.setText(receipt.benefitType != null && receipt.benefitType.planName != null
                ? receipt.benefitType.planName : "");

        // status label
        switch (receipt.status) {
            case 0:
            case 4:
                viewHolder.statusView.setText(context.getString(R.string.processing));
                viewHolder.statusView.setTextColor(Color.parseColor("#dd8800"));
                viewHolder.editIcon.setVisibility(View.GONE);
                break;
            case 3:
                // Info requested, rejected and approved are upper-cased with the device locale,
                // while processing is shown as the resource gives it.
                viewHolder.statusView.setText(context.getString(R.string.info_requested).toUpperCase(Locale.getDefault()));
                viewHolder.statusView.setTextColor(Color.parseColor("#005293"));
                viewHolder.editIcon.setColorFilter(StringUtils.getThemeColor(this.context), PorterDuff.Mode.SRC_IN);
                viewHolder.editIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.statusView.setText(context.getString(R.string.rejected).toUpperCase(Locale.getDefault()));
                viewHolder.statusView.setTextColor(Color.parseColor("#ff4d4d"));
                viewHolder.editIcon.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.statusView.setText(context.getString(R.string.approved).toUpperCase(Locale.getDefault()));
                viewHolder.statusView.setTextColor(Color.parseColor("#7CC5F6"));
                viewHolder.editIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The amount is shown as String.valueOf renders it, with no currency or number formatting.
        String amount = String.valueOf(receipt.amount);
        viewHolder.amountView.setText(amount);

        // date
        if (receipt.updated != null) {
            final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
            // Parsed in the English locale and the device's default time zone; the pattern has no
            // zone or fraction part, and parse ignores any text after the seconds.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            Long millis = null;
            try {
                // A string that does not match the pattern is caught here and leaves millis null,
                // so requireNonNull below then throws a NullPointerException for that row.
                millis = sdf.parse(receipt.updated).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Objects.requireNonNull(millis);
            CharSequence smsTime;
            // A timestamp from today shows the today string. Any other timestamp gets a relative
            // span with minute resolution, so an update three days earlier reads as 3 days ago.
            if (DateUtils.isToday(millis)) {
                smsTime = this.context.getString(R.string.today);
                viewHolder.dateView.setText(smsTime);
            } else {
                smsTime = DateUtils.getRelativeTimeSpanString(millis,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS);
                viewHolder.dateView.setText(smsTime);
            }
        }

        // click action
        viewHolder.itemView.setOnClickListener(v ->
        {
            ReceiptViewHolder.openReceiptEditor(receipt, context, ReceiptListAdapter.this, viewHolder, v);
        });
        viewHolder.thumbnailView.setOnClickListener(view -> ReceiptViewHolder.openReceiptZoom(context, receipt, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View receiptItem = LayoutInflater.from(parent.getContext())
                                         .inflate(R.layout.receipt_status_item_view, parent, false);
        return new ReceiptViewHolder(receiptItem);
    }

    public final class ReceiptViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView thumbnailView;

        public final TextView
                brandModelView,
                brandNameView,
                statusView,
                amountView,
                dateView;

        public final ImageView editIcon;

        public ReceiptViewHolder(View itemView)
        {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.ivReceipt);
            brandModelView = itemView.findViewById(R.id.tvBrandModel);
            brandNameView = itemView.findViewById(R.id.tvBrandName);
            statusView = itemView.findViewById(R.id.tvReceiptStatus);
            amountView = itemView.findViewById(R.id.tvAmount);
            dateView = itemView.findViewById(R.id.tvReceiptDate);
            editIcon = itemView.findViewById(R.id.ivEdit);
        }

        /**
         * Status 3, the one that shows the edit icon, opens the upload receipt activity; every
         * other status opens the edit-view activity. Both intents carry the same receipt extras,
         * and a missing category or plan name is passed as a null extra.
         */
        public static final void openReceiptEditor(final PruAllReceiptResponse.Result receipt, final Context context,
                                                   final ReceiptListAdapter me,
                                                   final ReceiptViewHolder viewHolder, final View v)
        {
            if (receipt.status == 3) {
                Intent intent = new Intent(context, PruRewardsUploadReceiptActivity.class);
                // benefitFor takes the first array entry when there is no dependent. Otherwise it
                // takes the second entry plus the dependent's first name, so the array needs at
                // least two entries.
                String[] benefitList = context.getResources().getStringArray(R.array.benefit_for_array);

                // benefitFor
                if (receipt.dependent == null) intent.putExtra("benefitFor", benefitList[0]);
                else {
                    intent.putExtra("benefitFor", benefitList[1]);
                    intent.putExtra("benefitDependent", receipt.dependent.firstName);
                }
                intent.putExtra("benefitCategory", receipt.benefitType == null || receipt.benefitType.benefitCategoryNew == null
                        ? null : receipt.benefitType.benefitCategoryNew.name);
                intent.putExtra("benefitType", receipt.benefitType == null ? null : receipt.benefitType.planName);
                // The annual credit comes from ThemeHelper.getInstance rather than from the
                // receipt and is sent as its toString text.
                intent.putExtra("annualCredit", ThemeHelper.getInstance(me.context).getAnnualCredit().toString());

                intent.putExtra("description", receipt.benefitDescription);
                intent.putExtra("receiptNumber", receipt.receiptNumber);
                intent.putExtra("amount", receipt.amount);
                intent.putExtra("dateOfReceipt", receipt.dateOfReceipt);
                intent.putExtra("remarks", receipt.remarks);
                intent.putExtra("display", receipt.display);
                intent.putExtra("status", receipt.status);
                intent.putExtra("approveComments", receipt.approverRemarks);
                intent.putExtra("pk", receipt.pk);

                // Attachments travel as a parcelable array list extra, so the receiving activity
                // reads them back with the same key.
                intent.putParcelableArrayListExtra("documentList", receipt.attachments);
                context.startActivity(intent);

            } else {
                Intent intent = new Intent(context, PruEditViewReceiptUploadActivity.class);
                String[] benefitList = context.getResources().getStringArray(R.array.benefit_for_array);

                if (receipt.dependent == null) intent.putExtra("benefitFor", benefitList[0]);
                else {
                    intent.putExtra("benefitFor", benefitList[1]);
                    intent.putExtra("benefitDependent", receipt.dependent.firstName);
                }

                intent.putExtra("pk", receipt.pk);
                intent.putExtra("benefitCategory", receipt.benefitType == null || receipt.benefitType.benefitCategoryNew == null
                        ? null : receipt.benefitType.benefitCategoryNew.name);
                intent.putExtra("benefitType", receipt.benefitType == null ? null : receipt.benefitType.planName);
                intent.putExtra("annualCredit", ThemeHelper.getInstance(me.context).getAnnualCredit().toString());

                intent.putExtra("description", receipt.benefitDescription);
                intent.putExtra("receiptNumber", receipt.receiptNumber);
                intent.putExtra("amount", receipt.amount);
                intent.putExtra("dateOfReceipt", receipt.dateOfReceipt);
                intent.putExtra("remarks", receipt.remarks);
                intent.putExtra("display", receipt.display);
                intent.putExtra("status", receipt.status);
                intent.putExtra("approveComments", receipt.approverRemarks);

                intent.putParcelableArrayListExtra("documentList", receipt.attachments);
                context.startActivity(intent);
            }
        }

        public static final void openReceiptZoom(final Context context, final PruAllReceiptResponse.Result receipt,
                                                 final View view)
        {
            Intent intent = new Intent(context, ReceiptZoomActivity.class);
            // The zoom screen gets the full display path rather than the thumbnail, prefixed with
            // the base URL.
            String string = AppController.getInstance().getBaseUrl() + receipt.display;
            intent.putExtra("imageUrl", string);
            context.startActivity(intent);
        }
    }
}
