package androidx.annotation;

/** Stands in for the SDK android.jar's RecentlyNonNull (no artifact serves it): marks a value as never null. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
