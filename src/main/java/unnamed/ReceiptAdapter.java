/*
 * RecyclerView adapter listing receipts; each row is inflated from one layout and filled by
 * ReceiptViewHolder. The list's element type is unchecked, so bindItem tells apart Receipt objects
 * from AllReceiptResponse.ReceiptResult entries and fills the same views differently for each.
 * Thumbnails are loaded with Glide from AppController's base URL plus the item's path. Tapping a
 * row opens an edit/view screen, and tapping the thumbnail opens a zoom screen. The zoom screen
 * gets the base URL joined with the display path.
 */
package unnamed;

import activity.luxottica.EditViewReceiptUploadActivity;
import activity.luxottica.ReceiptZoomActivity;
import activity.umw.FBEditViewReceiptUploadActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import utils.AppController;
import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;

public final class ReceiptAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Elements must be Receipt or AllReceiptResponse.ReceiptResult; any other type fails the cast
     * in bindItem.
     */
    public final ArrayList<?> receipts;
    /**
     * Starts as the constructor's context; onBindViewHolder passes it to bindItem, and bind uses
     * it for the "today" label.
     */
    public Context viewContext;

    public ReceiptAdapter(Context context, ArrayList<?> receipts) {
        this.context = context;
        this.viewContext = context;
        this.receipts = receipts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View receiptItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_status_item_view, parent, false);
        return new ReceiptViewHolder(receiptItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReceiptViewHolder)holder).bindItem(viewContext, receipts.get(position));
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView receiptNumberView;
        public final TextView brandView;
        public final TextView statusView;
        public final TextView amountView;
        public final TextView dateView;
        public final ImageView editButton;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.ivReceipt);
            receiptNumberView = itemView.findViewById(R.id.tvBrandModel);
            brandView = itemView.findViewById(R.id.tvBrandName);
            statusView = itemView.findViewById(R.id.tvReceiptStatus);
            amountView = itemView.findViewById(R.id.tvAmount);
            dateView = itemView.findViewById(R.id.tvReceiptDate);
            editButton = itemView.findViewById(R.id.ivEdit);
        }

        /** A Luxottica receipt, or a UMW benefit receipt (the UMW search feeds those). */
        public void bindItem(Context context, Object item) {
            if (item instanceof Receipt) {
                bind(context, (Receipt) item);
                return;
            }
            // Anything that is not a Receipt is assumed to be this type.
            AllReceiptResponse.ReceiptResult receipt = (AllReceiptResponse.ReceiptResult) item;
            Glide.with(context).load(AppController.getInstance().getBaseUrl() + receipt.thumbnail).into(thumbnailView);
            receiptNumberView.setText(receipt.receiptNumber);
            brandView.setText(receipt.benefitCategory);
            // Status is an index: 0 and 4 show processing, 1 approved, 2 rejected, 3 info
            // requested; any other value throws ArrayIndexOutOfBoundsException.
            int[] statusNames = {R.string.processing, R.string.approved, R.string.rejected, R.string.info_requested, R.string.processing};
            statusView.setText(context.getString(statusNames[receipt.status]));
            amountView.setText(String.valueOf(receipt.amount));
            dateView.setText(receipt.dateOfReceipt);
            editButton.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, FBEditViewReceiptUploadActivity.class);
                intent.putExtra("display", receipt.display);
                intent.putExtra("receipt_number", receipt.receiptNumber);
                intent.putExtra("description", receipt.benefitDescription);
                intent.putExtra("receipt_date", receipt.dateOfReceipt);
                intent.putExtra("amount", receipt.amount);
                intent.putExtra("remarks", receipt.remarks);
                intent.putExtra("benefit_category", receipt.benefitCategory);
                // benefitType and benefitToSelect are dereferenced only when the row is tapped,
                // not while binding.
                intent.putExtra("benefit_type", receipt.benefitType.benefitToSelect.displayName);
                intent.putExtra("plan_name", receipt.benefitType.planName);
                intent.putExtra("status", receipt.status);
                intent.putExtra("approve_comments", receipt.approveComments);
                // The attachments are wrapped in a new ArrayList because
                // putParcelableArrayListExtra takes an ArrayList.
                intent.putParcelableArrayListExtra("documentList", new ArrayList<>(SliceBelowKt.sliceBelow(receipt.attachments, 1)));
                context.startActivity(intent);
            });
            thumbnailView.setOnClickListener(view -> {
                Intent intent = new Intent(context, ReceiptZoomActivity.class);
                // Zoom loads the display path, not the thumbnail shown in the row.
                intent.putExtra("imageUrl", AppController.getInstance().getBaseUrl() + receipt.display);
                context.startActivity(intent);
            });
        }

        public void bind(Context context, Receipt receipt) {
            Glide
                    .with(context)
                    .load(AppController.getInstance().getBaseUrl() + receipt.thumbnail)
                    .into(thumbnailView);

            // When a field is null the view is left untouched and keeps the text it already had,
            // including text from a recycled holder.
            if(receipt.receiptNumber != null) {
                receiptNumberView.setText(receipt.receiptNumber);
            }

            if(receipt.brand != null) {
                brandView.setText(receipt.brand);
            }

            String text;
            if(receipt.status != null) {
                // Unboxes the Integer. Statuses other than 0, 1 and 2 leave both text and colour
                // unchanged. Processing is only capitalized, while approved and rejected are fully
                // upper-cased.
                switch(receipt.status) {
                    case 0:
                        text = context.getString(R.string.processing);
                        statusView.setText(StringsKt.capitalize(text));
                        statusView.setTextColor(Color.parseColor("#a2a2a2"));
                        break;
                    case 1:
                        text = context.getString(R.string.approved);
                        statusView.setText(text.toUpperCase(Locale.getDefault()));
                        statusView.setTextColor(Color.parseColor("#7CC5F6"));
                        break;
                    case 2:
                        text = context.getString(R.string.rejected);
                        statusView.setText(text.toUpperCase(Locale.getDefault()));
                        statusView.setTextColor(Color.parseColor("#ff4d4d"));
                        break;
                }
            }

            if(receipt.amount != null) {
                text = String.valueOf(receipt.amount);
                amountView.setText(text);
            }

            Long time;
            CharSequence relativeTime;
            if(receipt.updated != null) {
                // Parsed in the device's time zone. parse(String) ignores text after the seconds,
                // so a trailing fraction or offset does not make it fail.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                time = null;
                try {
                    time = dateFormat.parse(receipt.updated).getTime();
                } catch (Exception e) {
                    // On a parse failure time stays null and the date view keeps its earlier text.
                    e.printStackTrace();
                }

                if (time != null) {
                    if (DateUtils.isToday(time)) {
                        dateView.setText(viewContext.getString(R.string.today));
                    } else {
                        // Anything not from today shows a relative span rounded to minutes, such
                        // as "3 days ago".
                        relativeTime = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                        dateView.setText(relativeTime);
                    }
                }
            }

            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, EditViewReceiptUploadActivity.class);
                // Only the primary key is passed, unlike the other item type, which sends every
                // field in extras.
                intent.putExtra("pk", receipt.pk);
                context.startActivity(intent);
            });

            // Both item types hide the edit icon; editing is reached by tapping the row.
            editButton.setVisibility(View.GONE);

            thumbnailView.setOnClickListener(view -> {
                Intent intent = new Intent(context, ReceiptZoomActivity.class);
                intent.putExtra("imageUrl", AppController.getInstance().getBaseUrl() + receipt.display);
                context.startActivity(intent);
            });
        }
    }
}
