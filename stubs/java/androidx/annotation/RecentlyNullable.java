package androidx.annotation;

/** Stands in for the SDK android.jar's RecentlyNullable (no artifact serves it): marks a value that may be null. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
