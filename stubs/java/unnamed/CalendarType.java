/* Stand-in for PrimeCalendar's calendar types (the PrimeDatePicker library is not served). */
package unnamed;

public enum CalendarType {
    Gregorian, Urdu, Hijri, BikramSambat
}
