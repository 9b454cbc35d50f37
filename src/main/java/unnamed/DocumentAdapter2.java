/*
 * Shows a list of document URL strings in a RecyclerView, where each row either loads the URL as a
 * rounded image through Glide or shows its file name on a label coloured with the theme colour.
 * Tapping the image opens a zoom activity with the URL as the imageUrl extra; tapping the label
 * sends an ACTION_VIEW intent that opens the URL in an online document viewer. The activity passed
 * in serves as Glide context, theme source and launcher for both intents.
 */
package unnamed;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class DocumentAdapter2 extends RecyclerView.Adapter {
   public final Activity activity;
   public final ArrayList<String> documents;

   public DocumentAdapter2(Activity mContext, ArrayList<String> mDocumentItemsArrayList) {
      super();
      this.activity = mContext;
      this.documents = mDocumentItemsArrayList;
   }

   /**
    * Starts the zoom screen from the adapter's activity, passing the URL under the imageUrl key.
    */
   public static final void openReceipt(DocumentAdapter2 adapter, String documentUrl, View view) {
      Intent intent = new Intent(adapter.activity, ReceiptZoomActivity.class);
      intent.putExtra("imageUrl", documentUrl);
      adapter.activity.startActivity(intent);
   }

   public static final void openInViewer(String documentUrl, DocumentAdapter2 adapter, View view) {
      Intent intent = new Intent("android.intent.action.VIEW");
      // The document URL is appended after the viewer's url= parameter, so whichever app handles
      // the VIEW intent loads the viewer page, which then renders the document.
      intent.setData(Uri.parse("https://docs.google.com/gview?embedded=true&url=" + documentUrl));
      adapter.activity.startActivity(intent);
   }

   @Override
   public int getItemCount() {
      return this.documents.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DocumentViewHolder documentHolder = (DocumentViewHolder)holder;

      try {
         // A null item or an empty string makes the next lines throw; the catch below only logs
         // it, so the recycled row keeps whatever it showed before.
         Object item = this.documents.get(position);
         String url = (String)item;
         // URLs ending in 'g' (png, jpg, ...) are shown as images, all others as their file name
         if (CharsKt.equals(url.charAt(url.length() - 1), 'g', true)) {
            documentHolder.imageView.setVisibility(View.VISIBLE);
            documentHolder.textView.setVisibility(View.GONE);
            RequestBuilder request = Glide.with(this.activity).asBitmap();
            request.load(url);
            request.apply(((RequestOptions)(new RequestOptions()).placeholder(R.mipmap.ic_launcher)).transform(new RoundedCorners(8))).into(documentHolder.imageView);
         } else {
            documentHolder.imageView.setVisibility(View.GONE);
            documentHolder.textView.setVisibility(View.VISIBLE);
            // The theme colour string goes through Color.parseColor, which throws on a value it
            // cannot parse; that exception also ends in the catch below.
            documentHolder.textView.setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(this.activity).getThemeColor()));
            // Keeps the text after the last slash, so a URL ending in /files/report.pdf shows
            // report.pdf; with no slash, lastIndexOf gives -1 and the whole URL is shown.
            String fileName = url.substring(StringsKt.lastIndexOf(url, "/", StringsKt.getLastIndex(url), false) + 1);
            documentHolder.textView.setText(fileName);
         }

         // Both listeners are replaced on every bind so a recycled row opens its current URL; only
         // the visible one of the two views can be tapped.
         documentHolder.imageView.setOnClickListener(view -> openReceipt(this, url, view));
         documentHolder.textView.setOnClickListener(view -> openInViewer(url, this, view));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = StringUtils.inflate(parent, "parent", R.layout.pru_slide_document, parent, false);
      return new DocumentViewHolder(view);
   }

   /**
    * Looks up the image and label views of one row once, when the holder is created.
    */
   public static final class DocumentViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;
      public TextView textView;

      public DocumentViewHolder(View itemView) {
         super(itemView);
         View child = itemView.findViewById(R.id.document_image);
         this.imageView = (ImageView)child;
         child = itemView.findViewById(R.id.document_text);
         this.textView = (TextView)child;
      }
   }
}
