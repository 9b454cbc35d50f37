/*
 * Two interval units, each with a fixed integer value: MONTHS 6, WEEKS 1.
 */
package unnamed;

public enum IntervalUnit {
   MONTHS(6),
   WEEKS(1);

   public final int value;

   IntervalUnit(int value) {
      this.value = value;
   }
}
