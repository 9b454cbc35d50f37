package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Switch;

import activity.userprofile.MainActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;
import unnamed.SettingsFragment;

/** The settings from the drawer: the privacy settings read from the server and a change kept there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = Host.server();
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putInt("appreciation_setting", 1).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test(timeout = 60_000)
    public void hidingMyAppreciationsIsKeptOnTheServer() throws IOException {
        Host.openSection(main, R.string.settings);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Host.idleUntil(() -> settings.loaded && settings.supportEmail != null);
        Switch birthday = main.findViewById(R.id.switch_bday_public);
        Switch hideAppreciation = main.findViewById(R.id.switch_appreciation_public);
        assertTrue(birthday.isChecked());
        assertFalse(hideAppreciation.isChecked());
        assertEquals("support@acme-holdings.example.com", settings.supportEmail);
        Host.save(main, "settings");

        hideAppreciation.performClick();
        Host.idleUntil(() -> main.getString(R.string.new_settings_updated).equals(Host.alertMessage()));
        JsonObject kept = server.find("privacy_settings", "user", "1");
        assertTrue(kept.get("hide_appreciation").getAsBoolean());
        assertTrue(kept.get("is_dob_public").getAsBoolean());
    }
}
