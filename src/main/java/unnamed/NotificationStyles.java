/*
 * Holds style resource identifiers for compat notification text appearances, notification action
 * widgets and a coordinator layout. Code that uses these constants looks up the styles by these
 * int values.
 */
package unnamed;

public final class NotificationStyles {
    public static final int TextAppearance_Compat_Notification = 2131952004;

    public static final int TextAppearance_Compat_Notification_Info = 2131952005;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952007;
    public static final int TextAppearance_Compat_Notification_Time = 2131952010;
    public static final int TextAppearance_Compat_Notification_Title = 2131952012;
    public static final int Widget_Compat_NotificationActionContainer = 2131952262;
    public static final int Widget_Compat_NotificationActionText = 2131952263;
    public static final int Widget_Support_CoordinatorLayout = 2131952442;
}
