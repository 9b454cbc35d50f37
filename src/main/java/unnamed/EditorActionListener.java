/*
 * Turns the keyboard's done action into a redemption submit on the given fragment; every other
 * action is passed back unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the cash reward's phone field submits the redemption. */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final CashRewardFragment fragment;

    public EditorActionListener(CashRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CashRewardFragment.callSubmitRedemption(fragment);
            // True tells the field the action is consumed, so its default done handling does not
            // also run.
            return true;
        }
        return false;
    }
}
