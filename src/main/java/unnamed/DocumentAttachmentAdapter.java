/*
 * Shows document attachments in a RecyclerView. Each row is bound either to an image view loaded
 * by Glide or to a text view showing the file name, chosen by the last character of the attachment
 * string. Tapping an image starts ReceiptZoomActivity with the string as its imageUrl extra;
 * tapping a name opens the string through the Google Docs viewer with a VIEW intent. The activity
 * passed in is handed to Glide, used as the theme source and starts both intents.
 */
package unnamed;

import activity.luxottica.ReceiptZoomActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.text.StringsKt;
import kotlin.text.CharsKt;

public final class DocumentAttachmentAdapter extends RecyclerView.Adapter<DocumentAttachmentAdapter.DocumentViewHolder> {

    public final Activity activity;
    /**
     * The caller's list is stored as is, and getItemCount reads its size each time, so changes the
     * caller makes to it must be followed by a notify call on this adapter.
     */
    public final ArrayList<DocumentItem.Attachment> documents;

    /**
     * Intrinsics throws on a null argument before any field is set.
     */
    public DocumentAttachmentAdapter(Activity context, ArrayList<DocumentItem.Attachment> mDocumentItems) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(mDocumentItems, "mDocumentItemsArrayList");
        activity = context;
        documents = mDocumentItems;
    }

    @Override
    public DocumentAttachmentAdapter.DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringUtils.inflate(parent, "parent", R.layout.slide_document, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new DocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DocumentAttachmentAdapter.DocumentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            final String documentUrl = documents.get(position).attachment;
            // An empty attachment string makes charAt(-1) throw, and a null one throws as well.
            // The catch below swallows the exception, so the row keeps the views and listeners
            // from its previous binding.
            char lastChar = documentUrl.charAt(documentUrl.length() - 1);

            // Attachments ending in 'g' (e.g. jpg, png) are shown as images, others by file name.
            if (CharsKt.equals(lastChar, 'g', true)) {
                // The ignore-case flag lets an uppercase G match too, as in PHOTO.JPG.
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                RequestBuilder request = Glide.with(activity).asBitmap();
                request.load(documentUrl);
                // The launcher icon shows while the image loads, and corners are rounded with a
                // radius of 8 pixels.
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).transform(new RoundedCorners(8)))
                        .into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                // getThemeColor must return a string that Color.parseColor accepts. Otherwise the
                // exception reaches the catch after the visibilities have already been switched.
                holder.text.setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(activity).getThemeColor()));
                String value = documentUrl;
                // Takes the text after the last slash, so files/report.pdf gives report.pdf. With
                // no slash, lastIndexOf returns -1 and substring(0) keeps the whole string.
                int startIndex = StringsKt.lastIndexOf(value, "/", StringsKt.getLastIndex(value), false);
                String substring = value.substring(startIndex + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                holder.text.setText(substring);
            }


            // Both views get listeners on every bind, but only the visible one can be tapped, so
            // each row opens the string in the way that matches how it was shown.
            holder.image.setOnClickListener((v) -> openImageZoom(DocumentAttachmentAdapter.this, documentUrl, v));
            holder.text.setOnClickListener((v) -> openInViewer(documentUrl, DocumentAttachmentAdapter.this, v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void openImageZoom(DocumentAttachmentAdapter adapter, String documentUrl, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(documentUrl, "$documentUrl");
        Intent intent = new Intent(adapter.activity, ReceiptZoomActivity.class);
        intent.putExtra("imageUrl", documentUrl);
        adapter.activity.startActivity(intent);
    }

    public static final void openInViewer(String documentUrl, DocumentAttachmentAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(documentUrl, "$documentUrl");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intent intent = new Intent("android.intent.action.VIEW");
        // The attachment string is appended unchanged after the viewer's url= query parameter.
        String googleDocsUrl = "https://docs.google.com/gview?embedded=true&url=" + documentUrl;
        intent.setData(Uri.parse(googleDocsUrl));
        adapter.activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.document_image);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.document_image)");
            this.image = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.document_text);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.document_text)");
            this.text = (TextView) findViewById2;
        }
    }
}
