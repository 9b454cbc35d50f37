/*
 * Subclasses are fragment pages that each hold one claim's input. The upload screen reads every
 * value on demand through these getters; nothing is pushed to it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** A Pru claim form page: the upload screen reads the entered values through these getters. */
public abstract class ReceiptFormProvider extends Fragment {
    /**
     * Text values, ids included, come back as strings; only getReceiptId and the selected document
     * id list are numeric.
     */
    public abstract String getBenefitForPosition();

    public abstract String getDependentId();

    public abstract String getCategoryId();

    public abstract String getBenefitTypeId();

    public abstract String getDescription();

    public abstract String getReceiptNumber();

    public abstract String getReceiptDate();

    public abstract String getAmount();

    public abstract String getImagePath();

    public abstract String getReceiptImage();

    public abstract String getRemarks();

    public abstract ArrayList<Integer> getSelectedDocumentIds();

    public abstract int getReceiptId();

    public abstract ArrayList<ReceiptItem> getDocumentsToUpload();
}
