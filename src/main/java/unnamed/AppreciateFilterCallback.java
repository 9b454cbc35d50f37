/*
 * The filter state travels as one long argument list out through openFilterScreen and back through
 * onFiltersApplied. It holds the strength and organisation lists, the tab, the ticked filters, the
 * feed range and its position, the feed type and the date range. Both ends must agree on the order
 * of those arguments.
 */
package unnamed;

import java.util.ArrayList;

/** What the appreciation screens ask of their host (MainActivity). */
public interface AppreciateFilterCallback {

    void openFilterScreen(StrengthListModel strengthList, OrgListModel orgList, String filterSlug, int tabPosition,
                          String organizationPk, ArrayList<SelectedFilter> strengthOrgList, String feedRange,
                          int feedRangePosition, String feedType, String startDate, String endDate);

    void openNewAppreciation();

    void filter(int tabPosition, String filterSlug, int strengthPosition, int orgPosition);

    void onFiltersApplied(StrengthListModel strengthList, OrgListModel orgList, int tabPosition,
                          ArrayList<SelectedFilter> strengthOrgList, String feedRange, int feedRangePosition,
                          String feedType, String startDate, String endDate);
}
