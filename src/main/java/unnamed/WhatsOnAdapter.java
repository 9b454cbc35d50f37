/*
 * Renders a dashboard list with one row per section key, filling each row from the JSON array
 * cached under that key in WhatsOnFragment.cachedResponses. getView picks the row type from the
 * key: a step summary for "steps", avatar strips for "greetings", up to two announcement items for
 * "announcements", and up to two event items for any other key. It appends the views built by
 * buildStepsView, buildAvatarsView, buildItemView or buildEventView to the row's parent layout.
 * The fields defaultTextView and allItemsView are reassigned on each getView call, so
 * buildAvatarsView, called from inside getView, changes the row being filled. The expanded flag is
 * one value for the whole adapter and is read by every read-more toggle.
 */
package unnamed;

import activity.event.EventDetailActivity;
import activity.history.AnnouncementDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import crimson.fullerton.rewardz.R;

import de.hdodenhof.circleimageview.CircleImageView;

import fragment.NavigationDrawerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * ArrayAdapter whose items are the section keys themselves. A row's content does not come from the
 * adapter's list; it comes from the static cache, looked up by key each time the row is drawn.
 */
public class WhatsOnAdapter extends ArrayAdapter<String> {
    /**
     * Supplies the theme colour string and the current user's email. A colour that is empty after
     * trim selects the built-in white-text palette. Any other value goes straight to
     * Color.parseColor, so it must be a form that method accepts, such as #RRGGBB.
     */
    public ThemeHelper themeColors;
    /**
     * Fetched once in the constructor and used for every row and item. Each layout is inflated
     * with a null parent, so it is not attached to anything until addView is called on it.
     */
    public LayoutInflater inflater;
    // read-more state, shared by all rows of the adapter
    public boolean expanded = false;
    /**
     * Maps each key to its index and is built once in the constructor. When a key appears twice,
     * the later index overwrites the earlier one. For example, keys [events, steps, events] give
     * events→2 and steps→1.
     */
    public HashMap<String, Integer> itemPositions = new HashMap<>();
    /**
     * Used to inflate, load fonts and start activities. Any click that opens a section casts it to
     * NavigationDrawerFragment.DrawerCallbacks.
     */
    public Context context;
    /**
     * Empty-state label of the row that getView is currently building. buildAvatarsView hides it,
     * so getView must assign it before calling that method.
     */
    public TextView defaultTextView;
    /**
     * The "all items" link of the row that getView is currently building. The builders make it
     * visible only when a section holds more than two entries.
     */
    public TextView allItemsView;
    /**
     * The same list object that the constructor passes to super. getCount therefore follows later
     * changes to that list, but itemPositions keeps the indexes it had at construction.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Fallback row backgrounds used when no theme colour is set. getView uses index 0 for
     * announcements, 1 for greetings and 2 for events.
     */
    public String[] colors = {"#42d583", "#ba68c8", "#4db1f7","#ffbe10"};

