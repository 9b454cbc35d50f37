/*
 * Click handler built for each greeting row; it toasts the greeting's name in the adapter's
 * context.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/** A greeting's avatar on what's on: tells whose it is. */
public class AvatarClickListener implements View.OnClickListener {

    private final WhatsOnAdapter adapter;
    private final JSONObject greeting;

    public AvatarClickListener(WhatsOnAdapter adapter, JSONObject greeting) {
        this.adapter = adapter;
        this.greeting = greeting;
    }

    @Override
    public void onClick(View view) {
        // optString gives "" when the greeting has no name, so the toast then shows empty text.
        Toast.makeText(adapter.context, greeting.optString("name"), Toast.LENGTH_SHORT).show();
    }
}
