/*
 * Drives the news feed's screens against StandInServer: the list, a post's detail, the post and
 * poll composers, the cropper, the GIF picker, the photo viewer and the who-clapped list. Each
 * test seeds rows by sending authenticated requests or by editing server tables directly. It then
 * taps views and waits until both the screen and the tables show the result. started() and
 * detail() rebuild started activities from their recorded intents. Rows are found by laying lists
 * out by hand. Every MainActivity built is kept in mains so closeFeeds can tear it down.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import activity.userprofile.MainActivity;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import feeds.create.poll.CreatePollActivity;
import feeds.create.post.CreatePostActivity;
import feeds.create.post.gif.TenorGifActivity;
import feeds.detail.FeedDetailActivity;
import feeds.detail.claps.SeeAllClapsActivity;
import feeds.create.post.crop.FeedsImageCropperActivity;
import feeds.detail.photos.FeedPhotosActivity;
import model.feeds.FeedsCropModel;
import server.StandInServer;
import unnamed.FeedItem;
import unnamed.ThemeHelper;

/** The news feed's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private Context context;
    /**
     * Every intent broadcast on on_new_feed_posted during a test, in arrival order; a new receiver
     * adds to it in each signIn.
     */
    private final List<Intent> feedBroadcasts = new ArrayList<>();
    /**
     * Controllers of each MainActivity built through feed() or the drawer test, kept so closeFeeds
     * can end their lifecycles.
     */
    private final List<org.robolectric.android.controller.ActivityController<MainActivity>> mains = new ArrayList<>();

    /** A feed left open would hear the next test's broadcasts (they go through one LocalBroadcastManager). */
    @org.junit.After
    public void closeFeeds() {
        // Steps each activity through pause and stop before destroy, the order Android's lifecycle
        // requires, so its receivers are unregistered before the next test broadcasts.
        for (org.robolectric.android.controller.ActivityController<MainActivity> main : mains) {
            main.pause().stop().destroy();
        }
    }

    @Before
    public void signIn() {
        // The handle is kept per test because tests both read the server's tables and edit them
        // directly.
        server = Host.server();
        context = RuntimeEnvironment.getApplication();
        Host.signIn(context);
        ThemeHelper.getInstance(context).setThemeColor("#1565C0");
        // as the dashboard stores it for an organisation whose users may post
        ThemeHelper.getInstance(context).editor.putBoolean("allow_user_post_feed", true).commit();
        // Registered with the same LocalBroadcastManager instance the app gets from the
        // application context, so a composer's new-post broadcast can be checked, as the
        // three-choice poll test does.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                feedBroadcasts.add(intent);
            }
        }, new IntentFilter("on_new_feed_posted"));
    }

    @Test(timeout = 60_000)
    public void theNewsFeedShowsTheSeedPostsAndPollsTheUserMaySee() throws Exception {
        MainActivity main = feed();
        List<String> titles = titles(main);
        // Rows top to bottom are post id 4, poll id 2 and post id 1, as the report, vote and clap
        // tests confirm; the other tests address rows 0, 1 and 2 by this order.
        assertEquals(List.of("Welcome to the news feed", "Where should the year-end party be?", "Quarter closed on time"), titles);
        RecyclerView posts = main.findViewById(R.id.rvPosts);
        // Child 1 is the poll row, showing an option label and its vote count with the days left.
        assertNotNull(Host.findText(posts.getChildAt(1), "Rooftop"));
        assertNotNull(Host.findText(posts.getChildAt(1), "2 votes . 7 days left"));
        assertNotNull(Host.findText(posts.getChildAt(0), "2 claps"));
        Host.save(main, "feed");
    }

    @Test(timeout = 60_000)
    public void theDrawersNewsFeedItemOpensTheFeed() {
        // Built without the news_feed action, unlike feed(), so the feed is reached only through
        // the drawer item; the controller still goes into mains to be torn down.
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = mains.get(0).get();
        MainActivity.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.news_feed)).performClick();
        // laidOut runs inside the wait so each check sees a fresh layout; three rows is the whole
        // seeded feed.
        Host.idleUntil(() -> main.findViewById(R.id.rvPosts) != null && laidOut(main.findViewById(R.id.rvPosts)).getChildCount() == 3);
    }

    @Test(timeout = 60_000)
    public void aClapFromTheListIsCountedAndShown() {
        MainActivity main = feed();
        // Row 2 is post id 1, which starts with one clap; the tap adds the signed-in user's id 1
        // to its claps array, and the row then reads 2 claps.
        row(main, 2).findViewById(R.id.ivClap).performClick();
        Host.idleUntil(() -> Host.findText(row(main, 2), "2 claps") != null);
        assertTrue(server.find("feed_posts", "id", "1").getAsJsonArray("claps").contains(new com.google.gson.JsonPrimitive(1)));
    }

    @Test(timeout = 60_000)
    public void aVoteFromTheListIsCountedAndTheResultShown() {
        MainActivity main = feed();
        View poll = row(main, 1);
        poll.findViewById(R.id.btnSubmit).performClick();
        // Submit with nothing chosen must only toast; the wait is needed because the toast can
        // come from a posted message.
        Host.idleUntil(() -> main.getString(R.string.pls_select_one_option).equals(toast()));
        poll.findViewById(R.id.tvOption3).performClick();
        poll.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> main.getString(R.string.successful_vote_on_poll).equals(toast()));
        // The poll had 2 votes; one more on the third option makes 1 of 3, shown as 33%.
        Host.idleUntil(() -> Host.findText(row(main, 1), "33%") != null);
        // answers index 2 is the option behind tvOption3, and its votes array must hold exactly
        // the one new voter.
        JsonObject office = server.find("feed_posts", "id", "2").getAsJsonArray("answers").get(2).getAsJsonObject();
        assertEquals(1, office.getAsJsonArray("votes").size());
    }

    @Test(timeout = 60_000)
    public void theAuthorDeletesAPostFromTheList() {
        String title = "Mine to delete";
        // The post made now is the newest, so it shows at row 0, above the three seeded rows.
        postWithText(title);
        MainActivity main = feed();
        assertEquals(title, titles(main).get(0));
        option(main, 0, R.id.tvOptionDelete);
        // A delete sheet has no reason field, so null skips the typing.
        confirmSheet(main, null);
        Host.idleUntil(() -> !titles(main).contains(title));
        // server.find gives null once no row matches, which the deletion must bring about.
        assertNull(server.find("feed_posts", "title", title));
    }

    @Test(timeout = 60_000)
    public void aPostIsReportedFromTheListWithItsReason() {
        MainActivity main = feed();
        option(main, 0, R.id.tvOptionReportAbuse);
        confirmSheet(main, "Not for the whole company");
        Host.idleUntil(() -> server.table("feed_reports").size() == 1);
        JsonObject report = server.table("feed_reports").get(0).getAsJsonObject();
        // Row 0 is post id 4, so the report names post 4 and stores the typed reason as notes.
        assertEquals(4, report.get("post").getAsInt());
        assertEquals("Not for the whole company", report.get("notes").getAsString());
        // The app's toasts use a custom view, so the text is read from its R.id.textView rather
        // than from the toast itself.
        Host.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        TextView message = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        assertEquals(main.getString(R.string.feed_report_success), message.getText().toString());
    }

    @Test(timeout = 60_000)
    public void anAdministratorPinsAPostToTheTop() {
        MainActivity main = feed();
        // Pinning post id 1 at row 2 must lift it to the top and set its priority on the server.
        row(main, 2).findViewById(R.id.ivPostPriority).performClick();
        Host.idleUntil(() -> titles(main).get(0).equals("Quarter closed on time"));
        assertTrue(server.find("feed_posts", "id", "1").get("priority").getAsBoolean());

        // Removing the first feed_admins row takes the right away; the second tap, on row 0 (still
        // post id 1), is refused with the server's message, and the priority stays true.
        server.table("feed_admins").remove(0);
        row(main, 0).findViewById(R.id.ivPostPriority).performClick();
        Host.idleUntil(() -> "Only an administrator may pin a post.".equals(toast()));
        assertTrue(server.find("feed_posts", "id", "1").get("priority").getAsBoolean());
    }

    @Test(timeout = 60_000)
    public void aCommentWithAMentionIsPostedOnThePostsDetail() {
        // Row 2 is post id 1, whose detail already holds one comment, so the comment posted here
        // gets id 2.
        FeedDetailActivity detail = detail(feed(), 2);
        // Sending an empty comment must toast and leave the send button enabled for another try.
        detail.findViewById(R.id.ivSend).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.comment_cannot_be_empty), toast());
        assertTrue(detail.findViewById(R.id.ivSend).isEnabled());
        MentionsEditText comment = detail.findViewById(R.id.edComment);
        // Focus and a caret at the end are set before "@Rav" is appended, so the typed token
        // follows the caret where the mention search looks.
        comment.requestFocus();
        comment.setText("Thanks ");
        comment.setSelection(comment.length());
        comment.append("@Rav");
        RecyclerView suggestions = detail.findViewById(R.id.rvSearchUserComment);
        Host.idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && laidOut(suggestions).getChildCount() > 0);
        // Picking the first suggestion turns the token into a mention, which is sent as a user tag
        // with id 3 and listed under mentions.
        suggestions.getChildAt(0).performClick();
        comment.append(" for the help");
        detail.findViewById(R.id.ivSend).performClick();
        Host.idleUntil(() -> newest("feed_comments").get("id").getAsInt() == 2);

        JsonObject posted = newest("feed_comments");
        assertEquals("Thanks <user id=\"3\">Ravi Kumar</user> for the help", posted.get("content").getAsString());
        assertEquals(3, posted.getAsJsonArray("mentions").get(0).getAsInt());
        // On screen the mention shows as plain name text, not as the tag stored on the server.
        Host.idleUntil(() -> Host.findText(laidOut(detail.findViewById(R.id.rvFeedDetail)), "Thanks Ravi Kumar for the help") != null);
    }

    @Test(timeout = 60_000)
    public void aCommentIsLikedAndThePostClappedOnItsDetail() {
        FeedDetailActivity detail = detail(feed(), 2);
        RecyclerView rows = detail.findViewById(R.id.rvFeedDetail);
        // Two comments are added first, so the like on the older seeded comment is made with newer
        // rows present, and those rows must stay in the list.
        for (String text : List.of("First", "Second")) {
            ((EditText) detail.findViewById(R.id.edComment)).setText(text);
            detail.findViewById(R.id.ivSend).performClick();
            Host.idleUntil(() -> Host.findText(laidOut(rows), text) != null);
        }
        // findContainingItemView maps the matched text back to its row, whose like icon is then
        // tapped.
        rows.findContainingItemView(Host.findText(laidOut(rows), "Well done!")).findViewById(R.id.ivLikeComment).performClick();
        // The seeded comment id 1 already has one like, so the tap makes two.
        Host.idleUntil(() -> server.find("feed_comments", "id", "1").getAsJsonArray("likes").size() == 2);
        Host.idleUntil(() -> Host.findText(rows.findContainingItemView(Host.findText(laidOut(rows), "Well done!")), "2 likes") != null);
        assertNotNull(Host.findText(rows, "Second"));

        // The row holding the clap icon is the post summary on the detail; post id 1's claps go
        // from one to two.
        View summary = rowWith(rows, R.id.ivClap);
        summary.findViewById(R.id.ivClap).performClick();
        Host.idleUntil(() -> server.find("feed_posts", "id", "1").getAsJsonArray("claps").size() == 2);
        Host.idleUntil(() -> Host.findText(laidOut(rows), "2 claps") != null);
    }

    @Test(timeout = 60_000)
    public void aPollsDetailAsksForAChoiceBeforeTheVote() {
        FeedDetailActivity detail = detail(feed(), 1);
        rowWith(detail.findViewById(R.id.rvFeedDetail), R.id.btnSubmit).findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> detail.getString(R.string.pls_select_one_option).equals(toast()));
        // With no choice made, the third answer of poll id 2 keeps zero votes.
        assertEquals(0, server.find("feed_posts", "id", "2").getAsJsonArray("answers").get(2).getAsJsonObject().getAsJsonArray("votes").size());
    }

    @Test(timeout = 60_000)
    public void theAuthorDeletesAPostFromItsDetail() {
        postWithText("Mine to delete");
        MainActivity main = feed();
        FeedDetailActivity detail = detail(main, 0);
        detailOption(detail, R.id.tvOptionDelete);
        // Confirming the sheet must delete the post, finish the detail and make the feed drop the
        // row without a new feed() call.
        sheet(detail).requireView().findViewById(R.id.btnConfirm).performClick();
        Host.idleUntil(detail::isFinishing);
        Host.idleUntil(() -> !titles(main).contains("Mine to delete"));
        assertNull(server.find("feed_posts", "title", "Mine to delete"));
    }

    @Test(timeout = 60_000)
    public void theAuthorEditsAPostFromItsDetail() {
        postWithText("Draft title");
        MainActivity main = feed();
        FeedDetailActivity detail = detail(main, 0);
        detailOption(detail, R.id.tvOptionEdit);
        CreatePostActivity edit = started(detail, CreatePostActivity.class);
        // The edit screen fills its fields asynchronously, so the old title is awaited before it
        // is replaced.
        Host.idleUntil(() -> "Draft title".equals(((EditText) edit.findViewById(R.id.edPostTitle)).getText().toString()));
        type(edit, R.id.edPostTitle, "Final title");
        edit.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(edit::isFinishing);
        // An edit keeps the row's id, so the newest row is still the edited post, now with the new
        // title.
        assertEquals("Final title", newest("feed_posts").get("title").getAsString());
        Host.idleUntil(() -> titles(main).get(0).equals("Final title"));
    }

    @Test(timeout = 60_000)
    public void aPostIsReportedFromItsDetail() {
        FeedDetailActivity detail = detail(feed(), 0);
        detailOption(detail, R.id.tvOptionReportAbuse);
        View sheet = sheet(detail).requireView();
        ((EditText) sheet.findViewById(R.id.edReport)).setText("Off topic");
        // The report sheet on the detail works like the list's: the typed reason is stored as
        // notes against post 4.
        sheet.findViewById(R.id.btnConfirm).performClick();
        Host.idleUntil(() -> server.table("feed_reports").size() == 1);
        JsonObject report = server.table("feed_reports").get(0).getAsJsonObject();
        assertEquals(4, report.get("post").getAsInt());
        assertEquals("Off topic", report.get("notes").getAsString());
        Host.idleUntil(() -> detail.getString(R.string.feed_report_success).equals(toast()));
    }

    @Test(timeout = 60_000)
    public void aVoteOnAPollsDetailIsCountedAndTheResultShown() {
        FeedDetailActivity detail = detail(feed(), 1);
        RecyclerView rows = detail.findViewById(R.id.rvFeedDetail);
        View poll = rowWith(rows, R.id.btnSubmit);
        poll.findViewById(R.id.tvOption3).performClick();
        poll.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> server.find("feed_posts", "id", "2").getAsJsonArray("answers").get(2).getAsJsonObject().getAsJsonArray("votes").size() == 1);
        Host.idleUntil(() -> Host.findText(laidOut(rows), "33%") != null);
        // After a vote the detail hides Submit, so the same user cannot vote twice from that row.
        assertEquals(View.GONE, rowWith(rows, R.id.btnSubmit).findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test(timeout = 60_000)
    public void aPollIsClappedPinnedAndReportedFromTheList() {
        MainActivity main = feed();
        row(main, 1).findViewById(R.id.ivClap).performClick();
        // Poll id 2 starts with no claps, so one tap gives 1 and the row reads "1 clap" in the
        // singular.
        Host.idleUntil(() -> server.find("feed_posts", "id", "2").getAsJsonArray("claps").size() == 1);
        Host.idleUntil(() -> Host.findText(row(main, 1), "1 clap") != null);
        row(main, 1).findViewById(R.id.ivPollPriority).performClick();
        // Pinning lifts the poll from row 1 to the top, so the report below targets row 0, which
        // is now poll id 2.
        Host.idleUntil(() -> titles(main).get(0).equals("Where should the year-end party be?"));
        assertTrue(server.find("feed_posts", "id", "2").get("priority").getAsBoolean());
        option(main, 0, R.id.tvOptionReportAbuse);
        confirmSheet(main, "Not a poll for everyone");
        Host.idleUntil(() -> server.table("feed_reports").size() == 1);
        assertEquals(2, server.table("feed_reports").get(0).getAsJsonObject().get("post").getAsInt());
    }

    @Test(timeout = 60_000)
    public void theAuthorDeletesAPollFromTheList() {
        // The poll is created through the polls endpoint with the seed user's token; send requires
        // 201, so a refused seed fails here rather than later.
        send(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"title\":\"Mine to delete\",\"shared_with\":20,\"answers\":[\"Yes\",\"No\"],\"active_days\":3}"),
                "http://127.0.0.1:8089/feeds/api/polls/");
        MainActivity main = feed();
        option(main, 0, R.id.tvOptionDelete);
        // The delete sheet names a poll rather than a post when the row is a poll.
        assertEquals(main.getString(R.string.delete_poll), ((TextView) sheet(main).requireView().findViewById(R.id.tvDeleteTitle)).getText().toString());
        confirmSheet(main, null);
        Host.idleUntil(() -> !titles(main).contains("Mine to delete"));
        assertNull(server.find("feed_posts", "title", "Mine to delete"));
    }

    @Test(timeout = 60_000)
    public void aPostsPhotoOpensFullScreenFromItsDetail() throws Exception {
        // Four bytes are uploaded; the returned path is the server's stored image address, which
        // the viewer's URL must end with.
        String image = postWithImage("photo.jpg", new byte[]{1, 2, 3, 4});
        FeedDetailActivity detail = detail(feed(), 0);
        rowWith(detail.findViewById(R.id.rvFeedDetail), R.id.ivFeed).findViewById(R.id.ivFeed).performClick();
        FeedPhotosActivity photos = started(detail, FeedPhotosActivity.class);
        // getPhotoUrls holds a pair of the start index and the URL list, and the first URL must
        // end with the stored path.
        assertTrue(photos.getViewModel().getPhotoUrls().getValue().getSecond().get(0).endsWith(image));
    }

    @Test(timeout = 60_000)
    public void theFeedLoadsItsNextPageAtTheEnd() {
        // Ten new posts fill a first page of ten ahead of the three seeded rows; laying out to
        // 4000 pixels reaches the end, the next page loads, giving 13 items with the first seeded
        // post at index 10.
        for (int i = 1; i <= 10; i++) postWithText("Post " + i);
        MainActivity main = feed();
        RecyclerView posts = main.findViewById(R.id.rvPosts);
        assertEquals(10, posts.getAdapter().getItemCount());
        Host.idleUntil(() -> laidOut(posts).getAdapter().getItemCount() == 13);
        assertEquals("Welcome to the news feed", titles(main).get(10));
    }

    @Test(timeout = 60_000)
    public void aPostsDetailLoadsMoreCommentsAtTheEndWithTheirDates() {
        // Ten comments are added to post id 1 through the API, so its detail has eleven; the list
        // is laid out until the last shows, and the seeded comment's row is then read for its
        // formatted date.
        for (int i = 1; i <= 10; i++) {
            send(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"content\":\"Comment " + i + "\"}"),
                    "http://127.0.0.1:8089/feeds/api/posts/1/comments/");
        }
        FeedDetailActivity detail = detail(feed(), 2);
        RecyclerView rows = detail.findViewById(R.id.rvFeedDetail);
        Host.idleUntil(() -> Host.findText(laidOut(rows), "Comment 10") != null);
        TextView older = rows.findContainingItemView(Host.findText(rows, "Well done!")).findViewById(R.id.tvCommentDate);
        assertEquals("01 Dec 2026", older.getText().toString());
    }

    @Test(timeout = 60_000)
    public void aGifIsSearchedInThePicker() {
        // Built with no intent: the picker shows three GIFs at first, a submitted search leaves
        // one, and tapping it returns its URL as selected_gif_url.
        TenorGifActivity gifs = Robolectric.buildActivity(TenorGifActivity.class).setup().get();
        RecyclerView list = gifs.findViewById(R.id.rvGIF);
        Host.idleUntil(() -> laidOut(list).getChildCount() == 3);
        ((androidx.appcompat.widget.SearchView) gifs.findViewById(R.id.searchView)).setQuery("coffee", true);
        Host.idleUntil(() -> laidOut(list).getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8089/media/gif/coffee.gif", shadowOf(gifs).getResultIntent().getStringExtra("selected_gif_url"));
    }

    @Test(timeout = 60_000)
    public void aPostForTheDepartmentMentionsAColleague() {
        MainActivity main = feed();
        main.findViewById(R.id.tvWhatsOnYourMind).performClick();
        ShadowLooper.idleMainLooper();
        View composer = sheet(main).requireView();
        // Department-only is ticked on the sheet before the composer opens, and it arrives on the
        // stored post as shared_with 10.
        composer.findViewById(R.id.cbDepartmentOnly).performClick();
        composer.findViewById(R.id.tvCreatePost).performClick();
        CreatePostActivity compose = started(main, CreatePostActivity.class);
        type(compose, R.id.edPostTitle, "Thank you");
        MentionsEditText text = compose.findViewById(R.id.edPostDescription);
        text.requestFocus();
        text.append("Thanks @Rav");
        RecyclerView suggestions = compose.findViewById(R.id.rvSearchUser);
        Host.idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && laidOut(suggestions).getChildCount() > 0);
        suggestions.getChildAt(0).performClick();
        compose.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(compose::isFinishing);
        JsonObject post = newest("feed_posts");
        assertEquals(10, post.get("shared_with").getAsInt());
        // trim() ignores whitespace around the sent description; the mention is stored as a user
        // tag with id 3.
        assertEquals("Thanks <user id=\"3\">Ravi Kumar</user>", post.get("description").getAsString().trim());
        Host.idleUntil(() -> titles(main).get(0).equals("Thank you"));
    }

    @Test(timeout = 60_000)
    public void theAuthorTakesAPhotoOutOfAPost() throws Exception {
        postWithImage("photo.jpg", new byte[]{1, 2, 3, 4});
        MainActivity main = feed();
        option(main, 0, R.id.tvOptionEdit);
        CreatePostActivity edit = started(main, CreatePostActivity.class);
        RecyclerView photos = edit.findViewById(R.id.rvSelectedMedia);
        Host.idleUntil(() -> laidOut(photos).getChildCount() == 1);
        // Removing the only photo and saving must send the post with an empty images array, after
        // which the row hides its image view.
        photos.getChildAt(0).findViewById(R.id.ivRemoveImage).performClick();
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(edit::isFinishing);
        assertEquals(0, newest("feed_posts").getAsJsonArray("images").size());
        Host.idleUntil(() -> row(main, 0).findViewById(R.id.ivFeed).getVisibility() == View.GONE);
    }

    @Test(timeout = 60_000)
    public void aPostsSecondPhotoOpensFullScreenThere() {
        // Two one-byte images sent under the same images part name make one post with two photos.
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("title", "Two photos");
        for (String name : List.of("one.jpg", "two.jpg")) {
            body.addFormDataPart("images", name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new byte[]{1}));
        }
        send(body.build(), "http://127.0.0.1:8089/feeds/api/posts/");
        MainActivity main = feed();
        // The row's inner photo list is laid out by hand so its second child exists to tap.
        RecyclerView photos = laidOut(row(main, 0).findViewById(R.id.rvPhotos));
        photos.getChildAt(1).findViewById(R.id.ivPhoto).performClick();
        FeedPhotosActivity screen = started(main, FeedPhotosActivity.class);
        kotlin.Pair<Integer, List<String>> shown = screen.getViewModel().getPhotoUrls().getValue();
        // The viewer opens at index 1, the photo tapped, and its second URL matches the post's
        // second stored image.
        assertEquals(1, (int) shown.getFirst());
        assertTrue(shown.getSecond().get(1).endsWith(newest("feed_posts").getAsJsonArray("images").get(1).getAsJsonObject().get("image").getAsString()));
    }

    @Test(timeout = 60_000)
    public void aClapOnTheDetailShowsInTheListAfterGoingBack() {
        MainActivity main = feed();
        FeedDetailActivity detail = detail(main, 2);
        RecyclerView rows = detail.findViewById(R.id.rvFeedDetail);
        // Row 2 is post id 1, so a clap on its detail takes it from one to two claps.
        rowWith(rows, R.id.ivClap).findViewById(R.id.ivClap).performClick();
        Host.idleUntil(() -> Host.findText(laidOut(rows), "2 claps") != null);
        detail.findViewById(R.id.llBack).performClick();
        // Leaving the detail by its back control must carry the new count back to the list row.
        Host.idleUntil(() -> Host.findText(row(main, 2), "2 claps") != null);
    }

    @Test(timeout = 60_000)
    public void aPostDeletedMeanwhileLeadsBackToTheFeed() {
        MainActivity main = feed();
        // Post id 4 is removed from the table after the list loaded, so row 0 still shows it while
        // its detail load finds nothing.
        server.table("feed_posts").remove(server.find("feed_posts", "id", "4"));
        row(main, 0).findViewById(R.id.tvFeedTitle).performClick();
        FeedDetailActivity detail = started(main, FeedDetailActivity.class);
        Host.idleUntil(() -> detail.findViewById(R.id.llError).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btnGoToFeeds).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The go-to-feeds button starts an activity with the news_feed action, the same extra
        // feed() uses, and finishes the detail.
        assertEquals("news_feed", next.getStringExtra("action"));
        assertTrue(detail.isFinishing());
    }

    @Test(timeout = 60_000)
    public void whoClappedIsPagedAtTheEnd() {
        // Ten colleague copies with pk 10 to 19 are added and each claps post id 1, so with the
        // seeded clap there are 11 clappers; the list must page to all 11, the last named
        // Colleague19.
        com.google.gson.JsonArray claps = server.find("feed_posts", "id", "1").getAsJsonArray("claps");
        for (int pk = 10; pk < 20; pk++) {
            JsonObject colleague = server.table("feed_colleagues").get(0).getAsJsonObject().deepCopy();
            colleague.addProperty("pk", pk);
            colleague.addProperty("first_name", "Colleague" + pk);
            server.table("feed_colleagues").add(colleague);
            claps.add(pk);
        }
        FeedDetailActivity detail = detail(feed(), 2);
        rowWith(detail.findViewById(R.id.rvFeedDetail), R.id.tvSeeAllClaps).findViewById(R.id.tvSeeAllClaps).performClick();
        SeeAllClapsActivity screen = started(detail, SeeAllClapsActivity.class);
        RecyclerView users = screen.findViewById(R.id.rvClaps);
        Host.idleUntil(() -> laidOut(users).getAdapter().getItemCount() == 11);
        assertNotNull(Host.findText(laidOut(users), "Colleague19 Lim"));
    }

    @Test(timeout = 60_000)
    public void theFirstCommentOnAPostReplacesItsPlaceholder() {
        FeedDetailActivity detail = detail(feed(), 0);
        RecyclerView rows = detail.findViewById(R.id.rvFeedDetail);
        rowWith(rows, R.id.btnComment).findViewById(R.id.btnComment).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.findViewById(R.id.edComment).hasFocus());
        ((EditText) detail.findViewById(R.id.edComment)).setText("First!");
        detail.findViewById(R.id.ivSend).performClick();
        Host.idleUntil(() -> Host.findText(laidOut(rows), "First!") != null);
        assertNull(Host.findText(rows, detail.getString(R.string.no_comments_yet)));
        assertEquals("First!", newest("feed_comments").get("content").getAsString());
    }

    @Test(timeout = 60_000)
    public void whoClappedIsListedFromThePostsDetail() {
        FeedDetailActivity detail = detail(feed(), 0);
        RecyclerView rows = laidOut(detail.findViewById(R.id.rvFeedDetail));
        // Row 0 is post id 4, not a poll, so its detail shows no Submit.
        assertNull(Host.findText(rows, detail.getString(R.string.submit)));
        rowWith(rows, R.id.tvSeeAllClaps).findViewById(R.id.tvSeeAllClaps).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SeeAllClapsActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent to show the two clappers of post id 4.
        SeeAllClapsActivity claps = Robolectric.buildActivity(SeeAllClapsActivity.class, next).setup().get();
        RecyclerView users = claps.findViewById(R.id.rvClaps);
        Host.idleUntil(() -> laidOut(users).getChildCount() == 2);
        assertNotNull(Host.findText(users, "Maya Lim"));
        assertNotNull(Host.findText(users, "Ravi Kumar"));
    }

    @Test(timeout = 60_000)
    public void aPostWithTwoPicturesIsCroppedSentAndShownAtTheTop() throws Exception {
        MainActivity main = feed();
        // Storage and camera permissions are granted first, so the camera button can go straight
        // to the composer and its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        main.findViewById(R.id.ivCamera).performClick();
        CreatePostActivity compose = started(main, CreatePostActivity.class);

        Intent picked = new Intent();
        // Two PNGs, 400 by 300 and 300 by 300, are offered as the picker's clip data.
        picked.setClipData(android.content.ClipData.newRawUri("pictures", picture("one.png", 400, 300)));
        picked.getClipData().addItem(new android.content.ClipData.Item(picture("two.png", 300, 300)));
        Host.pickWithMatisse(compose, picked);

        // The composer sends the pictures to the cropper for a result; the test builds the cropper
        // from that intent, saves and proceeds, then hands its result back with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(compose).getNextStartedActivityForResult();
        FeedsImageCropperActivity cropper = Robolectric.buildActivity(FeedsImageCropperActivity.class, crop.intent).setup().get();
        ShadowLooper.idleMainLooper();
        cropper.findViewById(R.id.btnSave).performClick();
        cropper.findViewById(R.id.btnProceed).performClick();
        shadowOf(compose).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();

        type(compose, R.id.edPostTitle, "Offsite photos");
        compose.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(compose::isFinishing);
        JsonObject post = newest("feed_posts");
        assertEquals("Offsite photos", post.get("title").getAsString());
        // Both cropped pictures must reach the server as the post's two images.
        assertEquals(2, post.getAsJsonArray("images").size());
        Host.idleUntil(() -> titles(main).get(0).equals("Offsite photos"));
    }

    @Test(timeout = 60_000)
    public void aPostWithAGifFromThePickerIsSent() {
        MainActivity main = feed();
        main.findViewById(R.id.tvWhatsOnYourMind).performClick();
        ShadowLooper.idleMainLooper();
        sheet(main).requireView().findViewById(R.id.tvCreatePost).performClick();
        CreatePostActivity compose = started(main, CreatePostActivity.class);
        compose.findViewById(R.id.ivAttachment).performClick();
        ShadowLooper.idleMainLooper();
        sheet(compose).requireView().findViewById(R.id.tvMediaGif).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        TenorGifActivity gifs = Robolectric.buildActivity(TenorGifActivity.class, pick.intent).setup().get();
        RecyclerView list = gifs.findViewById(R.id.rvGIF);
        Host.idleUntil(() -> laidOut(list).getChildCount() == 3);
        // Row 1 of the three GIFs is picked and its result is returned to the composer by hand.
        list.getChildAt(1).performClick();
        shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gifs).getResultIntent());
        ShadowLooper.idleMainLooper();

        type(compose, R.id.edPostTitle, "Friday mood");
        compose.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(compose::isFinishing);
        JsonObject post = newest("feed_posts");
        // A GIF post is stored with the GIF's URL wrapped in gif tags as its description.
        assertEquals("<gif>http://127.0.0.1:8089/media/gif/party.gif</gif>", post.get("description").getAsString());
        Host.idleUntil(() -> titles(main).get(0).equals("Friday mood"));
    }

    @Test(timeout = 60_000)
    public void anEmptyPostIsRefusedOnTheScreen() {
        // The table size is kept so the refusal can be shown to send nothing.
        int posts = server.table("feed_posts").size();
        CreatePostActivity compose = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        compose.findViewById(R.id.btnCreatePost).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        assertEquals(compose.getString(R.string.post_empty_warning), message.getText().toString());
        assertEquals(posts, server.table("feed_posts").size());
        assertTrue(!compose.isFinishing());
    }

    @Test(timeout = 60_000)
    public void aRefusedPostIsSentOnceCorrected() {
        CreatePostActivity compose = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        compose.findViewById(R.id.btnCreatePost).performClick();
        ShadowLooper.idleMainLooper();
        // After the refusal the button stays enabled, so the same screen can send once a title is
        // typed.
        assertTrue(compose.findViewById(R.id.btnCreatePost).isEnabled());
        type(compose, R.id.edPostTitle, "Second try");
        compose.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(compose::isFinishing);
        assertEquals("Second try", newest("feed_posts").get("title").getAsString());
    }

    @Test(timeout = 60_000)
    public void theAuthorEditsAPostFromTheList() {
        postWithText("Draft title");
        MainActivity main = feed();
        option(main, 0, R.id.tvOptionEdit);
        CreatePostActivity edit = started(main, CreatePostActivity.class);
        Host.idleUntil(() -> "Draft title".equals(((EditText) edit.findViewById(R.id.edPostTitle)).getText().toString()));
        type(edit, R.id.edPostTitle, "Final title");
        edit.findViewById(R.id.btnCreatePost).performClick();
        Host.idleUntil(edit::isFinishing);
        assertEquals("Final title", newest("feed_posts").get("title").getAsString());
        Host.idleUntil(() -> titles(main).get(0).equals("Final title"));
    }

    @Test(timeout = 60_000)
    public void aPollFromTheComposerIsShownAtTheTop() {
        MainActivity main = feed();
        main.findViewById(R.id.tvWhatsOnYourMind).performClick();
        ShadowLooper.idleMainLooper();
        sheet(main).requireView().findViewById(R.id.tvCreatePoll).performClick();
        CreatePollActivity poll = started(main, CreatePollActivity.class);
        type(poll, R.id.edAskSomething, "Team lunch?");
        type(poll, R.id.edChoice1, "Yes");
        type(poll, R.id.edChoice2, "No");
        poll.findViewById(R.id.btnCreatePoll).performClick();
        Host.idleUntil(poll::isFinishing);
        Host.idleUntil(() -> titles(main).get(0).equals("Team lunch?"));
    }

    @Test(timeout = 60_000)
    public void aPollWithThreeChoicesIsCreatedForTheDepartment() {
        // is_shared_with_department_only in the intent gives shared_with 10, as the composer's
        // checkbox does.
        Activity screen = Robolectric.buildActivity(CreatePollActivity.class,
                new Intent(context, CreatePollActivity.class).putExtra("is_shared_with_department_only", true)).setup().get();
        type(screen, R.id.edAskSomething, "Lunch on Friday?");
        type(screen, R.id.edChoice1, "Pizza");
        type(screen, R.id.edChoice2, "Noodles");
        type(screen, R.id.edChoice3, "Salad");
        // viewPlus raises the active days; the poll is stored as post_type 2 with three answers.
        screen.findViewById(R.id.viewPlus).performClick();
        screen.findViewById(R.id.btnCreatePoll).performClick();
        Host.idleUntil(screen::isFinishing);

        JsonObject poll = newest("feed_posts");
        assertEquals("Lunch on Friday?", poll.get("title").getAsString());
        assertEquals(2, poll.get("post_type").getAsInt());
        assertEquals(10, poll.get("shared_with").getAsInt());
        assertEquals(3, poll.getAsJsonArray("answers").size());
        // The composer also broadcasts the new FeedItem, and its id and third answer must match
        // the stored poll.
        FeedItem shown = feedBroadcasts.get(0).getParcelableExtra("feed");
        assertEquals(poll.get("id").getAsInt(), shown.id);
        assertEquals("Salad", shown.pollInfo.answers.get(2).answerText);
    }

    @Test(timeout = 60_000)
    public void aClearedActiveDaysFieldStepsOnFromTheLastCount() {
        Activity screen = Robolectric.buildActivity(CreatePollActivity.class).setup().get();
        EditText days = screen.findViewById(R.id.edPollActiveDays);
        // With the field cleared, plus steps on from the count it last held instead of from
        // nothing; starting from 1, the text becomes 2.
        days.setText("");
        screen.findViewById(R.id.viewPlus).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", days.getText().toString());
    }

    @Test(timeout = 60_000)
    public void aPollWithOneChoiceIsRefusedOnTheScreen() {
        Activity screen = Robolectric.buildActivity(CreatePollActivity.class).setup().get();
        int posts = server.table("feed_posts").size();
        type(screen, R.id.edAskSomething, "Lunch on Friday?");
        type(screen, R.id.edChoice1, "Pizza");
        screen.findViewById(R.id.btnCreatePoll).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.poll_choice_two_required),
                ((EditText) screen.findViewById(R.id.edChoice2)).getError().toString());
        assertEquals(posts, server.table("feed_posts").size());
        assertTrue(!screen.isFinishing());
    }

    @Test(timeout = 60_000)
    public void aRefusedPollIsSentOnceCorrected() {
        Activity screen = Robolectric.buildActivity(CreatePollActivity.class).setup().get();
        type(screen, R.id.edAskSomething, "Lunch on Friday?");
        type(screen, R.id.edChoice1, "Pizza");
        screen.findViewById(R.id.btnCreatePoll).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.btnCreatePoll).isEnabled());
        type(screen, R.id.edChoice2, "Noodles");
        screen.findViewById(R.id.btnCreatePoll).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Lunch on Friday?", newest("feed_posts").get("title").getAsString());
    }

    @Test(timeout = 60_000)
    public void aPickedPictureIsCroppedToFourByThree() throws Exception {
        Uri picture = picture("wide.png", 400, 200);
        ArrayList<FeedsCropModel> picked = new ArrayList<>();
        picked.add(new FeedsCropModel(picture, picture, false, false));
        Activity screen = Robolectric.buildActivity(FeedsImageCropperActivity.class,
                new Intent(context, FeedsImageCropperActivity.class).putParcelableArrayListExtra("list_of_uris", picked))
                .setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnProceed).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        FeedsCropModel cropped = result.<FeedsCropModel>getParcelableArrayListExtra("list_of_uris").get(0);
        assertTrue(cropped.isCropped());
        Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(cropped.getCroppedUri()));
        // The 400 by 200 picture cropped to four by three keeps the full height of 200, so the
        // width is 200 × 4 / 3 = 266.67, rounded to 267.
        assertEquals(267, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test(timeout = 60_000)
    public void aPostsPhotoOpensFullScreenAndIsDownloaded() throws Exception {
        postWithImage("photo.jpg", new byte[]{1, 2, 3, 4});
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = feed();
        row(main, 0).findViewById(R.id.ivFeed).performClick();
        FeedPhotosActivity screen = started(main, FeedPhotosActivity.class);
        RecyclerView photos = screen.findViewById(R.id.rvPhotoView);
        // The photo list is measured and laid out at 480 by 800 so its first page's download
        // button exists.
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        photos.getChildAt(0).findViewById(R.id.ivDownload).performClick();
        Host.idleUntil(() -> screen.getViewModel().getSavedFile().getValue() != null);

        File saved = screen.getViewModel().getSavedFile().getValue();
        // The saved file must hold exactly the four bytes uploaded.
        assertEquals(4, saved.length());
    }

    @Test(timeout = 60_000)
    public void aPhotoIsDownloadedWhenTheScreenTurnsWhileItAsksForStorage() throws Exception {
        postWithImage("photo.jpg", new byte[]{1, 2, 3, 4});
        MainActivity main = feed();
        row(main, 0).findViewById(R.id.ivFeed).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.android.controller.ActivityController<FeedPhotosActivity> controller =
                Robolectric.buildActivity(FeedPhotosActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Download is tapped before storage is granted, then the activity is recreated as on
        // rotation.
        laidOut(controller.get().findViewById(R.id.rvPhotoView)).getChildAt(0).findViewById(R.id.ivDownload).performClick();
        FeedPhotosActivity screen = controller.recreate().get();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant goes to the new instance with request code 101, and the saved file is read
        // from that instance's view model.
        screen.onRequestPermissionsResult(101, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Host.idleUntil(() -> screen.getViewModel().getSavedFile().getValue() != null);
        assertEquals(4, screen.getViewModel().getSavedFile().getValue().length());
    }

    /** A post with one image, as the seed user sends it; the image's address relative to the server. */
    private String postWithImage(String name, byte[] image) throws Exception {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("title", "A photo")
                .addFormDataPart("images", name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), image))
                .build();
        // The first users row is the seed user, and its token authorises the upload.
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://127.0.0.1:8089/feeds/api/posts/")
                .header("Authorization", "Token " + server.table("users").get(0).getAsJsonObject().get("token").getAsString())
                .post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // A 201 is required, so a failed seed stops the test here.
            assertEquals(201, response.code());
        }
        // The newest feed_posts row is the one just made, and its first image path is returned.
        return newest("feed_posts").getAsJsonArray("images").get(0).getAsJsonObject().get("image").getAsString();
    }

    /** The text of the toast shown last, or null. */
    private static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Gives null when no toast has been shown; otherwise it reads the custom layout's text
        // view, where the app's toasts carry their text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    /** MainActivity opened on the news feed (its news_feed action), the first page shown. */
    private MainActivity feed() {
        // The news_feed action extra makes MainActivity open the feed at once, with no drawer
        // step.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(
                MainActivity.class, new Intent(context, MainActivity.class).putExtra("action", "news_feed")).setup();
        mains.add(controller);
        MainActivity main = controller.get();
        // Waits until the list has at least one child, taken as the first page being shown.
        Host.idleUntil(() -> {
            RecyclerView posts = main.findViewById(R.id.rvPosts);
            return posts != null && posts.getChildCount() > 0;
        });
        return main;
    }

    /** The activity the screen started last, started. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Idles first, so a start posted to the looper is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails here if the screen started some other activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The bottom sheet the activity shows now. */
    private static androidx.fragment.app.DialogFragment sheet(androidx.fragment.app.FragmentActivity activity) {
        // Keeps the last DialogFragment in the manager's list, the one added most recently.
        androidx.fragment.app.DialogFragment sheet = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) sheet = (androidx.fragment.app.DialogFragment) fragment;
        }
        assertNotNull(sheet);
        return sheet;
    }

    /** Opens the detail of the feed's row at this position, as a tap on its title does. */
    private static FeedDetailActivity detail(MainActivity main, int position) {
        View row = row(main, position);
        View title = row.findViewById(R.id.tvFeedTitle);
        // Post rows carry tvFeedTitle and poll rows tvPollTitle, and either one opens the detail.
        if (title == null) title = row.findViewById(R.id.tvPollTitle);
        title.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, next).setup().get();
        // Waits until more than two rows are laid out, so the summary and comment rows can be
        // found by rowWith.
        Host.idleUntil(() -> laidOut(detail.findViewById(R.id.rvFeedDetail)).getChildCount() > 2);
        return detail;
    }

    /**
     * Measures and lays the list out at exactly 480 by 4000 pixels, tall enough that every row the
     * tests use becomes a child without drawing a frame; it returns the same list so calls can
     * chain.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The first row of the list that holds a view with this id. */
    private static View rowWith(RecyclerView list, int id) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        // The resource's entry name makes the failure readable.
        throw new AssertionError("no row with " + list.getResources().getResourceEntryName(id));
    }

    /** The feed's row at this position, laid out. */
    private static View row(MainActivity main, int position) {
        // titles() is called for its layout of the list, so the child at the position exists.
        titles(main);
        return ((RecyclerView) main.findViewById(R.id.rvPosts)).getChildAt(position);
    }

    /** Opens a row's options and picks one (edit, delete, report). */
    private static void option(MainActivity main, int position, int option) {
        View row = row(main, position);
        View options = row.findViewById(R.id.ivPostOptions);
        // Posts and polls use different option icons.
        if (options == null) options = row.findViewById(R.id.ivPollOptions);
        options.performClick();
        ShadowLooper.idleMainLooper();
        // The options menu is a PopupWindow, and Robolectric keeps the latest one on the
        // application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the options of the post on its detail and picks one (edit, delete, report). */
    private static void detailOption(FeedDetailActivity detail, int option) {
        rowWith(detail.findViewById(R.id.rvFeedDetail), R.id.ivPostOptions).findViewById(R.id.ivPostOptions).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the bottom sheet shown now (delete or report), typing the reason first when there is one. */
    private static void confirmSheet(MainActivity main, String reason) {
        View view = sheet(main).requireView();
        // Types the reason only for report sheets; delete sheets are confirmed as they are.
        if (reason != null) ((EditText) view.findViewById(R.id.edReport)).setText(reason);
        view.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A post of the seed user's, as the app sends it. */
    private void postWithText(String title) {
        // An empty description part is sent along with the title.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("description", "").build();
        send(body, "http://127.0.0.1:8089/feeds/api/posts/");
    }

    private void send(okhttp3.RequestBody body, String url) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .header("Authorization", "Token " + server.table("users").get(0).getAsJsonObject().get("token").getAsString())
                .post(body).build();
        // The IOException is wrapped so callers need no throws clause.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(201, response.code());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The titles of the rows the feed shows, top first. */
    private static List<String> titles(MainActivity main) {
        RecyclerView posts = laidOut(main.findViewById(R.id.rvPosts));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < posts.getChildCount(); i++) {
            TextView title = posts.getChildAt(i).findViewById(R.id.tvFeedTitle);
            if (title == null) title = posts.getChildAt(i).findViewById(R.id.tvPollTitle);
            // Each row must be a post or a poll; a row with neither title view would throw here.
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private Uri picture(String name, int width, int height) throws Exception {
        // A solid picture of the given size, saved as lossless PNG into the cache dir, so the
        // cropper's output size can be checked exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private JsonObject newest(String table) {
        JsonObject newest = null;
        for (JsonElement row : server.table(table)) {
            // Newest means the highest id, not the last position, so the latest row is found
            // however the table is ordered.
            if (newest == null || row.getAsJsonObject().get("id").getAsInt() > newest.get("id").getAsInt()) {
                newest = row.getAsJsonObject();
            }
        }
        // Fails if the table is empty.
        assertNotNull(newest);
        return newest;
    }

    /**
     * Sets the field's text in one call rather than key by key.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