    /**
     * Stores the key list, indexes it by key and obtains the inflater. getView and the builders
     * depend on all three, so all three are ready before any row is requested.
     */
    public WhatsOnAdapter(Context context, int textViewResourceId,
                          ArrayList<String> objects) {
        // The super call receives the same list, so ArrayAdapter.getItem(position) returns the key
        // at that position, which getItemId relies on.
        super(context, textViewResourceId, objects);
        this.context = context;
        themeColors = ThemeHelper.getInstance(this.context);
        sectionKeys = objects;
        for (int i = 0; i < sectionKeys.size(); i++) {
            itemPositions.put(sectionKeys.get(i), i);
        }

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live size of the key list rather than the size of the map, so a duplicated key
     * still gets one row per occurrence.
     */
    @Override
    public int getCount() {
        return sectionKeys.size();
    }

    /**
     * Returns the key's stored index rather than the position, so duplicate keys share the id of
     * their last occurrence. The bound is the number of distinct keys: with keys [a, b, a],
     * getItemId(0) returns 2, and position 2 returns -1 even though getCount is 3.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= itemPositions.size()) {
            return -1;
        }
        String item = getItem(position);
        return itemPositions.get(item);
    }

    /**
     * Builds a new row on every call and does not reuse convertView. Each call therefore inflates
     * the layout, loads the font and rebuilds every child view. The key at this position chooses
     * the title, icon, background and children. A JSONException part-way through is logged, and
     * the row is returned as built so far.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.whats_on_adapter, null);
        int height = rowView.getHeight();
        //now to fill view
        LinearLayout parentLayout = rowView.findViewById(R.id.parentlayout);
        final TextView title = rowView.findViewById(R.id.header_title);
        // Re-pointing the shared field at this row's label is what lets buildAvatarsView hide the
        // right empty-state text when it adds avatars.
        defaultTextView = rowView.findViewById(R.id.defaulttext);
        // Resolved once per row and reused below. Non-empty means theme-coloured text on light
        // backgrounds. Empty means white text on the fixed fallback colours.
        String color = themeColors.getThemeColor();
        if (!color.trim().equals("")) {
            title.setTextColor(Color.parseColor(color));
            defaultTextView.setTextColor(Color.parseColor(color));
        } else {
            title.setTextColor(Color.parseColor("#ffffff"));
            defaultTextView.setTextColor(Color.parseColor("#ffffff"));
        }
        // Same shared-field pattern as defaultTextView. Sections with two or fewer entries never
        // touch its visibility, so it keeps whatever the inflated layout sets.
        allItemsView = rowView.findViewById(R.id.all_items);

        // The font file is read from the app's assets on every row build. createFromAsset throws a
        // RuntimeException if the path is not present in the assets.
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(), "appfont/RobotoCondensed-Regular.ttf");
        title.setTypeface(custom_font);
        final RelativeLayout relativeLayout = rowView.findViewById(R.id.rel_content);
        final ImageView imageView = rowView.findViewById(R.id.header_image);
        try {
            // Only this key is matched ignoring case; the other keys must match exactly. The steps
            // row hides the header bar and shows only the step card, on white when themed and on a
            // fixed fallback colour otherwise.
            if (sectionKeys.get(position).equalsIgnoreCase("steps")) {
                if (!color.trim().equals("")) {
                    parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    parentLayout.setBackgroundColor(Color.parseColor("#E8554D"));
                }

                relativeLayout.setVisibility(View.GONE);
                // buildStepsView reads only the first object of the cached array for the key, so
                // any further entries are ignored.
                parentLayout.addView(buildStepsView(WhatsOnFragment.cachedResponses.get("steps")));
            } else if (sectionKeys.get(position).equals("greetings")) {
                // Greetings keep the header bar, showing the key uppercased as the title (for
                // example "GREETINGS") and the greetings icon.
                relativeLayout.setVisibility(View.VISIBLE);

                if (!color.trim().equals("")) {
                    parentLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else {
                    parentLayout.setBackgroundColor(Color.parseColor(colors[1]));
                }

                title.setText(sectionKeys.get(position).toUpperCase());
                imageView.setBackgroundResource(R.drawable.greetings_new);

                // For greetings, the cached array is expected to hold one object whose optional
                // arrays list the people for each occasion.
                JSONArray jsonResponses = WhatsOnFragment.cachedResponses.get(sectionKeys.get(position));
                if (jsonResponses.length() > 0) {
                    defaultTextView.setVisibility(View.VISIBLE);
                    defaultTextView.setText(R.string.no_greetings_for_today);
                } else {
                    defaultTextView.setVisibility(View.VISIBLE);
                    defaultTextView.setText(this.context.getString(R.string.no_greetings_for_today));
                }
                // Only the first object is read. An empty array makes getJSONObject(0) throw a
                // JSONException, which the catch at the end of getView logs, leaving the row with
                // its title and empty-state text.
                JSONObject eventsresult = jsonResponses.getJSONObject(0);
                // Each occasion present in that object adds its own avatar strip, each counted
                // from its own array length. A day with both occasions therefore gets two strips,
                // and buildAvatarsView hides the empty-state text as soon as either adds an
                // avatar.
                if (eventsresult.has("event_birthday")) {
                    JSONArray links = eventsresult.getJSONArray("event_birthday");
                    parentLayout.addView(buildAvatarsView(links, links.length()));
                }
                if (eventsresult.has("event_anniversary")) {
                    JSONArray links = eventsresult.getJSONArray("event_anniversary");
                    parentLayout.addView(buildAvatarsView(links, links.length()));

                }

                // Opens section (3, 2) through the hosting context. If that context does not
                // implement DrawerCallbacks, the cast throws a ClassCastException at click time,
                // not when the row is built.
                allItemsView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((NavigationDrawerFragment.DrawerCallbacks) context).openSection(3, 2);

                    }
                });
            } else if (sectionKeys.get(position).equals("announcements")) {

                // The title and, below, the empty-state text use alternate strings when the
                // package name contains the literal checked here. Both choices are made per row
                // from the package name.
                String announcements = context.getResources().getString(R.string.announcements);
                title.setText(context.getPackageName().contains(("isc2")) ? context.getResources().getString(R.string.isc_announcements) : announcements);

                relativeLayout.setVisibility(View.VISIBLE);
                if (!color.trim().equals("")) {
                    parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    parentLayout.setBackgroundColor(Color.parseColor(colors[0]));
                }
                imageView.setBackgroundResource(R.drawable.announcements_new);
                if (context.getPackageName().contains("isc2")) {
                    defaultTextView.setText(context.getString(R.string.no_updates));
                } else {
                    defaultTextView.setText(R.string.no_announcements);
                }
                // Array of announcement objects for this key. Each object must carry name, start,
                // end and description for buildItemView to fill it completely.
                JSONArray jsonResponses = WhatsOnFragment.cachedResponses.get(sectionKeys.get(position));

                // The empty-state label is shown only when there are no announcements. Otherwise
                // it is hidden before any item is added.
                if (jsonResponses.length() > 0) {
                    defaultTextView.setVisibility(View.GONE);
                } else {
                    defaultTextView.setVisibility(View.VISIBLE);
                }

                // Caps the preview at two items and shows the all-items link only when more exist.
                // For example, 5 announcements show 2 items plus the link, while 2 show both items
                // and leave the link as inflated.
                int howMuchData;
                if (jsonResponses.length() > 2) {
                    howMuchData = 2;
                    allItemsView.setVisibility(View.VISIBLE);
                } else {
                    howMuchData = jsonResponses.length();
                }
                for (int i = 0; i < howMuchData; i++) {
                    JSONObject obj = jsonResponses.getJSONObject(i);
                    // The final copy is captured by the click listener below, so each preview item
                    // opens its own announcement rather than the last one in the loop.
                    final JSONObject item = obj;

                    // showAddress false selects the short-date, truncated-description layout with
                    // a read-more toggle.
                    View views = buildItemView(obj, false);
                    imageView.setBackgroundResource(R.drawable.announcements_new);

                    views.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, AnnouncementDetailActivity.class);
                            // The detail screen receives the whole announcement object serialised
                            // with toString under this extra key.
                            intent.putExtra("selected_announcement_json", item.toString());
                            context.startActivity(intent);
                        }
                    });

                    if (!color.trim().equals("")) {
                        parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        parentLayout.setBackgroundColor(Color.parseColor(colors[0]));
                    }
                    parentLayout.addView(views);
                }
                // The all-items link for announcements opens section (3, 1), using the same
                // DrawerCallbacks cast as the greetings link.
                allItemsView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((NavigationDrawerFragment.DrawerCallbacks) context).openSection(3, 1);
                    }
                });
            } else {
                // Every key other than steps, greetings and announcements lands here, and the
                // events item builder is used for it in the loop below.
                relativeLayout.setVisibility(View.VISIBLE);
                defaultTextView.setVisibility(View.GONE);
                // The empty-state label visibility follows the array length: hidden when it has
                // entries, shown when it has none.
                JSONArray jsonResponses = WhatsOnFragment.cachedResponses.get(sectionKeys.get(position));
                if (jsonResponses.length() > 0) {
                    defaultTextView.setVisibility(View.GONE);
                } else {
                    defaultTextView.setVisibility(View.VISIBLE);
                }
                if (sectionKeys.get(position).equals("announcements")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    String announcements = context.getResources().getString(R.string.announcements);
                    title.setText(context.getPackageName().contains(("isc2")) ? context.getResources().getString(R.string.isc_announcements) : announcements);

                    imageView.setBackgroundResource(R.drawable.announcements_new);
                    if (!color.trim().equals("")) {
                        parentLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    } else {
                        parentLayout.setBackgroundColor(Color.parseColor(colors[0]));
                    }
                    imageView.setBackgroundResource(R.drawable.announcements_new);
                    if (context.getPackageName().contains("isc2")) {
                        defaultTextView.setText(context.getString(R.string.no_updates));
                    } else {
                        defaultTextView.setText(context.getString(R.string.no_announcements));
                    }
                } else {

                    // Sets the events title, icon, background and empty-state text. The title uses
                    // the same package-name check as the announcements title.
                    relativeLayout.setVisibility(View.VISIBLE);
                    String events = context.getResources().getString(R.string.activities_and_events);
                    title.setText(context.getPackageName().contains(("isc2")) ? context.getResources().getString(R.string.isc_activities_and_events) : events);
                    imageView.setBackgroundResource(R.drawable.events_new);
                    if (!color.trim().equals("")) {
                        parentLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    } else {
                        parentLayout.setBackgroundColor(Color.parseColor(colors[2]));
                    }

                    defaultTextView.setText(R.string.no_events_or_training);
                }

                // At most two items are previewed: 0 or 1 events show as they are, and 4 events
                // show the first 2.
                int howMuchData;
                if (jsonResponses.length() < 2) {
                    howMuchData = jsonResponses.length();
                } else {
                    howMuchData = 2;
                }
                // Assigned inside the branch for the current key and appended to the row after
                // that branch on each pass of the loop.
                View views = null;

                for (int i = 0; i < howMuchData; i++) {
                    JSONObject obj = jsonResponses.getJSONObject(i);
                    final JSONObject item = obj;

                    if (sectionKeys.get(position).equals("announcements")) {
                        relativeLayout.setVisibility(View.VISIBLE);

                        views = buildItemView(obj, false);
                        imageView.setBackgroundResource(R.drawable.announcements_new);
                        views.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, AnnouncementDetailActivity.class);
                                intent.putExtra("selected_announcement_json", item.toString());
                                context.startActivity(intent);
                            }
                        });

                        if (!color.trim().equals("")) {
                            parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            parentLayout.setBackgroundColor(Color.parseColor(colors[0]));
                        }

                    } else if (sectionKeys.get(position).equals("events")) {
                        // Events previews show the date range and address, and each item opens its
                        // own detail screen.
                        relativeLayout.setVisibility(View.VISIBLE);

                        // The link is shown only when the array holds more than the two items
                        // previewed, for example 3 or more events.
                        if (jsonResponses.length() > 2) {
                            allItemsView.setVisibility(View.VISIBLE);
                        }
                        // The loop index is passed as the position, so buildEventView sees only 0
                        // or 1 from here, together with the full array for its single-event check.
                        views = buildEventView(obj, true, jsonResponses, i);
                        imageView.setBackgroundResource(R.drawable.events_new);
                        if (!color.trim().equals("")) {
                            parentLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        } else {
                            parentLayout.setBackgroundColor(Color.parseColor(colors[2]));
                        }
                        // The listener is set again on every pass of the loop. Each one opens
                        // section (3, 0), so the last assignment behaves the same as the first.
                        allItemsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                ((NavigationDrawerFragment.DrawerCallbacks) context).openSection(3, 0);
                            }
                        });

                    }
                    parentLayout.addView(views);
                }
            }
        } catch (JSONException e) {
            // Any missing or mistyped JSON field in this row is only logged. The row is still
            // returned with whatever was added before the failure.
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Inflates one event item. With showAddress true it shows the name, a formatted date range,
     * the HTML address and the thumbnail, and a tap opens EventDetailActivity by id. With false it
     * shows the description, truncated when long, with a read-more toggle driven by the shared
     * expanded flag. A missing required key throws a JSONException, which is logged and leaves the
     * item partly filled.
     */
    public final View buildEventView(JSONObject event, boolean showAddress, JSONArray events, int position) {
        String color;
        View view = inflater.inflate(R.layout.event_list_item, null);
        LinearLayout parentlayout = view.findViewById(R.id.parentlayout_list_item);
        TextView headersubtitle = view.findViewById(R.id.header_subtitle);
        TextView subtitle = view.findViewById(R.id.subtitle);
        TextView tv_date_time = view.findViewById(R.id.tv_date_time);

        color = themeColors.getThemeColor();

        TextView time = view.findViewById(R.id.time_event);
        // With a theme colour, the name and the date-range label take it. Without one, the name,
        // time and subtitle are white instead.
        if (!color.trim().equals("")) {
            headersubtitle.setTextColor(Color.parseColor(color));
            tv_date_time.setTextColor(Color.parseColor(color));
        } else {
            headersubtitle.setTextColor(Color.parseColor("#ffffff"));
            time.setTextColor(Color.parseColor("#ffffff"));
            subtitle.setTextColor(Color.parseColor("#ffffff"));
        }
        TextView readmore = view.findViewById(R.id.readmore);
        CircleImageView headerimage = view.findViewById(R.id.header_subimage);
        RelativeLayout relativeLayout = view.findViewById(R.id.relativelayout);
        ImageView downarrow = view.findViewById(R.id.downarrow);
        try {
            // name, start and end are read first, so a missing one of them stops the fill before
            // either mode runs.
            headersubtitle.setText(event.getString("name").toString());
            String date_start = event.getString("start");
            String date_end = event.getString("end");
            final TextView readMoreView = readmore;
            if (showAddress) {
                // In address mode the single time label is hidden in favour of the date-range
                // label filled by formatDateRange.
                time.setVisibility(View.GONE);
                tv_date_time.setVisibility(View.VISIBLE);
                tv_date_time.setText(formatDateRange(date_start, date_end));
                // The text is passed through fromHtml twice. The inner pass turns escaped markup
                // into real tags and the outer pass renders them. For example,
                // "&lt;b&gt;Hi&lt;/b&gt;" first becomes "<b>Hi</b>", then a bold "Hi".
                subtitle.setText(Html.fromHtml(Html.fromHtml(event.getString("address")).toString()));

                downarrow.setVisibility(View.GONE);
                // The thumbnail is loaded when the position is 0 or 1 or the list holds exactly
                // one event, and only for the two type strings compared. Any other type keeps the
                // layout's default image.
                if (position == 0) {
                    if (event.getString("type").equals("General Event")) {
                        // A non-empty thumbnail path is appended to the image base URL and loaded
                        // by Glide. An empty one falls back to the bundled events drawable.
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    } else if (event.getString("type").equals("Training Event")) {
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    }
                }
                if (position == 1) {
                    if (event.getString("type").equals("General Event")) {
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    } else if (event.getString("type").equals("Training Event")) {
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    }
                }
                if (events.length() == 1) {

                    if (event.getString("type").equals("General Event")) {
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    } else if (event.getString("type").equals("Training Event")) {
                        if (!event.getString("thumbnail").equals(""))
                            Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                        else
                            headerimage.setImageResource(R.drawable.events_layers_new);
                    }
                }
                // Final copy for the click listener. The id is read only when the item is tapped.
                final JSONObject eventdetail = event;
                parentlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent = new Intent(context, EventDetailActivity.class);
                            // getString runs inside the click handler, so a missing id is caught
                            // and logged at tap time and no detail screen opens.
                            intent.putExtra("id", eventdetail.getString("id"));
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // Required in this mode. Without it, the JSONException skips all of the read-more
                // setup below.
                final String description = event.getString("description");

                final String description2 = event.getString("description");

                time.setVisibility(View.GONE);

                // Length is measured on the raw HTML before rendering. Up to 100 characters are
                // shown whole. Longer text shows its first 90 raw characters, rendered, followed
                // by "...", and the read-more label becomes visible. For example, a 150-character
                // description shows characters 0 to 89 plus "...".
                if (description.length() <= 100) {

                    subtitle.setText(Html.fromHtml(Html.fromHtml(event.getString("description")).toString()));


                } else {

                    description.replace("<\\/p>", "</p>");
                    description.replaceAll("\n", " ");
                    description.replaceAll("&nbsp;", " ");
                    description.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                    description.replaceAll("\r\n", " ");
                    subtitle.setText(Html.fromHtml(Html.fromHtml(description.substring(0, 90)).toString()).toString() + "...");

                    readmore.setVisibility(View.VISIBLE);

                }

                // The down arrow resets the label to read more and, for long text, restores the
                // 90-character preview. It leaves the shared expanded flag unchanged.
                downarrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = context.getString(R.string.read_more);
                        SpannableString text = new SpannableString(content);

                        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        readMoreView.setTextColor(Color.parseColor("#000000"));
                        readMoreView.setText(text);
                        if (description2.length() > 100) {

                            description2.replace("<\\/p>", "</p>");
                            description2.replaceAll("\n", " ");
                            description2.replaceAll("&nbsp;", " ");
                            description2.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                            description2.replaceAll("\r\n", " ");
                            subtitle.setText(Html.fromHtml(Html.fromHtml(description2.substring(0, 90)).toString()).toString() + "...");

                            readMoreView.setVisibility(View.VISIBLE);

                        }
                    }
                });

                // Initial label: the read-more string underlined across its full length, in black.
                String content = context.getString(R.string.read_more);
                SpannableString text = new SpannableString(content);
                text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                readMoreView.setTextColor(Color.parseColor("#000000"));
                readMoreView.setText(text);


                // Because expanded is one field for the whole adapter, a tap on one item flips the
                // state seen by every other item. After expanding item A, the next tap on item B
                // takes the collapse branch and sets the flag back to false.
                readmore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (!expanded) {
                            // Expanding switches the label to the read-less string and renders the
                            // whole description through the two fromHtml passes.
                            String content = context.getString(R.string.read_less);
                            SpannableString text = new SpannableString(content);
                            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                            readMoreView.setTextColor(Color.parseColor("#000000"));
                            readMoreView.setText(text);
                            expanded = true;
                            if (!description.equals("")) {
                                subtitle.setText(Html.fromHtml(Html.fromHtml(description).toString()));
                            } else {
                                subtitle.setText(Html.fromHtml(Html.fromHtml(description).toString()));
                            }
                        } else {
                            // Collapsing restores the read-more label and the 90-character preview
                            // followed by "...".
                            String content = context.getString(R.string.read_more);
                            SpannableString text = new SpannableString(content);
                            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                            readMoreView.setTextColor(Color.parseColor("#000000"));
                            readMoreView.setText(text);
                            expanded = false;
                            description2.replace("<\\/p>", "</p>");
                            description2.replaceAll("\n", " ");
                            description2.replaceAll("&nbsp;", " ");
                            description2.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                            description2.replaceAll("\r\n", " ");

                            subtitle.setText(Html.fromHtml(Html.fromHtml(description2.substring(0, 90)).toString()).toString() + "...");


                        }
                    }
                });


                // Description mode uses a light grey box behind the text, whatever the theme.
                relativeLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));

                downarrow.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            // Logged only; the partly filled view is still returned to getView and added to the
            // row.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Inflates one list item. getView calls it with showAddress false, which shows the name, a
     * short start date, the description truncated like buildEventView, a read-more toggle sharing
     * the adapter's expanded flag, and a thumbnail with a placeholder. With showAddress true it
     * shows the address and thumbnail, and a tap opens EventDetailActivity by id.
     */
    public View buildItemView(JSONObject event, boolean showAddress) {
        String color;
        View view = inflater.inflate(R.layout.event_list_item, null);
        LinearLayout parentlayout = view.findViewById(R.id.parentlayout_list_item);
        TextView headersubtitle = view.findViewById(R.id.header_subtitle);
        TextView time = view.findViewById(R.id.time_event);
        TextView subtitle = view.findViewById(R.id.subtitle);
        RelativeLayout relativeLayout = view.findViewById(R.id.relativelayout);
        color = themeColors.getThemeColor();
        // With a theme colour, the name and date take it on a light grey box. Without one, the
        // name, date and subtitle are white on the textbox drawable.
        if (!color.trim().equals("")) {
            headersubtitle.setTextColor(Color.parseColor(color));
            relativeLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
            time.setTextColor(Color.parseColor(color));

        } else {
            headersubtitle.setTextColor(Color.parseColor("#ffffff"));
            time.setTextColor(Color.parseColor("#ffffff"));
            subtitle.setTextColor(Color.parseColor("#ffffff"));
            relativeLayout.setBackgroundResource(R.drawable.textbox);
        }
        TextView readmore = view.findViewById(R.id.readmore);
        CircleImageView headerimage = view.findViewById(R.id.header_subimage);
        ImageView downarrow = view.findViewById(R.id.downarrow);
        try {
            // name, start and end are required in both modes. A missing one throws before any
            // mode-specific content is set.
            headersubtitle.setText(event.getString("name").toString());
            String date_start = event.getString("start");
            String date_end = event.getString("end");
            final TextView readMoreView = readmore;
            // Address mode hides the date and the arrow and renders the address through the two
            // fromHtml passes.
            if (showAddress) {
                time.setVisibility(View.GONE);
                subtitle.setText(Html.fromHtml(Html.fromHtml(event.getString("address")).toString()));
                downarrow.setVisibility(View.GONE);
                ArrayList<String> mAvatorUrls = new ArrayList<>();
                mAvatorUrls.add(event.getString("thumbnail"));
                // Thumbnails follow the same rule as in buildEventView. Non-empty paths load from
                // the base URL, empty ones use the bundled events drawable, and types other than
                // the two compared keep the layout image.
                if (event.getString("type").equals("General Event")) {
                    if (!event.getString("thumbnail").equals(""))
                        Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                    else
                        headerimage.setImageResource(R.drawable.events_layers_new);
                    if (!event.getString("thumbnail").equals(""))
                        Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                    else
                        headerimage.setImageResource(R.drawable.events_layers_new);
                } else if (event.getString("type").equals("Training Event")) {
                    if (!event.getString("thumbnail").equals(""))
                        Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail")).into(headerimage);
                    else
                        headerimage.setImageResource(R.drawable.events_layers_new);
                }

                final JSONObject eventdetail = event;
                // Tapping opens the event detail screen with the id, which is read at tap time and
                // logged if missing.
                parentlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent = new Intent(context, EventDetailActivity.class);
                            intent.putExtra("id", eventdetail.getString("id"));
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {


                // All three locals hold the same description string. The expand branch below
                // renders detailjson in full, and the collapse branch truncates description.
                final String detailjson = event.getString("description");
                String description2 = event.getString("description");
                final String description = description2;


                time.setVisibility(View.VISIBLE);
                // Parses the start with a 12-hour hour field and reformats it as a three-letter
                // month and a two-digit day (pattern "MMM dd"), so only the date reaches the
                // label. If parsing fails, the label keeps the raw start string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                try {
                    Date date = simpleDateFormat.parse(date_start);
                    date_start = simpleDateFormat1.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                time.setText(date_start);
                // Same rule as buildEventView: up to 100 raw characters are shown whole, and
                // longer text shows 90 characters plus "..." with the read-more label visible.
                if (description2.length() <= 100) {
                    subtitle.setText(Html.fromHtml(Html.fromHtml(event.getString("description")).toString()));
                } else {

                    description2.replace("<\\/p>", "</p>");
                    description2.replaceAll("\n", " ");
                    description2.replaceAll("&nbsp;", " ");
                    description2.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                    description2.replaceAll("\r\n", " ");
                    subtitle.setText(Html.fromHtml(Html.fromHtml(description2.substring(0, 90)).toString()).toString() + "...");

                    readmore.setVisibility(View.VISIBLE);

                }


                // The down arrow restores the read-more label and, for long text, the 90-character
                // preview. It does not change the shared expanded flag.
                downarrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = context.getString(R.string.read_more);
                        SpannableString text = new SpannableString(content);

                        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        readMoreView.setTextColor(Color.parseColor("#000000"));
                        readMoreView.setText(text);
                        if (description2.length() > 100) {

                            description2.replace("<\\/p>", "</p>");
                            description2.replaceAll("\n", " ");
                            description2.replaceAll("&nbsp;", " ");
                            description2.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                            description2.replaceAll("\r\n", " ");
                            subtitle.setText(Html.fromHtml(Html.fromHtml(description2.substring(0, 90)).toString()).toString() + "...");

                            readMoreView.setVisibility(View.VISIBLE);

                        }
                    }
                });


                String content = context.getString(R.string.read_more);
                SpannableString text = new SpannableString(content);
                text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                readMoreView.setTextColor(Color.parseColor("#000000"));
                readMoreView.setText(text);

                // The shared expanded flag picks the branch. When it is false, the full
                // description is rendered and the flag set to true. When it is true, the text
                // returns to the first 90 characters plus "..." and the flag is cleared. State
                // left by any other item's tap therefore carries over.
                readmore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (!expanded) {
                            String content = context.getString(R.string.read_more);
                            SpannableString text = new SpannableString(content);
                            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                            readMoreView.setTextColor(Color.parseColor("#000000"));
                            readMoreView.setText(text);
                            expanded = true;
                            if (!description.equals("")) {
                                subtitle.setText(Html.fromHtml(Html.fromHtml(detailjson).toString()));
                            } else {
                                subtitle.setText(Html.fromHtml(Html.fromHtml(detailjson).toString()));
                            }
                        } else {
                            String content = context.getString(R.string.read_more);
                            SpannableString text = new SpannableString(content);
                            text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                            readMoreView.setTextColor(Color.parseColor("#000000"));
                            readMoreView.setText(text);
                            expanded = false;
                            description.replace("<\\/p>", "</p>");
                            description.replaceAll("\n", " ");
                            description.replaceAll("&nbsp;", " ");
                            description.replaceAll("</p>\r\n<p></p>\r\n", "</p>");
                            description.replaceAll("\r\n", " ");

                            subtitle.setText(Html.fromHtml(Html.fromHtml(description.substring(0, 90)).toString()).toString() + "...");


                        }
                    }
                });

                // In description mode the arrow is shown, giving the second way back to the short
                // preview.
                downarrow.setVisibility(View.VISIBLE);
                // The announcements drawable is the placeholder Glide shows while loading the
                // thumbnail from the base URL plus the path.
                Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + event.getString("thumbnail"))
                        .apply(new RequestOptions().placeholder(R.drawable.announcements_new)).into(headerimage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds one strip for a greetings occasion: a header sentence counting the people, up to four
     * circular avatars and a "+n" circle for the rest. The numbers come from count, while the
     * branch comes from how many emails were read, so getView passes links.length() to keep them
     * in step.
     */
    public View buildAvatarsView(JSONArray links, int count) {
        int id;
        View layout = inflater.inflate(R.layout.event_list_item, null);
        TextView headersubtitle = layout.findViewById(R.id.header_subtitle);
        TextView subtitle = layout.findViewById(R.id.subtitle);
        String color = themeColors.getThemeColor();
        if (!color.trim().equals("")) {
            headersubtitle.setTextColor(Color.parseColor(color));
        } else {
            headersubtitle.setTextColor(Color.parseColor("#ffffff"));
            subtitle.setTextColor(Color.parseColor("#ffffff"));
        }

        // The subtitle is removed entirely. The header thumbnail is only made invisible, so it
        // still takes its space in the layout.
        subtitle.setVisibility(View.GONE);
        ImageView friendsthumbnail = layout
                .findViewById(R.id.header_subimage);
        friendsthumbnail.setVisibility(View.INVISIBLE);

        // Collects one email per entry. stepTracker ends up holding the type of the last entry
        // read, and that type fills the occasion word in the header. A JSONException stops the
        // loop, so result then holds only the entries before the bad one.
        ArrayList<String> result = new ArrayList<String>();
        String stepTracker = "";
        // The current user's email, compared with the entry emails to switch the header to the
        // wording that addresses the user directly.
        String mUsername = themeColors.getEmail();
        try {
            for (int i = 0; i < links.length(); i++) {
                JSONObject jobj = links.getJSONObject(i);
                String s = jobj.getString("user_email");
                stepTracker = jobj.getString("type");
                result.add(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result.equals("null")) {
            // With fewer than two entries, including none, the header is either the user-directed
            // wording or count, the singular colleague string, the type and the today string. For
            // example, one colleague gives "1 <colleague> <type> <today>".
            if (result.size() < 2) {
                if (result.contains(mUsername)) {
                    headersubtitle.setText(String.format("%s %s %s", context.getString(R.string.its_your)
                            , stepTracker, context.getString(R.string.today)));
                } else {
                    headersubtitle.setText(String.format("%s %s %s %s", String.valueOf(count),
                            context.getString(R.string.colleague), stepTracker, context.getString(R.string.today)));
                }
            }
            // With exactly two entries, the header uses the one-colleague wording when the user is
            // among them, and otherwise the count with the plural string.
            if (result.size() == 2) {
                if (result.contains(mUsername)) {
                    headersubtitle.setText(String.format("%s %s %s", context.getString(R.string.its_your_and_one_colleague)
                            , stepTracker, context.getString(R.string.today)));
                } else {
                    headersubtitle.setText(String.format("%s %s %s %s", String.valueOf(count), context.getString(R.string.colleagues)
                            , stepTracker, context.getString(R.string.today)));
                }
            }
            // With more than two entries and the user among them, the number shown is count - 1.
            // For example, 5 entries including the user read "<its_your_and> 4 <colleagues> <type>
            // <today>".
            if (result.size() > 2) {
                if (result.contains(mUsername)) {
                    headersubtitle.setText(String.format("%s %s %s %s %s", context.getString(R.string.its_your_and)
                            , String.valueOf(count - 1), context.getString(R.string.colleagues), stepTracker, context.getString(R.string.today)));
                } else {
                    headersubtitle.setText(String.format("%s %s %s %s", String.valueOf(count), context.getString(R.string.colleagues)
                            , stepTracker, context.getString(R.string.today)));
                }
            }
        }

        LinearLayout linearLayout = layout.findViewById(R.id.user_image_layout);
        linearLayout.setVisibility(View.VISIBLE);
        // More than two people also reveals the all-items link of the row that getView is
        // building.
        if (links.length() > 2) {
            allItemsView.setVisibility(View.VISIBLE);
        }
        // at most four avatars are shown, the rest is summed up in a "+n" circle
        if (links.length() > 4) {
            id = 4;
        } else {
            id = links.length();
        }

        // Each avatar hides the row's empty-state label and gets a border in the theme colour, or
        // white when there is none. Margins are 10 on the left and 15 at the bottom. An empty
        // thumbnail uses the default user background; otherwise Glide loads the base URL plus the
        // path.
        for (int i = 0; i < id; i++) {
            try {
                defaultTextView.setVisibility(View.GONE);
                // Each avatar is wrapped in its own LinearLayout, created on the application
                // context, before being added to the avatar row.
                LinearLayout link = new LinearLayout(this.context.getApplicationContext());
                JSONObject jobj = links.getJSONObject(i);
                CircleImageView user = new CircleImageView(this.context, null);
                if (!color.trim().equals("")) {
                    user.setBorderColor(Color.parseColor(color));
                } else {
                    user.setBorderColor(Color.parseColor("#ffffff"));
                }
                LinearLayout.LayoutParams linkparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linkparams.setMargins(10, 0, 0, 15);
                final String s = jobj.getString("thumbnail");
                user.setLayoutParams(linkparams);

                if (s.equals("")) {
                    user.setBackgroundResource(R.drawable.default_user);
                } else
                    Glide.with(context).load(AppController.getInstance().getImageBaseUrl() + jobj.getString("thumbnail")).into(user);
                link.addView(user);
                // The size is set through the params object already attached to the view, in
                // pixels. requestLayout then makes the new size take effect.
                user.getLayoutParams().height = 90;
                user.getLayoutParams().width = 90;
                // Taps go to AvatarClickListener, built with this adapter and the entry's JSON
                // object.
                user.setOnClickListener(new AvatarClickListener(this, jobj));
                user.requestLayout();
                linearLayout.addView(link);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Entries beyond the fourth are summarised by one text circle on the joining background,
        // sized 100 by 100 pixels, slightly larger than the 90-pixel avatars.
        if (links.length() > 4) {
            TextView tvRemaining = new TextView(getContext());
            tvRemaining.setTextColor(Color.WHITE);
            tvRemaining.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(10, 0, 0, 15);
            tvRemaining.setLayoutParams(textViewParams);
            tvRemaining.setBackgroundResource(R.drawable.joining_circle);

            // For example, 7 entries show 4 avatars and a circle reading "+3".
            int extraUsers = links.length() - 4;
            tvRemaining.setText(StringUtils.newBuilder("+").append(String.valueOf(extraUsers)).toString());
            linearLayout.addView(tvRemaining);
            tvRemaining.getLayoutParams().height = 100;
            tvRemaining.getLayoutParams().width = 100;
            // A tap on the summary circle is handled by MoreAvatarsClickListener with this
            // adapter.
            tvRemaining.setOnClickListener(new MoreAvatarsClickListener(this));
        }
        return layout;
    }

    /**
     * Fills the steps card from the first object of the series: the average, today's count and the
     * tracker source. For recognised trackers it also sets the icon and the connection flags on
     * AppController. The flags are written each time the card is built, so drawing this row also
     * updates app-wide tracker state.
     */
    public final View buildStepsView(JSONArray Series) {
        View view = inflater.inflate(R.layout.steps_layout, null);
        TextView tv_avg_steps = view.findViewById(R.id.tv_avg_steps);
        TextView tv_today_steps = view.findViewById(R.id.tv_today_steps);
        TextView tv_tracker = view.findViewById(R.id.tv_tracker);
        ImageView iv_tracker = view.findViewById(R.id.iv_tracker);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        String color = themeColors.getThemeColor();
        // With a theme colour, only the title takes it. Without one, the values and their caption
        // labels are all set to white.
        if (!color.trim().equals("")) {
            tvTitle.setTextColor(Color.parseColor(color));
        } else {
            tv_today_steps.setTextColor(Color.parseColor("#ffffff"));
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            tv_avg_steps.setTextColor(Color.parseColor("#ffffff"));
            tv_tracker.setTextColor(Color.parseColor("#ffffff"));

            TextView tv_title_steps_tracked = view.findViewById(R.id.tv_title_steps_tracked);
            TextView tv_title_avg_steps = view.findViewById(R.id.tv_title_avg_steps);
            TextView tv_title_connected_with = view.findViewById(R.id.tv_title_connected_with);

            tv_title_steps_tracked.setTextColor(Color.parseColor("#ffffff"));
            tv_title_avg_steps.setTextColor(Color.parseColor("#ffffff"));
            tv_title_connected_with.setTextColor(Color.parseColor("#ffffff"));
        }
        try {
            // A JSON null read through getString comes back as the text "null", which is shown as
            // 0.
            String avg_steps = Series.getJSONObject(0).getString("average_steps");
            if (avg_steps.equalsIgnoreCase("null")) {
                tv_avg_steps.setText("0");
            } else {
                tv_avg_steps.setText(avg_steps);
            }
            tv_today_steps.setText(Series.getJSONObject(0).getString("daily_steps"));
            // The raw tracker name is shown first and is replaced only in the mobile case when the
            // fit connection is active.
            String tracker = Series.getJSONObject(0).getString("step_tracker");
            tv_tracker.setText(tracker);
            // "Mobile" changes the label, icon and flags only when AppController reports the fit
            // connection. Otherwise the raw name stays and no flag is touched.
            if (tracker.equalsIgnoreCase("Mobile")) {

                if (AppController.getInstance().isFitConnected()) {
                    tv_tracker.setText(R.string.google_fit);
                    iv_tracker.setImageResource(R.drawable.dashboard_fit);
                    AppController.getInstance().setWearableConnected(false);
                    AppController.getInstance().setSamsungHealthConnected(false);
                    AppController.getInstance().setAlternateTrackerConnected(false);
                    AppController.getInstance().setGoogleFitSelected(true);
                }
            } else if (tracker.equalsIgnoreCase("fitbit")) {
                // Each of the three wearable names compared here sets its own icon, marks a
                // wearable as connected and clears the pedometer flag and the other health-app
                // flag. An unrecognised name changes neither the icon nor any flag.
                iv_tracker.setImageResource(R.drawable.fitbit_new);
                AppController.getInstance().setWearableConnected(true);
                AppController.getInstance().setPedometerConnected(false);
                AppController.getInstance().setSamsungHealthConnected(false);
            } else if (tracker.equalsIgnoreCase("jawbone")) {
                iv_tracker.setImageResource(R.drawable.jawbone_new);
                AppController.getInstance().setWearableConnected(true);
                AppController.getInstance().setPedometerConnected(false);
                AppController.getInstance().setSamsungHealthConnected(false);
            } else if (tracker.equalsIgnoreCase("garmin")) {
                iv_tracker.setImageResource(R.drawable.garmin);
                AppController.getInstance().setWearableConnected(true);
                AppController.getInstance().setPedometerConnected(false);
                AppController.getInstance().setSamsungHealthConnected(false);
            }
        } catch (JSONException e) {
            // An empty series or a missing field is logged, and the card keeps the values set
            // before the failure or the layout defaults.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Turns an event's start and end into one label. Both must match yyyy-MM-dd'T'HH:mm:ss;
     * otherwise the error is logged and an empty string is returned. For example, a start at
     * 09:00:00 and an end at 17:30:00 on the same day give "<MMM dd>, 09:00 - 17:30", and an end
     * on a later day gives "<MMM dd>, 09:00 - <MMM dd>, 17:30".
     */
    public final String formatDateRange(String start, String end) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, HH:mm", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date startDate;
        Date endDate;
        try {
            startDate = inputFormat.parse(start);
            endDate = inputFormat.parse(end);
            // same day: only the end time is shown after the dash
            String startDay = dayFormat.format(dayFormat.parse(start));
            // dayFormat.parse reads only the leading date and ignores the time part, so the two
            // strings compare calendar days only.
            String endDay = dayFormat.format(dayFormat.parse(end));
            // A result of zero means the day strings are identical, which selects the short form
            // with only the end time after the dash.
            if (startDay.compareTo(endDay) == 0) {
                return outputFormat.format(startDate) + " - " + timeFormat.format(endDate);
            }
            return outputFormat.format(startDate) + " - " + outputFormat.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException. The caller then shows an empty date-range label.
        return "";
    }

}
