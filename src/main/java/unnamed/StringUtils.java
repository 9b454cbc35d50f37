/*
 * Groups static helpers for steps that would otherwise repeat inline: hashCode and toString
 * pieces, view inflation and backgrounds, the theme colour, multipart parts, parcel reading and
 * Glide image loads. Several methods take name strings only to pass them to Kotlin's Intrinsics
 * checks, which throw with that name when a value is null. None of them keeps state of its own.
 * The theme colour comes from ThemeHelper's shared preferences, and image addresses start with the
 * base that AppController gives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import utils.AppController;

/** Small helpers shared by the models, adapters and screens. */
public final class StringUtils {

    private StringUtils() {
    }

    /** One step of a generated hashCode(): adds the value's hash (0 for null) and multiplies. */
    public static int hashString(Object value, int hash, int multiplier) {
        // Example: hash 1, value "a" (hash 97) and multiplier 31 give (1 + 97) * 31 = 3038; a null
        // value gives (1 + 0) * 31 = 31.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Starts a generated toString(). */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Ends a generated toString(): the last value, then the closing character. */
    public static String finish(StringBuilder builder, Object value, char close) {
        // append(Object) writes a null value as the text "null".
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    /** True when the app is the variant of the given package. */
    public static boolean matchesPackage(Context context, String packageName) {
        // Compares against the application context's package, so any context of the app gives the
        // same answer.
        return context.getApplicationContext().getPackageName().equals(packageName);
    }

    /** The organisation's theme colour, kept as "dynamic_color" in the preferences. */
    public static int getThemeColor(Context context) {
        // Throws when the stored colour is missing or is not text Color.parseColor reads, so the
        // colour must be saved before this is called.
        return Color.parseColor(ThemeHelper.getInstance(context).preferences.getString("dynamic_color", ""));
    }

    /** Gives the target view the drawable as its background (a fresh one, so its level is its own). */
    public static void applyDrawable(View itemView, int drawableId, View target) {
        // Only itemView's context is used here; itemView itself is left unchanged.
        target.setBackground(ContextCompat.getDrawable(itemView.getContext(), drawableId));
    }

    /** Sets the level of the background of the view with the given id. */
    public static void setBackgroundLevel(View itemView, int viewId, int level) {
        // Neither findViewById nor getBackground is checked here, so the view must exist and must
        // already have a background.
        itemView.findViewById(viewId).getBackground().setLevel(level);
    }

    /** Shows the text upper-cased in the default locale; the names are those of Kotlin's null checks. */
    public static void setTextUpper(String text, String textName, String localeName, String resultName, TextView view) {
        Intrinsics.checkNotNullExpressionValue(text, textName);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, localeName);
        // Uses the default locale, so results follow its rules; in Turkish, for instance, "i"
        // becomes a dotted capital I.
        String upper = text.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upper, resultName);
        view.setText(upper);
    }

    /** Adds the string's text to the list of dashboard sections, while there is a context. */
    public static void addSection(Context context, int stringId, List<String> sections) {
        // A null context adds nothing and does not throw, so the list simply comes out shorter.
        if (context != null) {
            sections.add(context.getString(stringId));
        }
    }

    /** Inflates a row layout with the parent's inflater. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        // attach decides whether the new view is added to root; with false, root only supplies the
        // layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static View inflate(ViewGroup parent, String parentName, int layoutId, ViewGroup root, boolean attach) {
        // Checks that parent is non-null first, naming parentName in the exception, then inflates
        // as the overload above does.
        Intrinsics.checkNotNullParameter(parent, parentName);
        return inflate(parent, layoutId, root, attach);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attach, String viewName) {
        View view = LayoutInflater.from(context).inflate(layoutId, root, attach);
        // A null inflation result throws, with viewName in the message.
        Intrinsics.checkNotNullExpressionValue(view, viewName);
        return view;
    }

    /**
     * Puts the value into the multipart map under the key, as a part of the given type, and
     * returns the type named for the next part.
     */
    public static MediaType buildMediaType(MediaType type, String value, Map<String, RequestBody> parts, String key, String nextType) {
        // A repeated key replaces the earlier part. The returned type is meant to be passed as
        // type to the next call, chaining the parts, and okhttp3 gives null when nextType can't be
        // parsed.
        parts.put(key, RequestBody.create(type, value));
        return MediaType.parse(nextType);
    }

    /** Today's date in the given format. */
    public static String getCurrentDate(DateFormat format) {
        // Uses the format's own time zone and the time at the moment of the call.
        return format.format(new Date());
    }

    /** Reads one item from the parcel into the list; returns the next index. */
    public static <T> int readInto(Parcelable.Creator<T> creator, Parcel parcel, List<? super T> list, int index, int step) {
        // Example: index 0 and step 1 return 1, so a loop reading n items stops once the result
        // reaches n.
        list.add(creator.createFromParcel(parcel));
        return index + step;
    }

    /** Empties the list the matching items go into and gives the indices of all items from the start. */
    public static IntRange indexRange(List<?> matches, Collection<?> all, int start) {
        // Example: all of size 5 with start 2 gives 2..4; an empty all with start 0 gives the
        // empty range 0..-1.
        matches.clear();
        return new IntRange(start, all.size() - 1);
    }

    /** The empty list an adapter starts with; its owner must exist. */
    public static <T> ArrayList<T> newAdapterList(Object owner, String ownerName) {
        Intrinsics.checkNotNullExpressionValue(owner, ownerName);
        // Returns a new list on every call, so adapters never share one.
        return new ArrayList<>();
    }

    /** Clears a builder for an image address. */
    public static StringBuilder reset(StringBuilder builder) {
        // Lets load be called again on the same builder without the previous address left at its
        // front.
        builder.setLength(0);
        return builder;
    }

    /** Loads an image stored on the image server under the given path. */
    public static RequestBuilder<android.graphics.drawable.Drawable> load(StringBuilder builder, String path, RequestManager requestManager) {
        // Appends after whatever the builder already holds, so reset it first; the address is the
        // base followed directly by path, with no separator added.
        builder.append(AppController.getInstance().getImageBaseUrl()).append(path);
        return requestManager.load(builder.toString());
    }
}
