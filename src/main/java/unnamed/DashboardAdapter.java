/*
 * Shows one row per title. Binding looks up the row's lines by comparing its title with string
 * resources, joins those lines with newlines, and hides the content when nothing is left. The
 * model is read at each bind, so a row shows its lists as they stand at that moment. A title that
 * matches no resource shows only its heading.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import crimson.fullerton.rewardz.R;

/** The dashboard's sections, one row each: its title and the entries the dashboard holds for it. */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.SectionHolder> {

    private final Context context;
    private final List<String> titles;
    private final NewDashboardDataModel model;
    private final String secondaryPointsText;

    public DashboardAdapter(Context context, List<String> titles, NewDashboardDataModel model, Boolean isUserProd,
                            Boolean isUserHod, String secondaryPointsText) {
        this.context = context;
        this.titles = titles;
        this.model = model;
        this.secondaryPointsText = secondaryPointsText;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        String title = titles.get(position);
        holder.title.setText(title);
        // Joining an empty list gives an empty string, which hides the content below the title.
        String content = TextUtils.join("\n", entries(title));
        holder.content.setText(content);
        holder.content.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** What a section lists, by its title. */
    private List<String> entries(String title) {
        List<String> lines = new ArrayList<>();
        // Titles are compared with the strings of the current locale, so the titles list must come
        // from the same resources or no section matches.
        if (title.equals(context.getString(R.string.secondary_points))) {
            lines.add(secondaryPointsText);
        } else if (title.equals(context.getString(R.string.membership_privileges))) {
            // Membership rows list the name of each tier in the model's order.
            for (NewDashboardDataModel.TierInfo tier : model.tierInfos) lines.add(tier.name);
        } else if (title.equals(context.getString(R.string.campaign_tracker))) {
            names(model.campaigns, lines);
        } else if (title.equals(context.getString(R.string.announcements))) {
            names(model.announcements, lines);
        } else if (title.equals(context.getString(R.string.atsn_dashboard))) {
            names(model.atsnData.data, lines);
        } else if (title.equals(context.getString(R.string.top_rewards))) {
            names(model.topRewards, lines);
        } else if (title.equals(context.getString(R.string.featured_rewards))) {
            names(model.featuredRewards, lines);
        } else if (title.equals(context.getString(R.string.event_and_activities))) {
            names(model.events, lines);
        } else if (title.equals(context.getString(R.string.steps_summary))) {
            // The steps row alone is built from a formatted string, with the limit filling in the
            // daily goal text.
            lines.add(context.getString(R.string.daily_steps_goal, model.stepActivityLimit));
        } else if (title.equals(context.getString(R.string.greetings))) {
            // Anniversaries come before birthdays within the single greetings row.
            names(model.greetings.eventAnniversary, lines);
            names(model.greetings.eventBirthday, lines);
        }
        return lines;
    }

    private static void names(List<NewDashboardDataModel.Item> items, List<String> lines) {
        // A missing list adds nothing rather than failing.
        if (items == null) return;
        for (NewDashboardDataModel.Item item : items) lines.add(item.name);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Holds the row's two text views, found once when the row is created.
     */
    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        SectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvSectionTitle);
            content = view.findViewById(R.id.tvSectionContent);
        }
    }
}
