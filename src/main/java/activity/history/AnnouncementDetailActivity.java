/*
 * Parses the JSON text in the "selected_announcement_json" extra and fills the shared detail
 * layout, and the back label closes it. name and description are required: a missing one throws
 * JSONException, which is only logged, and the fields after it stay unset.
 */
package activity.history;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import crimson.fullerton.rewardz.R;

/** One announcement of what's on, whole: its title, date and text (extra selected_announcement_json). */
public class AnnouncementDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_on_detail);
        findViewById(R.id.tvDetailBack).setOnClickListener(v -> finish());
        try {
            // optString gives "" for a missing start, and "".split("T")[0] is "", so the date line
            // is then empty; otherwise it shows the text before the first T.
            JSONObject announcement = new JSONObject(getIntent().getStringExtra("selected_announcement_json"));
            ((TextView) findViewById(R.id.tvDetailTitle)).setText(announcement.getString("name"));
            ((TextView) findViewById(R.id.tvDetailDate)).setText(announcement.optString("start").split("T")[0]);
            ((TextView) findViewById(R.id.tvDetailText)).setText(Html.fromHtml(announcement.getString("description")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
