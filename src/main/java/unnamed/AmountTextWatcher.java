/*
 * Passes each edit of the amount field to CashRewardFragment.callUpdatePoints once the text starts
 * with a dollar sign. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the cash amount's "$" in front of what is typed, and the points it needs up to date. */
public class AmountTextWatcher implements TextWatcher {

    private final CashRewardFragment fragment;

    public AmountTextWatcher(CashRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Inserting the sign changes the text again, which runs afterTextChanged once more, and
        // that second call updates the points. Empty text is passed on unchanged.
        if (s.length() > 0 && s.charAt(0) != '$') {
            s.insert(0, "$");
            return;
        }
        CashRewardFragment.callUpdatePoints(fragment, s.toString());
    }
}
