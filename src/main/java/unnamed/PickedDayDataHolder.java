/*
 * Immutable list item for a picked day. It holds an id, a CalendarDate and two optional label
 * formatters, and computes both labels once in the constructor. Each label comes from invoking its
 * formatter with the date, then localizing digits for the date's locale. Equality and hashing use
 * the id, date and formatters but not the labels, which are derived from them.
 */
package unnamed;

public final class PickedDayDataHolder extends IdentifiedItem {
    public final String id;
    public final CalendarDate calendar;
    public final eg4<CalendarDate, String> topLabelFormatter;
    public final eg4<CalendarDate, String> bottomLabelFormatter;
    /**
     * formatted top label
     */
    public final String topLabel;
    /**
     * formatted bottom label
     */
    public final String bottomLabel;

    public PickedDayDataHolder(String id, CalendarDate calendar, eg4<? super CalendarDate, String> topLabelFormatter, eg4<? super CalendarDate, String> bottomLabelFormatter) {
        super(id);
        // Only id and calendar are null-checked; either formatter may be null.
        Intrinsics.f(id, "id");
        Intrinsics.f(calendar, "calendar");


        this.id = id;
        this.calendar = calendar;
        // Unchecked casts narrow the formatter types; each formatter is still only ever given a
        // CalendarDate.
        this.topLabelFormatter = (eg4<CalendarDate, String>) topLabelFormatter;
        this.bottomLabelFormatter = (eg4<CalendarDate, String>) bottomLabelFormatter;

        // A null formatter or a null result leaves the label as an empty string rather than null.
        String formatted = "";

        eg4<CalendarDate, String> top = this.topLabelFormatter;
        if (top != null) {
            String fr = top.invoke(calendar);
            if (fr != null) {
                // Digits are localized with the date's own locale, so the same formatter output
                // can differ per date.
                formatted  = LocaleUtilsKt.localizeDigits(fr, this.calendar.locale);
            }
        }
        this.topLabel = formatted;

        String formattedB = "";
        eg4<CalendarDate, String> bottom = this.bottomLabelFormatter;
        if (bottom != null) {
            String fb = bottom.invoke(this.calendar);
            if (fb != null) {
                formattedB  = LocaleUtilsKt.localizeDigits(fb, this.calendar.locale);
            }
        }
        this.bottomLabel = formattedB;

    }

    @Override
    public String getIdentifier() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PickedDayDataHolder)) {
            return false;
        } else {
            PickedDayDataHolder pick = (PickedDayDataHolder) o;
            // Formatters are compared with their own equals, so two holders with equal ids and
            // dates but different formatter instances are unequal.
            return Intrinsics.a(this.id, pick.id) && Intrinsics.a(this.calendar, pick.calendar) && Intrinsics.a(this.topLabelFormatter, pick.topLabelFormatter) && Intrinsics.a(this.bottomLabelFormatter, pick.bottomLabelFormatter);
        }
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Standard multiply-by-31 chain over the same four fields that equals compares; a null
        // field contributes 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        CalendarDate calendar = this.calendar;
        result = (result + (calendar != null ? calendar.hashCode() : 0)) * 31;
        eg4 topLabel = this.topLabelFormatter;
        result = (result + (topLabel != null ? topLabel.hashCode() : 0)) * 31;
        eg4 bottomLabelFormatter = this.bottomLabelFormatter;
        return result + (bottomLabelFormatter != null ? bottomLabelFormatter.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PickedDayDataHolder(id=" + this.id + ", calendar=" + this.calendar + ", topLabelFormatter=" + this.topLabelFormatter + ", bottomLabelFormatter=" + this.bottomLabelFormatter + ")";
    }
}
