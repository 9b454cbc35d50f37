/*
 * Bottom sheet whose view is just the inflated secondary points info layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import crimson.fullerton.rewardz.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SecondaryPointsInfoSheet extends BaseBottomSheet {

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing container with attachToRoot false applies the parent's layout params while
        // leaving attachment to the fragment framework, which adds the returned view itself.
        return inflater.inflate(R.layout.led_bottom_sheet_secondary_points_info, container, false);
    }
}
