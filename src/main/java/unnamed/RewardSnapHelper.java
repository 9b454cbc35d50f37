package unnamed;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Lets the special-deals strip come to rest with one card centred. */
public final class RewardSnapHelper extends LinearSnapHelper {
}
