/*
 * Updates the receipt page counter in PruRewardsUploadReceiptActivity each time the pager selects
 * a page; scroll callbacks do nothing. The label shows the 1-based page number over the receipt
 * count, so selecting position 2 of 5 receipts shows "3/5".
 */
package unnamed;

import activity.pru_rewards.PruRewardsUploadReceiptActivity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptPageListener implements ViewPager.OnPageChangeListener {
    public final PruRewardsUploadReceiptActivity activity;

    public ReceiptPageListener(PruRewardsUploadReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        TextView vPageCount = (AppCompatTextView) this.activity.findViewById(ViewIds.tvPageCount);
        Intrinsics.checkNotNull(vPageCount);
        Object[] args = new Object[2];
        args[0] = String.valueOf(position + 1);
        ArrayList<com.nguyenhoanglam.imagepicker.model.Image> arrayList = this.activity.receiptList;
        // receiptList is a late-initialised property of the activity. If a page is selected before
        // it is set, an UninitializedPropertyAccessException naming mReceiptList is thrown, and
        // the throw null after it is never reached.
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mReceiptList");
            throw null;
        }
        args[1] = arrayList.size();
        String format = String.format("%s/%s", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        vPageCount.setText(format);
    }
}
