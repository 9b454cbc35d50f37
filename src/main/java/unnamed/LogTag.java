package unnamed;

import androidx.annotation.RecentlyNonNull;
import com.google.android.gms.common.internal.Preconditions;

/** Checked tag for use in log operations. */
public final class LogTag {

  /**
   * Tags longer than 23 characters are rejected at construction; exactly 23 is accepted.
   */
  private static final int TAG_MAX_LENGTH = 23;

  /**
   * Constructs a {@code LogTag} with the {@code tag} provided.
   *
   * @param tag the log tag, at most 23 characters long
   */
  public LogTag(@RecentlyNonNull String tag) {
    Preconditions.checkNotNull(tag, "log tag cannot be null");
    Preconditions.checkArgument(
        tag.length() <= TAG_MAX_LENGTH,
        "tag \"%s\" is longer than the %d character maximum",
        tag,
        TAG_MAX_LENGTH);
  }
}
