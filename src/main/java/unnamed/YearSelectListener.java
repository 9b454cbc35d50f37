/*
 * The year arrives as text, not as a number.
 */
package unnamed;

/** Told which year of a year strip was tapped. */
public interface YearSelectListener {
    void onYearSelected(String year);
}
