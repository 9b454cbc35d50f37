/*
 * Bottom sheet offering two document sources. Tapping the gallery or the file-manager button calls
 * the matching method on the ReceiptActionListener passed to the constructor, then dismisses the
 * sheet. onCreateView inflates the layout, and onViewCreated wires the two buttons once that view
 * exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentPickerBottomSheet extends BaseBottomSheet {

    public final ReceiptActionListener listener;

    public DocumentPickerBottomSheet(ReceiptActionListener onDocumentClickListener) {
        super();
        // A null listener is rejected here, so the click handlers call it without further checks.
        Intrinsics.checkNotNullParameter(onDocumentClickListener,"onDocumentClickListener");
        this.listener = onDocumentClickListener;
    }

    public static final void onOpenGalleryClicked(DocumentPickerBottomSheet this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.listener.onOpenGallery();
        // Dismissal comes after the callback, so the listener runs while the sheet is still shown.
        this$0.dismissSheet();
    }

    public static final void onOpenFileManagerClicked(DocumentPickerBottomSheet this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.listener.onOpenFileManager();
        this$0.dismissSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.led_bottom_sheet_document, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View view1 = getView();
        // getView() here returns the view just created in onCreateView, which holds both buttons.
        Button btnOpenGallery = view1 == null ? null : view1.findViewById(ViewIds.btnOpenGallery);
        btnOpenGallery.setOnClickListener(v -> onOpenGalleryClicked(this, v));
        View view2 = getView();
        Button btnOpenFileManager = view2 == null ? null : view2.findViewById(ViewIds.btnOpenFileManager);
        btnOpenFileManager.setOnClickListener(v -> onOpenFileManagerClicked(this, v));
    }
}
