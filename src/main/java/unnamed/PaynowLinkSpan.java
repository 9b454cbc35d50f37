/*
 * A clickable span that, when tapped, asks its fragment to start an ACTION_VIEW intent for the
 * address in the paynow_url string resource, so the device chooses the app that opens it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import crimson.fullerton.rewardz.R;

/** The "register for PayNow" link of the cash reward: opens the PayNow page. */
public class PaynowLinkSpan extends ClickableSpan {

    private final CashRewardFragment fragment;

    public PaynowLinkSpan(CashRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.paynow_url))));
    }
}
