/*
 * Binds a list of receipt documents to thumbnail rows. A PDF shows a fixed icon, and any other
 * file is loaded through Glide. The remove button deletes its row from the shared list, animates
 * the removal, and then reports to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import crimson.fullerton.rewardz.R;

/**
 * The documents picked for a receipt form, one thumbnail each with a remove button. Removing one
 * tells the form the list that is left (setDocuments) and which document went (onDocumentSelected).
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Holder> {

    public interface DocumentListener {
        void setDocuments(ArrayList<ReceiptItem> documents);

        void onDocumentSelected(ReceiptItem document);
    }

    private final ArrayList<ReceiptItem> documents;
    private final Context context;
    private DocumentListener listener;

    public DocumentAdapter(ArrayList<ReceiptItem> documents, Context context) {
        // The caller's list is stored, not copied, so removals here change that list too.
        this.documents = documents;
        this.context = context;
    }

    public void setListener(DocumentListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_receipt_document, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReceiptItem document = documents.get(position);
        if (document.isPdf) {
            holder.image.setImageResource(R.drawable.ic_document);
        } else {
            // Glide shows the document icon as a placeholder until the image arrives.
            Glide.with(context).load(document.fileUri).placeholder(R.drawable.ic_document).into(holder.image);
        }
        holder.remove.setOnClickListener(v -> {
            // The position is read when the button is clicked, because earlier removals shift the
            // rows. NO_POSITION means the row is already leaving, so the click is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            ReceiptItem removed = documents.remove(index);
            // Only the removed row is animated, and the rows below move up.
            notifyItemRemoved(index);
            if (listener != null) {
                // The listener is first told which document went, then handed the list that
                // remains; with no listener set, the removal still happens.
                listener.onDocumentSelected(removed);
                listener.setDocuments(documents);
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView remove;

        Holder(View row) {
            super(row);
            image = row.findViewById(R.id.ivDocument);
            remove = row.findViewById(R.id.ivRemoveDocument);
        }
    }
}
