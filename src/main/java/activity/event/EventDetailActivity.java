/*
 * Looks up the event whose "id" field equals the "id" extra, in the events JSONArray that
 * WhatsOnFragment keeps in its static cachedResponses map. It then fills the title, a
 * when-and-where line and the HTML description of the shared detail layout, and nothing is
 * fetched. When the cache has no "events" or no id matches, the texts keep what the layout gives
 * them.
 */
package activity.event;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import crimson.fullerton.rewardz.R;
import unnamed.WhatsOnFragment;

/** One event of what's on (extra id), read from the events what's on holds: name, time, place and description. */
public class EventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_on_detail);
        findViewById(R.id.tvDetailBack).setOnClickListener(v -> finish());
        String id = getIntent().getStringExtra("id");
        JSONArray events = WhatsOnFragment.cachedResponses.get("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // Every event is compared, so with duplicate ids the last match fills the views. In
            // the date line the 'T' between date and time in start becomes a space, and the
            // address follows after a comma.
            if (event.optString("id").equals(id)) {
                ((TextView) findViewById(R.id.tvDetailTitle)).setText(event.optString("name"));
                ((TextView) findViewById(R.id.tvDetailDate)).setText(
                        event.optString("start").replace('T', ' ') + ", " + event.optString("address"));
                ((TextView) findViewById(R.id.tvDetailText)).setText(Html.fromHtml(event.optString("description")));
            }
        }
    }
}
