package crimson.fullerton.rewardz;

public final class BuildConfig {
    public static final String APPLICATION_ID = "crimson.fullerton.rewardz";
}
