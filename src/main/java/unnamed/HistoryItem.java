/*
 * Holds one history entry: a numeric pk plus six non-null strings for category, title, points,
 * date, icon link and receipt number. Value equality compares all seven fields, and hashCode
 * combines the same fields, so equal items hash alike; toString lists them in the constructor's
 * order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItem {
    public final String categoryName;
    public final String date;
    public final String iconURL;
    public final String points;
    public final String receiptNo;
    public final String title;
    /**
     * pk is an int, so equals compares it with != while the strings go through
     * Intrinsics.areEqual.
     */
    public final int pk;

    /**
     * Each string parameter is checked for null before any field is set, so a null argument throws
     * and no partial item is built.
     */
    public HistoryItem(int pk, String categoryName, String title, String points, String date, String iconURL, String receiptNo) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(iconURL, "iconURL");
        Intrinsics.checkNotNullParameter(receiptNo, "receiptNo");
        this.pk = pk;
        this.categoryName = categoryName;
        this.title = title;
        this.points = points;
        this.date = date;
        this.iconURL = iconURL;
        this.receiptNo = receiptNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryItem)) {
            return false;
        }
        HistoryItem item = (HistoryItem) other;
        if (this.pk != item.pk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, item.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.points, item.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, item.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconURL, item.iconURL)) {
            return false;
        }
        if (Intrinsics.areEqual(this.receiptNo, item.receiptNo)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts from pk * 31 and folds in categoryName, title, points, date and iconURL
        // in that order through StringUtils.hashString with 31 each time, then adds receiptNo's
        // own hash; changing the field order changes the hash values.
        return this.receiptNo.hashCode() + StringUtils.hashString(this.iconURL, StringUtils.hashString(this.date, StringUtils.hashString(this.points, StringUtils.hashString(this.title, StringUtils.hashString(this.categoryName, this.pk * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder D = StringUtils.newBuilder("HistoryItems(pk=");
        D.append(this.pk);
        D.append(", categoryName=");
        D.append(this.categoryName);
        D.append(", title=");
        D.append(this.title);
        D.append(", points=");
        D.append(this.points);
        D.append(", date=");
        D.append(this.date);
        D.append(", iconURL=");
        D.append(this.iconURL);
        D.append(", receiptNo=");
        return StringUtils.finish(D, this.receiptNo, ')');
    }
}
