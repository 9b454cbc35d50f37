/*
 * Only shows the static how-to-earn-points layout; it reads no extras and returns no result, so
 * back simply goes to its opener.
 */
package activity.userprofile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import crimson.fullerton.rewardz.R;

/** Tells the user the ways to earn points; the settings open it unless the organisation turned it off. */
public class HowToEarnPoints extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_earn_points);
    }
}
