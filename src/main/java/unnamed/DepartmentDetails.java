/*
 * Plain fields: a KPI id and name, plus its entries for three periods.
 */
package unnamed;

import java.util.List;

/** A KPI's results by department, for the last week, month and quarter. */
public class DepartmentDetails {
    public int kpi;
    public String name;
    public List<KpiEntry> week;
    public List<KpiEntry> month;
    public List<KpiEntry> quarter;
}
