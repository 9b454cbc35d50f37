/*
 * Test-side helpers shared by the screen tests. server() starts one StandInServer per class loader
 * the first time it is called and resets its tables on every call. signIn and signInWithProfile
 * copy the first users row into the "token" shared preferences the app reads. idleUntil pumps the
 * Robolectric main looper while answers arrive from other threads. openSection and pickWithMatisse
 * drive the drawer and the picker flow, findText and alertMessage read what is shown, and save
 * writes a PNG plus a text dump of a window. Because every server() call resets the tables, a test
 * must edit them after its last call to server(), signIn or signInWithProfile.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** What the host gives the app in tests and in the start command: the stand-in server, a signed-in user, screens saved. */
final class Host {

    /**
     * Shared by every caller in one class loader; null until the first server() call and again
     * after stopServer.
     */
    private static StandInServer server;

    private Host() {
    }

    /** The stand-in server at the app's base_url, back at its seed. */
    static synchronized StandInServer server() {
        // Started only once, but reset on every call, so each test begins from the seed tables.
        if (server == null) {
            try {
                server = new StandInServer().start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        server.reset();
        return server;
    }

    /** Each test class runs in its own class loader: it stops the server it started (an @AfterClass). */
    static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Stores the seed user's token where the app reads it, as a login would have. */
    static void signIn(Context context) {
        // server() resets the tables before the token of the first users row is read, so edits
        // made before signIn are lost.
        String token = server().table("users").get(0).getAsJsonObject().get("token").getAsString();
        // commit() writes synchronously, so the token is in place before the activity under test
        // reads it.
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Runs the main looper until the condition holds (calls answer on other threads, then post to it). */
    static void idleUntil(BooleanSupplier condition) {
        // A 20-second wall-clock deadline; past it the assertion fails the test with "timed out"
        // instead of spinning until the JUnit timeout.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs what other threads have posted to the main looper so far; the short sleep then
            // gives them time to post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more pass drains tasks posted after the condition became true, such as updates
        // queued right behind the one checked.
        ShadowLooper.idleMainLooper();
    }

    static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The message of the alert shown last, or null. */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the latest one is dismissed, or when it has no
        // android.R.id.message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Leaves target/screens/NAME.png and NAME.txt (the texts the screen shows). */
    static void save(Activity activity, String name) throws IOException {
        save(activity.getWindow().getDecorView(), name);
    }

    private static void save(View root, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Bitmap.createBitmap rejects zero sizes, so a window that was never laid out (width 0)
        // still gets a 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            texts(root, out);
        }
    }

    private static void texts(View view, PrintWriter out) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so the dump holds
        // only what could be seen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint; a view with neither prints no line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the lines follow the order of the layout.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** The theme colour the app keeps from its organisation (the screens colour their buttons with it). */
    static void theme(Context context) {
        // Writes the same key and value that signInWithProfile stores, for tests that need only
        // the colour.
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("dynamic_color", "#3F51B5").commit();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // the plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first; the first match in child order wins, and a hidden child hides its whole
            // subtree.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * signIn, plus what the login keeps beside the token: the user's id, names and email, the appreciation setting and
     * the organisation's colour.
     */
    static void signInWithProfile(Context context) {
        signIn(context);
        com.google.gson.JsonObject user = server().table("users").get(0).getAsJsonObject();
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("first_name", user.get("first_name").getAsString())
                .putString("last_name", user.get("last_name").getAsString())
                .putString("email", user.get("email").getAsString())
                .putInt("user_id", user.get("pk").getAsInt())
                .putInt("appreciation_setting", user.get("appreciation_setting").getAsInt())
                .putString("dynamic_color", "#3F51B5").commit();
    }

    /** Opens the drawer and taps the section with that title. */
    static void openSection(activity.userprofile.MainActivity main, int title) {
        // Opened without animation, so the drawer's items exist once the looper has idled.
        activity.userprofile.MainActivity.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        // findText gives null when no shown item carries the title, and the test then fails here
        // with a NullPointerException.
        findText(main.findViewById(R.id.navigation_drawer), main.getString(title)).performClick();
        activity.userprofile.MainActivity.drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START, false);
        // Idles with the clock moved one second ahead, so work the click posted with a delay of up
        // to a second also runs before returning.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Answers the Matisse screen that the screen started with the device picker's answer, and hands Matisse's on to the screen. */
    static void pickWithMatisse(Activity screen, android.content.Intent devicePickerAnswer) {
        // Consumes the next start-for-result the screen made, so the screen must already have
        // launched Matisse.
        org.robolectric.shadows.ShadowActivity.IntentForResult matisse = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = org.robolectric.Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity.class, matisse.intent).setup().get();
        org.robolectric.shadows.ShadowActivity device = org.robolectric.Shadows.shadowOf(picker);
        // Matisse in turn asks the device picker, and the assertion checks that it asked with
        // ACTION_GET_CONTENT.
        android.content.Intent asked = device.getNextStartedActivityForResult().intent;
        assertTrue(android.content.Intent.ACTION_GET_CONTENT.equals(asked.getAction()));
        device.receiveResult(asked, Activity.RESULT_OK, devicePickerAnswer);
        // The result code and intent the picker set after the device answer go to the screen as
        // the reply to its Matisse request.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(matisse.intent, device.getResultCode(), device.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Leaves target/screens/NAME.png and NAME.txt of a dialog (a bottom sheet) over the screen. */
    static void save(Dialog dialog, String name) throws IOException {
        // Uses the dialog's own window, so the screen behind it is not drawn into the image.
        save(dialog.getWindow().getDecorView(), name);
    }
}
