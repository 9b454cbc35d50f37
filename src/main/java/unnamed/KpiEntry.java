/*
 * Plain mutable fields: target and achieved default to 0, and name to null.
 */
package unnamed;

/** One bar of a KPI graph: what is measured, its target and what was achieved in the period. */
public class KpiEntry {
    public String name;
    public int target;
    public int achieved;
}
