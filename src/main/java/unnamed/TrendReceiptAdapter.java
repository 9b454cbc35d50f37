/*
 * Lists receipt claims in a RecyclerView, one row per entry of receipts. onCreateViewHolder
 * inflates a row, and ReceiptViewHolder looks up its five views once. onBindViewHolder fills them
 * with the claim number, the category, the update time and a status label whose text and color
 * come from the status code. Each row's click goes to ReceiptViewHolder.openReceipt, which picks
 * the next screen from the same status code.
 */
package unnamed;

import activity.trend_setter.TrendEditViewReceiptUploadActivity;
import activity.trend_setter.TrendUploadReceiptActivity;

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
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class TrendReceiptAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ReceiptPageResponse.Receipt> receipts;
    /**
     * Context that onBindViewHolder reads strings from; the constructor sets it to the same object
     * it stores in context.
     */
    public Context viewContext;

    public TrendReceiptAdapter(Context context, ArrayList<ReceiptPageResponse.Receipt> receipts) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(receipts, "receipts");
        this.receipts = receipts;
        this.viewContext = context;
        (StringUtils.matchesPackage(context, "com.root.unilever.ae") ? context.getSharedPreferences("2131886204", 0) : context.getSharedPreferences("token", 0)).edit();
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.receipts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReceiptViewHolder holder = (ReceiptViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context context = this.viewContext;
        ReceiptPageResponse.Receipt claim = this.receipts.get(position);
        Intrinsics.checkNotNullExpressionValue(claim, "receipts[position]");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(claim, "receipt");
        holder.claimNumberView.setText(String.valueOf(claim.pk));
        holder.categoryView.setText(claim.category);
        // The pattern has no zone, so the time is read in the device's default zone; parse(String)
        // may stop after the seconds and ignore a trailing fraction or offset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // Stays 0 if updated is null or cannot be parsed, because the exception is caught; the row
        // then shows a span measured from the epoch.
        long updatedMillis = 0;
        try {
            Date parse = simpleDateFormat.parse(claim.updated);
            Intrinsics.checkNotNull(parse);
            updatedMillis = parse.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DateUtils.isToday(updatedMillis)) {
            holder.dateView.setText(TrendReceiptAdapter.this.viewContext.getString(R.string.today));
        } else {
            // A minute is the finest unit the relative span is given in.
            holder.dateView.setText(DateUtils.getRelativeTimeSpanString(updatedMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        }
        // Reset on every bind because holders are reused; only status 3 makes the icon visible
        // again below.
        holder.editIcon.setVisibility(View.GONE);
        // Status mapping: 0 and 4 show processing in orange, 1 approved in green, 2 rejected in
        // red, and 3 info requested in blue with the edit icon. Any other code leaves the status
        // view untouched.
        int status = claim.status;
        if (status != 0) {
            if (status == 1) {
                String string = context.getString(R.string.approved);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.approved)");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // Approved, rejected and info requested are upper-cased with the default locale;
                // processing is shown as the resource gives it.
                holder.statusView.setText(string.toUpperCase(locale));
                holder.statusView.setTextColor(Color.parseColor("#228b22"));
            } else if (status == 2) {
                String string2 = context.getString(R.string.rejected);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.rejected)");
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                holder.statusView.setText(string2.toUpperCase(locale2));
                holder.statusView.setTextColor(Color.parseColor("#ff4d4d"));
            } else if (status == 3) {
                String string3 = context.getString(R.string.info_requested);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.info_requested)");
                Locale locale3 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale3, "getDefault()");
                holder.statusView.setText(string3.toUpperCase(locale3));
                holder.statusView.setTextColor(Color.parseColor("#005293"));
                holder.editIcon.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                holder.statusView.setText(context.getString(R.string.processing));
                holder.statusView.setTextColor(Color.parseColor("#dd8800"));
            }
        } else {
            holder.statusView.setText(context.getString(R.string.processing));
            holder.statusView.setTextColor(Color.parseColor("#dd8800"));
        }
        // The listener captures this position's claim and context, so a reused holder gets a new
        // listener on each bind.
        holder.itemView.setOnClickListener(view -> ReceiptViewHolder.openReceipt(claim, context, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        Intrinsics.checkNotNullParameter(group, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(group.getContext()).inflate(R.layout.trend_receipt_status_item_view, group, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "receiptItem");
        return new ReceiptViewHolder(inflate);
    }

    public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public final TextView claimNumberView;
        public final TextView dateView;
        public final TextView categoryView;
        public final TextView statusView;
        public final ImageView editIcon;

        public ReceiptViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(TrendReceiptAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tvClaimNumber);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvClaimNumber)");
            this.claimNumberView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvReceiptDate);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tvReceiptDate)");
            this.dateView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvCategory);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tvCategory)");
            this.categoryView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvReceiptStatus);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tvReceiptStatus)");
            this.statusView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ivEdit);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.ivEdit)");
            this.editIcon = (ImageView) findViewById5;
        }

        /** Opens the upload screen for receipts needing more info, otherwise the edit/view screen. */
        public static final void openReceipt(ReceiptPageResponse.Receipt receipt, Context context, View view) {
            Intrinsics.checkNotNullParameter(receipt, "$receipt");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Status 3 passes only pk as an extra. Every other status also passes status, so the
            // edit/view screen receives the code that chose it.
            if (receipt.status == 3) {
                Intent intent = new Intent(context, TrendUploadReceiptActivity.class);
                intent.putExtra("pk", receipt.pk);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, TrendEditViewReceiptUploadActivity.class);
                intent.putExtra("pk", receipt.pk);
                intent.putExtra("status", receipt.status);
                context.startActivity(intent);
            }
        }
    }
}
