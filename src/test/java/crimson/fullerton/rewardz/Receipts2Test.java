/*
 * Drives the receipt screens of three programmes (the challenge-claim screens, the product-line
 * receipt screens and the benefit-claim screens) through upload, search, view and edit, under
 * Robolectric against the server from Host.server(). Forms are filled as a person would fill them,
 * through helpers that tap or type and then idle the main looper. The upload service that a screen
 * starts is run with runService, which calls its onHandleIntent directly so that the server's
 * table can be checked. Receipts are then found with openFromSearch, and setting a stored row's
 * status to 3 makes the same search open an edit screen instead of the read-only view. The
 * server's rows are JSON objects that the tests read and change in place, and the spinner shadow
 * in @Config applies to every test here.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import activity.ledvance.LedSearchReceiptActivity;
import activity.ledvance.LedUploadReceiptIntentService;
import activity.ledvance.LedvanceUploadReceiptActivity;
import activity.pru_rewards.PruRewardsUploadReceiptActivity;
import activity.pru_rewards.PruSearchReceiptActivity;
import activity.pru_rewards.PruUploadReceiptIntentService;
import activity.trend_setter.TrendEditViewReceiptUploadActivity;
import activity.trend_setter.TrendSearchReceiptActivity;
import activity.trend_setter.TrendUploadReceiptActivity;
import activity.trend_setter.TrendUploadReceiptIntentService;
import server.StandInServer;
import unnamed.ImageSource;
import unnamed.ReceiptEditFragment;
import unnamed.ReceiptFormProvider;
import unnamed.ThemeHelper;

/** Receipts of the Ledvance, Pru and Trend Setter programmes: upload, search, view, and edit when info is requested. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Receipts2Test.SpinnerAsOnDevice.class)
public class Receipts2Test {

    /** Robolectric's spinner tells its listener of a new selection at once; a device does it at the next layout, as the forms expect. */
    @Implements(AbsSpinner.class)
    public static class SpinnerAsOnDevice extends org.robolectric.shadows.ShadowAdapterView<android.widget.SpinnerAdapter> {
    }

    /**
     * Runs once, after every test of the class.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;

    /**
     * Runs before each test, so every screen starts signed in as user 1.
     */
    @Before
    public void signIn() {
        server = Host.server();
        Host.signIn(RuntimeEnvironment.getApplication());
        // what a login keeps beside the token: the organisation's colour and the user's pk
        ThemeHelper.getInstance(RuntimeEnvironment.getApplication()).setThemeColor("#3F51B5");
        ThemeHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("user_id", 1);
    }

    /** A Trend Setter claim: sent, listed, viewed, then reopened for info and updated. */
    @Test(timeout = 90_000)
    public void trendClaimIsSentListedViewedAndUpdatedWhenInfoIsRequested() throws IOException {
        // The challenge-claim screen takes no extras; its spinners load from the server, and
        // fillTrendClaim waits for them.
        AppCompatActivity upload = Robolectric.buildActivity(TrendUploadReceiptActivity.class).setup().get();
        fillTrendClaim(upload, "CH-7", "Trained twelve installers");
        // Tapping upload starts the upload service, and runService runs it. The dialog fragment
        // tagged uploadSuccess shows up once the answer reaches the screen.
        click(upload, R.id.tvUpload);
        runService(TrendUploadReceiptIntentService.class);
        Host.idleUntil(() -> upload.getSupportFragmentManager().findFragmentByTag("uploadSuccess") != null);

        // The stored claim keeps the chosen category's names, the challenge date in ISO form and
        // the one picture as its attachment.
        JsonObject claim = server.table("receipts").get(0).getAsJsonObject();
        assertEquals("Training session", claim.get("brand").getAsString());
        assertEquals("Distributor", claim.get("brand_category_name").getAsString());
        assertEquals("CH-7", claim.get("challenge_id").getAsString());
        assertEquals("2024-05-20", claim.get("challenge_date").getAsString());
        assertEquals("Trained twelve installers", claim.get("remarks").getAsString());
        assertEquals(1, claim.getAsJsonArray("attachments").size());
        ((DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("uploadSuccess")).getDialog()
                .findViewById(android.R.id.button1).performClick();
        // The positive button (android.R.id.button1) closes the screen once the looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(upload.isFinishing());

        // The lowercase query still finds the claim, and with the status unchanged the row opens
        // the read-only view.
        Activity view = openFromSearch(TrendSearchReceiptActivity.class, "training session");
        Host.idleUntil(() -> text(view, R.id.edCategory).equals("Training session"));
        assertEquals("CH-7", text(view, R.id.edChallengeId));
        // The view shows the day, the month's name and the year, not the ISO form that the server
        // stores.
        assertEquals("20 May 2024", text(view, R.id.edChallengeDate));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount());

        // The status changes on the stored object itself, and 3 makes the next search open the
        // edit screen. An empty query keeps the only claim listed.
        claim.addProperty("status", 3);
        AppCompatActivity edit = (AppCompatActivity) openFromSearch(TrendSearchReceiptActivity.class, "");
        assertEquals(upload.getString(R.string.edit_claim), text(edit, R.id.toolbar_title));
        Host.idleUntil(() -> text(edit, R.id.etChallengeIdValue).equals("CH-7")
                && ((RecyclerView) edit.findViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount() == 1);
        // The edit form sets the category spinner back to position 2 after it loads, so nothing is
        // changed before then.
        Host.idleUntil(() -> spinner(edit, R.id.spCategory).getSelectedItemPosition() == 2);
        type(edit, R.id.etChallengeIdValue, "CH-8");
        click(edit, R.id.tvUpload);
        runService(TrendUploadReceiptIntentService.class);
        // The update is checked on the same JSON object, so the server updates rows in place. The
        // status goes back to 0, and the picture is neither dropped nor doubled.
        Host.idleUntil(() -> claim.get("challenge_id").getAsString().equals("CH-8"));
        assertEquals(0, claim.get("status").getAsInt());
        assertEquals(1, claim.getAsJsonArray("attachments").size());
    }

    /** A claim that the server refuses (its category moved to another user type meanwhile) shows why, and nothing is kept. */
    @Test(timeout = 60_000)
    public void trendClaimRefusedByTheServerShowsItsReason() throws IOException {
        AppCompatActivity upload = Robolectric.buildActivity(TrendUploadReceiptActivity.class).setup().get();
        fillTrendClaim(upload, "CH-9", "Trained installers");
        // The category with pk 12 is moved to brand_category 2 after the form is filled and before
        // upload, so the server refuses the claim it receives.
        server.find("trend_categories", "pk", "12").addProperty("brand_category", 2);
        click(upload, R.id.tvUpload);
        runService(TrendUploadReceiptIntentService.class);
        Host.idleUntil(() -> Host.alertMessage() != null);
        // The server's reason appears in the alert, and the receipts table stays empty.
        assertTrue(Host.alertMessage().contains("Select a valid category."));
        assertEquals(0, server.table("receipts").size());
    }

    /** A claim whose answer comes while the screen is in the background: the screen lives on and shows it on return. */
    @Test(timeout = 60_000)
    public void trendClaimAnsweredWhileTheScreenIsInTheBackgroundShowsItOnReturn() throws IOException {
        org.robolectric.android.controller.ActivityController<TrendUploadReceiptActivity> screen =
                Robolectric.buildActivity(TrendUploadReceiptActivity.class).setup();
        AppCompatActivity upload = screen.get();
        fillTrendClaim(upload, "CH-5", "Trained installers");
        click(upload, R.id.tvUpload);
        // The screen is paused and stopped before the service runs, so the answer arrives while
        // the screen is in the background.
        screen.pause().stop();
        runService(TrendUploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("receipts").size() == 1);
        // The success dialog is expected only once the screen has come back.
        screen.start().resume();
        Host.idleUntil(() -> upload.getSupportFragmentManager().findFragmentByTag("uploadSuccess") != null);
    }

    /** The screen turns while the claim's success dialog shows: the dialog comes back, and its okay closes the new screen. */
    @Test(timeout = 60_000)
    public void trendClaimSuccessDialogOutlivesATurn() throws IOException {
        org.robolectric.android.controller.ActivityController<TrendUploadReceiptActivity> screen =
                Robolectric.buildActivity(TrendUploadReceiptActivity.class).setup();
        fillTrendClaim(screen.get(), "CH-6", "Trained installers");
        click(screen.get(), R.id.tvUpload);
        runService(TrendUploadReceiptIntentService.class);
        Host.idleUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("uploadSuccess") != null);
        // recreate() builds a new activity, and the fragment manager brings the dialog fragment
        // back with its arguments, so it is looked up again on the new screen.
        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("uploadSuccess");
        // The message must name the claim's pk, read here from the stored row.
        String pk = server.table("receipts").get(0).getAsJsonObject().get("pk").getAsString();
        assertTrue(((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString().contains(pk));
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // screen.get() now returns the new instance, so its closing shows that the okay button
        // acts on the recreated screen.
        assertTrue(screen.get().isFinishing());
    }

    /** A Ledvance receipt with a product line and a document: sent, listed, viewed, then reopened for info and updated. */
    @Test(timeout = 90_000)
    public void ledvanceReceiptIsSentListedViewedAndUpdatedWhenInfoIsRequested() throws IOException {
        AppCompatActivity upload = ledUploadScreen();
        type(upload, R.id.etReceiptNumber, "INV-204");
        // today(-3) both picks the date and gives the value that the server must store.
        pickDate(upload, R.id.tvDateOfReceipt, today(-3));
        addLedItem(upload, "Lamps", "Ledvance", "Tube T8", "12", "96.5");
        // The camera and storage permissions are granted before the document sheet is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(upload, R.id.llAddDocumentView);
        ((DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("document")).getDialog()
                .findViewById(R.id.btnOpenGallery).performClick();
        ShadowLooper.idleMainLooper();
        // Host.pickWithMatisse hands the screen a file URI of a fresh picture as the gallery's
        // answer.
        Host.pickWithMatisse(upload, new Intent().setData(Uri.fromFile(picture(upload, "delivery-note.png"))));
        click(upload, R.id.tvUpload);
        // Unlike the challenge-claim screen, this one closes as soon as upload is tapped, before
        // the service runs.
        assertTrue(upload.isFinishing());
        runService(LedUploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("receipts").size() == 1);

        JsonObject receipt = server.table("receipts").get(0).getAsJsonObject();
        assertEquals("INV-204", receipt.get("receipt_number").getAsString());
        assertEquals(today(-3), receipt.get("date_of_receipt").getAsString());
        JsonObject line = receipt.getAsJsonArray("items").get(0).getAsJsonObject();
        // The item's units were typed as "12" and are stored as the number 12.
        assertEquals("Tube T8", line.get("brand_model").getAsString());
        assertEquals(12, line.get("units").getAsInt());
        // The img value comes from receipt.png, the picture the screen was opened with.
        assertTrue(receipt.get("img").getAsString().endsWith("receipt.png"));
        assertEquals(1, receipt.getAsJsonArray("attachments").size());

        Activity view = openFromSearch(LedSearchReceiptActivity.class, "inv-204");
        Host.idleUntil(() -> text(view, R.id.edReceiptNumber).equals("INV-204"));
        assertEquals(today(-3), text(view, R.id.edDateOfReceipt));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvAddedItems)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvAddedDocumentItems)).getAdapter().getItemCount());

        // Status 3 together with approver remarks reopens the receipt for information, and the
        // remarks show in the edit form.
        receipt.addProperty("status", 3);
        receipt.addProperty("approver_remarks", "The total is unreadable");
        AppCompatActivity edit = (AppCompatActivity) openFromSearch(LedSearchReceiptActivity.class, "");
        Host.idleUntil(() -> text(edit, R.id.etReceiptNumber).equals("INV-204"));
        assertEquals("The total is unreadable", text(edit, R.id.etApproverRemarks));
        type(edit, R.id.etReceiptNumber, "INV-205");
        // The edit fragment loads its image URL after it opens. Waiting for it means the upload
        // carries the existing image.
        Host.idleUntil(() -> !((ReceiptEditFragment) edit.getSupportFragmentManager().getFragments().get(0)).getImageUrl().isEmpty());
        click(edit, R.id.tvUpload);
        runService(LedUploadReceiptIntentService.class);
        Host.idleUntil(() -> receipt.get("receipt_number").getAsString().equals("INV-205"));
        assertEquals(0, receipt.get("status").getAsInt());
        // After the update, the item and document counts are still one each.
        assertEquals(1, receipt.getAsJsonArray("items").size());
        assertEquals(1, receipt.getAsJsonArray("attachments").size());
    }

    /** A Ledvance receipt reopened for info shows its totals, and the new ones once a product line is added. */
    @Test(timeout = 90_000)
    public void ledvanceReceiptReopenedForInfoTotalsTheLinesAddedThere() throws IOException {
        AppCompatActivity upload = ledUploadScreen();
        type(upload, R.id.etReceiptNumber, "INV-301");
        pickDate(upload, R.id.tvDateOfReceipt, today(-1));
        addLedItem(upload, "Lamps", "Ledvance", "Tube T8", "12", "96.5");
        click(upload, R.id.tvUpload);
        runService(LedUploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("receipts").size() == 1);

        // Status 3 on the only stored row makes the empty search open the edit screen.
        server.table("receipts").get(0).getAsJsonObject().addProperty("status", 3);
        AppCompatActivity edit = (AppCompatActivity) openFromSearch(LedSearchReceiptActivity.class, "");
        Host.idleUntil(() -> text(edit, R.id.etReceiptNumber).equals("INV-301"));
        // The edit form totals the stored line, 12 units. Adding a line of 3 units and 20 gives 15
        // units and 96.5 + 20 = 116.5 points.
        assertEquals("12", text(edit, R.id.tvQtyUnits));
        addLedItem(edit, "Lamps", "Ledvance", "Bulb A60", "3", "20");
        assertEquals("15", text(edit, R.id.tvQtyUnits));
        assertEquals("116.5", text(edit, R.id.tvPointsAmount));
    }

    /** The form checks the receipt number before anything is sent. */
    @Test(timeout = 60_000)
    public void ledvanceReceiptWithoutANumberIsRefused() throws IOException {
        // No number is typed, so tapping upload must show enter_receipt_number.
        AppCompatActivity upload = ledUploadScreen();
        pickDate(upload, R.id.tvDateOfReceipt, today(-1));
        addLedItem(upload, "Lamps", "Ledvance", "Bulb A60", "4", "");
        click(upload, R.id.tvUpload);
        assertEquals(upload.getString(R.string.enter_receipt_number), Host.alertMessage());
        // A null next service means that no upload was queued.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** A product line's units too long for a number are refused like a missing one, and the sheet stays open. */
    @Test(timeout = 60_000)
    public void ledvanceItemWithUnitsTooLongForANumberIsRefused() throws IOException {
        AppCompatActivity upload = ledUploadScreen();
        // "12345678901" has 11 digits, more than the 2,147,483,647 an int holds. The sheet shows
        // error_add_item_details as a toast, and the fragment tagged "add" stays.
        addLedItem(upload, "Lamps", "Ledvance", "Bulb A60", "12345678901", "");
        assertEquals(upload.getString(R.string.error_add_item_details), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(upload.getSupportFragmentManager().findFragmentByTag("add") != null);
    }

    /** A Pru benefit claim for oneself: sent, listed, viewed, then reopened for info and updated. */
    @Test(timeout = 90_000)
    public void pruClaimIsSentListedViewedAndUpdatedWhenInfoIsRequested() throws IOException {
        AppCompatActivity upload = pruClaim("PR-11", "120");
        runService(PruUploadReceiptIntentService.class);
        // This screen reports success in an alert with receipt_uploaded_successfully and not in a
        // dialog fragment.
        Host.idleUntil(() -> upload.getString(R.string.receipt_uploaded_successfully).equals(Host.alertMessage()));
        JsonObject claim = server.table("benefit_receipts").get(0).getAsJsonObject();
        // benefit_type is stored as a nested object whose plan_name is the chosen type, and the
        // typed "120" is stored as 120.0.
        assertEquals("Outpatient", claim.getAsJsonObject("benefit_type").get("plan_name").getAsString());
        assertEquals(120.0, claim.get("amount").getAsDouble(), 0);
        assertEquals("Clinic visit", claim.get("benefit_description").getAsString());
        assertTrue(claim.get("img").getAsString().endsWith("claim.png"));

        Activity view = openFromSearch(PruSearchReceiptActivity.class, "pr-11");
        // The view's fields are read at once, with no wait.
        assertEquals("PR-11", text(view, R.id.edReceiptNumber));
        assertEquals("Outpatient", text(view, R.id.edBenefitType));

        claim.addProperty("status", 3);
        claim.addProperty("approver_remarks", "Add the clinic's stamp");
        AppCompatActivity edit = (AppCompatActivity) openFromSearch(PruSearchReceiptActivity.class, "");
        // The edit form must show the number and hold an image path before upload, so that the
        // upload carries the existing image.
        Host.idleUntil(() -> text(edit, R.id.edtReceiptNumber).equals("PR-11")
                && !((ReceiptFormProvider) edit.getSupportFragmentManager().getFragments().get(0)).getImagePath().isEmpty());
        assertEquals("Add the clinic's stamp", text(edit, R.id.tvRemarks));
        type(edit, R.id.etAmount, "150");
        click(edit, R.id.tvUpload);
        runService(PruUploadReceiptIntentService.class);
        // The stored amount changes in place to 150.0, and the status goes back to 0.
        Host.idleUntil(() -> claim.get("amount").getAsDouble() == 150.0);
        assertEquals(0, claim.get("status").getAsInt());
    }

    /** A claim over the credit its category has left is refused by the server, and the screen shows why. */
    @Test(timeout = 60_000)
    public void pruClaimOverTheAvailableCreditIsRefused() throws IOException {
        AppCompatActivity upload = pruClaim("PR-12", "600");
        runService(PruUploadReceiptIntentService.class);
        // The 600 claimed is over the 500 that the category has left. The alert starts with the
        // server's message, and nothing is stored.
        Host.idleUntil(() -> Host.alertMessage() != null && Host.alertMessage().startsWith("The amount is more than the available credit of 500"));
        assertEquals(0, server.table("benefit_receipts").size());
    }

    /** A claim of two pictures: the date picked on each page stays that page's. */
    @Test(timeout = 60_000)
    public void pruClaimOfTwoPicturesKeepsEachPagesDate() throws IOException {
        AppCompatActivity upload = pruUploadScreen(2);
        // Each picture gets its own page, and each page is a form fragment in the activity's
        // fragment manager.
        java.util.List<Fragment> pages = upload.getSupportFragmentManager().getFragments();
        pickDate(pages.get(0).requireView().findViewById(R.id.tvDateOfReceipt), today(-2));
        ((androidx.viewpager.widget.ViewPager) upload.findViewById(R.id.pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        pickDate(pages.get(1).requireView().findViewById(R.id.tvDateOfReceipt), today(-1));
        // Both dates are checked after both picks, so picking on page 1 must not have written page
        // 0's field.
        assertEquals(today(-2), ((TextView) pages.get(0).requireView().findViewById(R.id.tvDateOfReceipt)).getText().toString());
        assertEquals(today(-1), ((TextView) pages.get(1).requireView().findViewById(R.id.tvDateOfReceipt)).getText().toString());
    }

    /** The Pru upload screen with that many pictures picked. */
    private static AppCompatActivity pruUploadScreen(int pictures) throws IOException {
        // The first picture is named claim.png and the rest claim1.png, claim2.png and so on. For
        // example, 2 pictures give claim.png and claim1.png with ids 0 and 1. The first name is
        // the one the upload test finds at the end of img.
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            String name = i == 0 ? "claim.png" : "claim" + i + ".png";
            images.add(new Image(i, name, picture(RuntimeEnvironment.getApplication(), name).getPath()));
        }
        // The pictures go in under imageList, the extra that the screen builds its pages from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PruRewardsUploadReceiptActivity.class)
                .putParcelableArrayListExtra("imageList", images);
        return Robolectric.buildActivity(PruRewardsUploadReceiptActivity.class, intent).setup().get();
    }

    /** Fills a Pru claim for oneself under Medical / Outpatient and taps upload. */
    private AppCompatActivity pruClaim(String number, String amount) throws IOException {
        AppCompatActivity upload = pruUploadScreen(1);
        // The first fragment is the form of the only page.
        Fragment form = upload.getSupportFragmentManager().getFragments().get(0);
        // The benefit-for choice comes first. The form then fetches its categories, so the test
        // waits on its benefitCategoryModelList field, and after the category it waits on
        // benefitTypeList. Only the category and type picks are asserted.
        pickFromList(upload, R.id.spBenefitFor, "Self");
        Host.idleUntil(() -> loaded(form, "benefitCategoryModelList"));
        assertTrue(pickFromList(upload, R.id.spBenefitCategory, "Medical"));
        Host.idleUntil(() -> loaded(form, "benefitTypeList"));
        assertTrue(pickFromList(upload, R.id.spBenefitType, "Outpatient"));
        type(upload, R.id.tvDescription, "Clinic visit");
        type(upload, R.id.edtReceiptNumber, number);
        pickDate(upload, R.id.tvDateOfReceipt, today(-2));
        type(upload, R.id.etAmount, amount);
        click(upload, R.id.tvUpload);
        return upload;
    }

    /** Whether the form holds the list it asked the server for (a person waits until the field offers it). */
    private static boolean loaded(Fragment form, String list) {
        try {
            // getDeclaredField sees only fields declared on the fragment's own class, not
            // inherited ones.
            java.lang.reflect.Field field = form.getClass().getDeclaredField(list);
            field.setAccessible(true);
            return field.get(form) != null;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of returning false.
            throw new AssertionError(e);
        }
    }

    /** Taps a picker field and the item with that name in the list it opens; false when the list isn't there yet. */
    private static boolean pickFromList(Activity screen, int field, String item) {
        // The dialog shown before the tap is kept, so that a dialog already on screen is not taken
        // for the new list.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(screen, field);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a new, showing dialog, the field did not open its list.
        if (dialog == null || dialog == before || !dialog.isShowing()) return false;
        android.widget.ListView list = find(dialog.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals on the String, so only String items with the same
            // text match.
            if (item.equals(list.getAdapter().getItem(i))) {
                // A real row view from getView is passed to the item listener, and the idle runs
                // whatever the pick sets off.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        // An unmatched list is dismissed, so that a later call opens a fresh one. This happens too
        // when the dialog holds no ListView.
        dialog.dismiss();
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first, checking the view itself before its children, and returns the
        // first view of the type, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private AppCompatActivity ledUploadScreen() throws IOException {
        // receipt.png goes in as an ImageSource with both its URI and its path; later the test
        // expects img to end with that name.
        File receipt = picture(RuntimeEnvironment.getApplication(), "receipt.png");
        ArrayList<ImageSource> images = new ArrayList<>();
        images.add(new ImageSource(Uri.fromFile(receipt), receipt.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedvanceUploadReceiptActivity.class)
                .putParcelableArrayListExtra("imageList", images);
        return Robolectric.buildActivity(LedvanceUploadReceiptActivity.class, intent).setup().get();
    }

    /** Taps "add item", fills the sheet and saves it. */
    private static void addLedItem(AppCompatActivity screen, String category, String brand, String model, String units, String amount) {
        // The "add item" button shows the sheet fragment tagged "add". All five fields are set,
        // and blanks such as an empty amount are passed as they are.
        click(screen, R.id.llAddItemView);
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("add")).getDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.etItemCategory)).setText(category);
        ((EditText) sheet.findViewById(R.id.etItemBrand)).setText(brand);
        ((EditText) sheet.findViewById(R.id.etItemModel)).setText(model);
        ((EditText) sheet.findViewById(R.id.etItemUnits)).setText(units);
        ((EditText) sheet.findViewById(R.id.etItemAmount)).setText(amount);
        sheet.findViewById(R.id.btnSaveItem).performClick();
        // The idle lets the save finish before the caller checks the totals or the toast.
        ShadowLooper.idleMainLooper();
    }

    private static String today(int days) {
        // The result is the ISO yyyy-MM-dd text of today shifted by days; for example, -3 is three
        // days ago. The same string feeds pickDate and the comparisons.
        return java.time.LocalDate.now().plusDays(days).toString();
    }

    private static File picture(android.content.Context context, String name) throws IOException {
        // ImageIO writes a 40 by 30 RGB PNG to the cache directory, replacing any file of that
        // name.
        File picture = new File(context.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    // ---- as a person would: type, pick, click

    /** Opens a search screen, types the query and taps the first row; gives the screen that row opens. */
    private static Activity openFromSearch(Class<? extends Activity> screen, String query) {
        // The search screen loads its list from the server, so the wait ends only when the list
        // has at least one row.
        Activity search = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = search.findViewById(R.id.rvSearchReceipt);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The query filters the list, and exactly one row must remain, so the server must hold
        // exactly one match.
        type(search, R.id.etReceiptSearch, query);
        RecyclerView shown = search.findViewById(R.id.rvSearchReceipt);
        assertEquals(1, shown.getAdapter().getItemCount());
        // Exact specs of 480 by 800 and a layout bind the list's first row, so that child 0 exists
        // to be clicked.
        shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 480, 800);
        shown.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        // The next screen is built from the class the intent names, so the caller gets the view or
        // the edit screen as the row's status chose.
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is loaded from the intent's component name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the upload service that the screen started, as the system would. */
    private static void runService(Class<? extends IntentService> service) {
        // The next service started on the application must be the expected upload service, or the
        // test fails here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Only create() runs. onHandleIntent is then called through reflection on the test's own
        // thread, so the service's work does not run on a worker thread of its own.
        IntentService running = Robolectric.buildIntentService(service, intent).create().get();
        try {
            service.getMethod("onHandleIntent", Intent.class).invoke(running, intent);
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside the service arrives wrapped in an
            // InvocationTargetException and fails the test with it as the cause.
            throw new AssertionError(e);
        }
    }

    /** Taps "add documents", chooses the gallery, and hands back one picture as the picker would. */
    /** Fills the Trend claim form: the second user type, the third category, a challenge on 20 May 2024 and a picture. */
    private static void fillTrendClaim(AppCompatActivity upload, String challengeId, String description) throws IOException {
        // The user types and then the categories load from the server, three each. The categories
        // are waited for only after a user type is selected.
        Host.idleUntil(() -> spinner(upload, R.id.spUserType).getCount() == 3);
        select(upload, R.id.spUserType, 1);
        Host.idleUntil(() -> spinner(upload, R.id.spCategory).getCount() == 3);
        select(upload, R.id.spCategory, 2);
        type(upload, R.id.etChallengeIdValue, challengeId);
        // The challenge date is picked through the date dialog, as a person would pick it.
        pickDate(upload, R.id.tvChallengeDateValue, "2024-05-20");
        type(upload, R.id.etDescription, description);
        attachPicture(upload, "demo.png");
    }

    private static void attachPicture(AppCompatActivity screen, String name) throws IOException {
        // The document button shows the sheet fragment tagged "document", and its gallery button
        // starts the image picker for a result.
        click(screen, R.id.tvAddDocuments);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("document");
        sheet.getDialog().findViewById(R.id.btnOpenGallery).performClick();
        ShadowLooper.idleMainLooper();
        // The picker's intent is taken so that the result can be delivered against it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File picture = picture(screen, name);
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(1, name, picture.getPath()));
        // The answer is a list of one Image under ImagePickerImages, pointing at a freshly written
        // picture.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        ShadowLooper.idleMainLooper();
    }

    private static void pickDate(Activity screen, int field, String date) {
        pickDate(screen.findViewById(field), date);
    }

    private static void pickDate(View field, String date) {
        // The date is parsed from ISO text. DatePickerDialog counts months from 0, so month 5 is
        // passed as 4.
        java.time.LocalDate day = java.time.LocalDate.parse(date);
        field.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a date field is expected to show a DatePickerDialog; the positive button
        // confirms the picked day.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Spinner spinner(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static void select(Activity screen, int id, int position) {
        Spinner spinner = spinner(screen, id);
        // The idle lets whatever the selection posts run before the next step.
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // The idle lets text watchers' posted work, such as totals or searches, run before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A missing view reads as "", so conditions passed to Host.idleUntil can poll before the
        // screen has that view.
        return view == null ? "" : view.getText().toString();
    }

    private static void click(Activity screen, int id) {
        // The idle lets the click's posted work run, such as shown dialogs or started services,
        // before the caller checks them.
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
