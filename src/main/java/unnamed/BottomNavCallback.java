/*
 * Progress callbacks that a dashboard fragment sends its host as it loads data and tabs.
 */
package unnamed;

/** What the dashboards tell their host while they load (PointsAndDashboardFragment, WhatsHappeningFragment). */
public interface BottomNavCallback {
    void onDataLoadStart();

    void onDataLoadEnd();

    void onDashboardLoaded();

    void onTabsUpdated();

    void onDataLoaded();
}
