package unnamed;

/**
 * Formats the day numbers of a calendar view (DayOfMonthFormatter); declares no members.
 */
public interface DayFormatter {
}
