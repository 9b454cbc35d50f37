package unnamed;

/** An item that can be suggested: its id and the name shown for it (FeedUserSearchModel implements it). */
public interface BaseConfig {
    int getPk();

    String getDisplayName();
}
