/*
 * Abstract form page for Ledvance and Trend Setter uploads. Every getter defaults to null or
 * false, so the uploading screen gets null for any field a page lacks and must handle that rather
 * than an empty value.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A receipt form page of the Ledvance and Trend Setter upload screens: the screen reads the
 * entered values through these getters when it uploads. Each page overrides the ones its form has.
 */
public abstract class BaseFragment2 extends Fragment {

    public String getReceiptNumber() {
        return null;
    }

    public String getReceiptDate() {
        return null;
    }

    /**
     * Null by default, not an empty list, when the page has no item rows.
     */
    public ArrayList<LedItem> getItems() {
        return null;
    }

    public ArrayList<ReceiptItem> getNewDocuments() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getPictureUrl() {
        return null;
    }

    public ArrayList<Integer> getItemUnits() {
        return null;
    }

    public ArrayList<Integer> getRemovedItemIds() {
        return null;
    }

    public String getUserTypeId() {
        return null;
    }

    public String getCategoryId() {
        return null;
    }

    public String getChallengeId() {
        return null;
    }

    public String getChallengeDate() {
        return null;
    }

    public String getNumberValue() {
        return null;
    }

    public String getActivityDateToServer() {
        return null;
    }

    public String getCustomerId() {
        return null;
    }

    public String getSolutionPortfolioId() {
        return null;
    }

    /**
     * False by default, which matches the null defaults of getDocumentIds and getNewDocuments.
     */
    public boolean hasDocuments() {
        return false;
    }

    public ArrayList<Integer> getDocumentIds() {
        return null;
    }
}
