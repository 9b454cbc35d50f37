/*
 * Shows a claim's attachments read-only: each row reuses DocumentAdapter's receipt document row,
 * loads the address with Glide and opens a zoom screen on tap. The list is held by reference, so
 * whoever changes it must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import activity.luxottica.ReceiptZoomActivity;
import crimson.fullerton.rewardz.R;

/** A Trend Setter claim's attachments on its view screen: one thumbnail each, a tap shows it whole. */
public class AttachmentAdapter extends RecyclerView.Adapter<DocumentAdapter.Holder> {

    private final Context context;
    private final List<TrendReceiptDetailsResponse.Result.AttachmentModel> attachments;

    public AttachmentAdapter(Context context, List<TrendReceiptDetailsResponse.Result.AttachmentModel> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public DocumentAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_receipt_document, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentAdapter.Holder holder, int position) {
        String address = attachments.get(position).attachment;
        // The shared row has a remove button for editable forms; it is hidden here because
        // attachments are only viewed.
        holder.remove.setVisibility(View.GONE);
        Glide.with(context).load(address).placeholder(R.drawable.ic_document).into(holder.image);
        // The address is captured on each bind, so a recycled row opens the image it shows now;
        // the zoom screen reads it under "imageUrl".
        holder.image.setOnClickListener(v ->
                context.startActivity(new Intent(context, ReceiptZoomActivity.class).putExtra("imageUrl", address)));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }
}
