/*
 * Robolectric tests that drive the receipt screens of two programmes, from picking pictures
 * through upload, search, viewing and editing, and check the rows the server from Host.server()
 * ends up holding. Each test signs in first. The helpers then build small PNG files in the cache
 * directory, open an upload screen and fill its pages through the page's own spinners, dialogs and
 * pick lists. upload() taps Upload and runs the matching IntentService by hand on the test thread.
 * Server rows are then checked, and follow-up screens are started with the intents their shadows
 * recorded. Every screen goes through start(), so closeScreens can end it after the test.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import activity.luxottica.EditViewReceiptUploadActivity;
import activity.luxottica.PickImageUploadReceiptActivity;
import activity.luxottica.ReceiptZoomActivity;
import activity.luxottica.SearchReceiptActivity;
import activity.luxottica.UploadReceiptIntentService;
import activity.umw.FBEditViewReceiptUploadActivity;
import activity.umw.FBSearchReceiptActivity;
import activity.umw.FBUploadReceiptIntentService;
import activity.umw.FlexiBenefitActivity;
import activity.umw.FlexiBenefitUploadReceiptActivity;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import activity.userprofile.MainActivity;
import server.StandInServer;
import unnamed.ReceiptListFragment;
import unnamed.ReceiptStatusFragment;
import unnamed.ReceiptStatusFragment2;
import utils.AppController;

/** Receipts of the Luxottica and UMW programmes: upload, search, view, edit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

    /**
     * Runs once, after every test in the class has finished; each test's setup only fetches the
     * server and never stops it.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    /**
     * Every screen a test starts through start(), in start order, so that closeScreens can end
     * each one after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Context context;

    @Before
    public void signIn() {
        // Fetched again before each test; the tables the tests seed, change in place and check all
        // belong to this object.
        server = Host.server();
        context = RuntimeEnvironment.getApplication();
        // Sign-in comes before any screen is built, because every test opens its screens in its
        // own body and none of them signs in.
        Host.signIn(context);
        // commit() writes the colour synchronously, so the value is stored before this test's
        // first screen starts.
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("dynamic_color", "#3F51B5").commit();
    }

    /**
     * Two pictures give two pages, and the category and brand picks are spinner positions that the
     * server turns into names. The second receipt is then found by searching in lower case for a
     * model typed in mixed case, and opened.
     */
    @Test(timeout = 120_000)
    public void luxotticaTwoPicturesAreUploadedFoundAndViewed() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(2);
        List<ReceiptStatusFragment> pages = pages(screen, ReceiptStatusFragment.class);
        assertEquals(2, pages.size());
        fillLuxottica(pages.get(0), "LX-100", 1, 1, "Aviator", today(0), "120", "2");
        fillLuxottica(pages.get(1), "LX-200", 2, 3, "Vintage", today(-1), "80", "8");
        upload(screen, UploadReceiptIntentService.class);
        // Returns once the receipts table holds both rows; the test's timeout bounds the wait.
        Host.idleUntil(() -> server.table("receipts").size() == 2);

        JsonObject first = server.find("receipts", "receipt_number", "LX-100");
        assertEquals("Ray-Ban", first.get("brand").getAsString());
        assertEquals("Aviator", first.get("brand_model").getAsString());
        assertEquals("Sunglasses", first.get("brand_category_name").getAsString());
        assertEquals(2, first.get("units").getAsInt());
        assertEquals(0, first.get("status").getAsInt());
        JsonObject second = server.find("receipts", "receipt_number", "LX-200");
        assertEquals("Persol", second.get("brand").getAsString());
        assertEquals("Optical frames", second.get("brand_category_name").getAsString());
        // The stored img address must serve a non-empty body, which shows the picture reached the
        // server and not only the form fields.
        assertTrue(served(first.get("img").getAsString()).length > 0);

        SearchReceiptActivity search = start(SearchReceiptActivity.class, null);
        RecyclerView list = search.findViewById(R.id.rvSearchReceipt);
        // Both rows must be on screen before filtering, so the later count of 1 comes from the
        // search and not from a list that is still loading.
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("vintage");
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measuring the list and laying it out at 480 by 800 makes the remaining row exist as a
        // child view that getChildAt(0) can return and click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The click only records the intent; the shadow hands it back so the next screen can be
        // started with it by hand.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(EditViewReceiptUploadActivity.class.getName(), opened.getComponent().getClassName());

        Activity view = start(EditViewReceiptUploadActivity.class, opened);
        TextView number = view.findViewById(R.id.edReceiptNumber);
        // The view screen fills its fields after loading, so the test waits for the receipt number
        // before reading the other fields.
        Host.idleUntil(() -> "LX-200".equals(number.getText().toString()));
        assertEquals("Vintage", ((TextView) view.findViewById(R.id.edBrandModel)).getText().toString());
        assertEquals("8", ((TextView) view.findViewById(R.id.edUnitSold)).getText().toString());
        // This receipt was stored with status 0, which the view screen shows as the processing
        // text.
        assertEquals(view.getString(R.string.processing), ((TextView) view.findViewById(R.id.tvReceiptStatus)).getText().toString());
        view.findViewById(R.id.ivReceiptPic).performClick();
        Intent zoom = shadowOf(view).getNextStartedActivity();
        // The zoom screen gets the image base URL joined with the stored display path, which is a
        // different field from the img address checked earlier.
        assertEquals(AppController.getInstance().getImageBaseUrl() + second.get("display").getAsString(), zoom.getStringExtra("imageUrl"));
        start(ReceiptZoomActivity.class, zoom).findViewById(R.id.tvClose).performClick();
    }

    /** Twelve pictures, each page filled in turn: all twelve receipts are sent, the first pages' too. */
    @Test(timeout = 120_000)
    public void luxotticaTwelvePicturesFilledPageByPageAreAllUploaded() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(12);
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int i = 0; i < 12; i++) {
            // Page i is made current, without animation, before it is filled, so that its view
            // exists when fillLuxottica reads it.
            pager.setCurrentItem(i, false);
            fillLuxottica((ReceiptStatusFragment) ((unnamed.ReceiptPagerAdapter) pager.getAdapter()).getItem(i),
                    "LX-" + (500 + i), 1, 1, "Aviator", today(0), "120", "2");
        }
        upload(screen, UploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("receipts").size() == 12);
        // LX-500 comes from the first page, the page furthest from the last one filled.
        assertNotNull(server.find("receipts", "receipt_number", "LX-500"));
    }

    /** A refused upload's notification reopens the upload screen with the receipt's fields; sent again, it is kept. */
    @Test(timeout = 120_000)
    public void luxotticaRefusedUploadIsReopenedFromItsNotificationAndSentAgain() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(1);
        fillLuxottica(pages(screen, ReceiptStatusFragment.class).get(0), "LX-400", 1, 1, "Aviator", today(0), "120", "2");
        // Changing the pk of the category row from 1 to 99 makes the next upload fail. The test
        // relies on find returning the table's own row, so the server sees the change at once.
        JsonObject category = server.find("frame_categories", "pk", "1");
        category.addProperty("pk", 99);
        upload(screen, UploadReceiptIntentService.class);
        org.robolectric.shadows.ShadowNotificationManager notices = shadowOf(context.getSystemService(android.app.NotificationManager.class));
        // Waits until the first notification carries the upload-failed title.
        Host.idleUntil(() -> notices.getNotification(0) != null && context.getString(R.string.receipt_upload_failed)
                .equals(notices.getNotification(0).extras.getString(android.app.Notification.EXTRA_TITLE)));
        assertEquals(0, server.table("receipts").size());

        // The pk is restored before the resend, so only the first attempt fails.
        category.addProperty("pk", 1);
        // The notification's content intent is read back as the intent it wraps, and the upload
        // screen is started with it, as a tap on the notification would.
        Intent reopen = shadowOf(notices.getNotification(0).contentIntent).getSavedIntent();
        PickImageUploadReceiptActivity again = start(PickImageUploadReceiptActivity.class, reopen);
        ReceiptStatusFragment page = pages(again, ReceiptStatusFragment.class).get(0);
        View root = page.requireView();
        assertEquals("LX-400", ((EditText) root.findViewById(R.id.etReceiptNumber)).getText().toString());
        assertEquals("Aviator", ((EditText) root.findViewById(R.id.etBrandModel)).getText().toString());
        assertEquals(date(today(0)), ((TextView) root.findViewById(R.id.tvDateOfReceipt)).getText().toString());
        assertEquals("2", ((EditText) root.findViewById(R.id.etUnitSold)).getText().toString());
        // The checks above do not cover the category and brand selections, so both are set again
        // once their spinners have enough entries.
        Host.idleUntil(() -> ((Spinner) root.findViewById(R.id.spFrameCategory)).getCount() > 2
                && ((Spinner) root.findViewById(R.id.spBrand)).getCount() > 3);
        ((Spinner) root.findViewById(R.id.spFrameCategory)).setSelection(1);
        ((Spinner) root.findViewById(R.id.spBrand)).setSelection(1);
        Host.idleUntil(() -> page.getSelectedBrandIndex() == 1 && page.getSelectedFrameCategoryIndex() == 1);
        upload(again, UploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("receipts").size() == 1);
        JsonObject kept = server.find("receipts", "receipt_number", "LX-400");
        assertEquals("Aviator", kept.get("brand_model").getAsString());
        // The amount typed as 120 is kept as 120.0.
        assertEquals(120.0, kept.get("amount").getAsDouble(), 0.001);
    }

    @Test(timeout = 60_000)
    public void luxotticaMoreThanEightUnitsOrAFutureDateIsRefused() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(1);
        ReceiptStatusFragment page = pages(screen, ReceiptStatusFragment.class).get(0);
        // Nine units on an otherwise valid page, so the count is the only reason for the refusal;
        // the first test shows that 8 is accepted.
        fillLuxottica(page, "LX-300", 1, 2, "Holbrook", today(0), "99", "9");
        screen.findViewById(R.id.tvUpload).performClick();
        assertEquals(screen.getString(R.string.quantity_less_than), Host.alertMessage());
        // The alert is dismissed so that the next check meets a new alert and not this one.
        ShadowDialog.getLatestDialog().dismiss();

        // Units go back to 8 and the date moves one day ahead, so only the date is wrong now.
        fillLuxottica(page, "LX-300", 1, 2, "Holbrook", today(1), "99", "8");
        screen.findViewById(R.id.tvUpload).performClick();
        assertEquals(screen.getString(R.string.cant_select_future_date), Host.alertMessage());
        // Neither refused tap started the upload service or reached the server.
        assertTrue(shadowOf((Application) context).getNextStartedService() == null);
        assertEquals(0, server.table("receipts").size());
    }


    @Test(timeout = 60_000)
    public void receiptsSectionShowsStatusTabsAndRefreshFetchesAgain() {
        // Two rows with statuses 0 and 2: tab 0 lists both, tab 1 lists neither, and tabs 2 and 3
        // list one each.
        addLuxotticaReceipt(1, "LX-1", 0);
        addLuxotticaReceipt(2, "LX-2", 2);
        Intent intent = new Intent(context, MainActivity.class).putExtra("action", "upload_receipt");
        MainActivity main = start(MainActivity.class, intent);
        ViewPager pager = main.findViewById(R.id.receiptPager);
        // The four status tabs appear once the receipts section has loaded.
        Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(2, tab(main, 0).getAdapter().getItemCount());
        assertEquals(0, tab(main, 1).getAdapter().getItemCount());
        assertEquals(1, tab(main, 2).getAdapter().getItemCount());
        assertEquals(1, tab(main, 3).getAdapter().getItemCount());
        // Tab 1 is empty, and its empty-state text sits in the list's grandparent rather than in
        // the list.
        assertEquals(main.getString(R.string.no_receipts_approved),
                ((TextView) ((View) tab(main, 1).getParent().getParent()).findViewById(R.id.tvNoData)).getText().toString());

        // an approver approves LX-1; a pull to refresh shows it under approved, once
        server.find("receipts", "receipt_number", "LX-1").addProperty("status", 1);
        // A new status-0 row is added at the same moment, so a single refresh must bring both the
        // change and the addition: tab 0 grows from 2 to 3, and tab 1 from 0 to 1.
        addLuxotticaReceipt(3, "LX-3", 0);
        // the list is the swipe layout's refresh listener: a pull calls it
        ((ReceiptListFragment) pager.getAdapter().instantiateItem(pager, 0)).onRefresh();
        Host.idleUntil(() -> tab(main, 0).getAdapter().getItemCount() == 3);
        assertEquals(1, tab(main, 1).getAdapter().getItemCount());
        // Tab 2 still holds one row after the refresh.
        assertEquals(1, tab(main, 2).getAdapter().getItemCount());
    }


    @Test(timeout = 60_000)
    public void scrollingTheReceiptsDownHidesTheUploadButtonAndUpShowsIt() {
        // Ten rows make a list long enough to scroll by 200 pixels.
        for (int pk = 1; pk <= 10; pk++) addLuxotticaReceipt(pk, "LX-" + pk, 0);
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("action", "upload_receipt"));
        ViewPager pager = main.findViewById(R.id.receiptPager);
        Host.idleUntil(() -> pager.getAdapter() != null && tab(main, 0).getAdapter().getItemCount() == 10);
        RecyclerView list = tab(main, 0);
        // The upload button sits beside the list, in the list's grandparent.
        View fab = ((View) list.getParent().getParent()).findViewById(R.id.fab);
        list.scrollBy(0, 200);
        // Scrolling down 200 pixels hides the button, and scrolling the same distance back up
        // shows it again.
        Host.idleUntil(() -> fab.getVisibility() != View.VISIBLE);
        list.scrollBy(0, -200);
        Host.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
    }

    @Test(timeout = 60_000)
    public void flexiBenefitsPortalOpensTheServersPage() throws Exception {
        Activity portal = start(FlexiBenefitActivity.class, null);
        WebView web = portal.findViewById(R.id.webViewFlexiBenefits);
        // The portal is checked by the address its web view was asked to load and by its settings;
        // the page body is then fetched from that same address through served().
        String address = shadowOf(web).getLastLoadedUrl();
        assertEquals(portal.getString(R.string.flexi_benefits_url), address);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(new String(served(address), "UTF-8").contains("Flexi benefits"));
    }


    @Test(timeout = 120_000)
    public void umwTwoPicturesAreUploadedFoundViewedAndEdited() throws Exception {
        FlexiBenefitUploadReceiptActivity screen = umw(2);
        List<ReceiptStatusFragment2> pages = pages(screen, ReceiptStatusFragment2.class);
        assertEquals(2, pages.size());
        // Page 0 is dated yesterday, with category 0 and type 1; page 1 is dated today, with
        // category 1 and type 0. The server reports these as Medical with type id 12, and as
        // Wellness.
        fillUmw(screen, 0, "UMW-1", -1, 0, 1, "Scaling", "120", "first visit");
        fillUmw(screen, 1, "UMW-2", 0, 1, 0, "Gym month", "80", "");
        // Only page 0 gets an extra document, so UMW-1 ends with two attachments, the added
        // invoice being the second.
        addDocument(pages.get(0), "invoice.png");
        upload(screen, FBUploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("benefit_receipts").size() == 2);

        JsonObject dental = server.find("benefit_receipts", "receipt_number", "UMW-1");
        assertEquals("Medical", dental.get("benefit_category").getAsString());
        assertEquals(12, dental.getAsJsonObject("benefit_type").get("id").getAsInt());
        assertEquals(120.0, dental.get("amount").getAsDouble(), 0.001);
        assertEquals("Scaling", dental.get("benefit_description").getAsString());
        assertEquals("first visit", dental.get("remarks").getAsString());
        assertEquals(date(today(-1)), dental.get("date_of_receipt").getAsString());
        assertEquals(2, dental.getAsJsonArray("attachments").size());
        // The invoice's id is kept so the test can later show that removing it and adding another
        // document gives a new attachment.
        int invoice = dental.getAsJsonArray("attachments").get(1).getAsJsonObject().get("id").getAsInt();
        assertTrue(served(dental.get("img").getAsString()).length > 0);
        JsonObject gym = server.find("benefit_receipts", "receipt_number", "UMW-2");
        assertEquals("Wellness", gym.get("benefit_category").getAsString());
        assertEquals(date(today(0)), gym.get("date_of_receipt").getAsString());

        FBSearchReceiptActivity search = start(FBSearchReceiptActivity.class, null);
        RecyclerView list = search.findViewById(R.id.rvSearchReceipt);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("gym");
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The same layout step as in the first test, so that the filtered row exists as a child
        // view to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        Activity view = start(FBEditViewReceiptUploadActivity.class, opened);
        assertEquals("UMW-2", ((TextView) view.findViewById(R.id.edReceiptNumber)).getText().toString());
        // The view screen shows the benefit type and plan by name, not by the positions used when
        // the page was filled.
        assertEquals("Gym membership", ((TextView) view.findViewById(R.id.edBenefitType)).getText().toString());
        assertEquals("Gym plan", ((TextView) view.findViewById(R.id.edSelectedBenefitPlan)).getText().toString());
        assertEquals(view.getString(R.string.processing), ((TextView) view.findViewById(R.id.tvReceiptStatus)).getText().toString());

        // edit UMW-1, on which more information is asked: a new amount, its document removed and another added
        dental.addProperty("status", 3);
        // Reopening by pk, as editing does, loads the stored receipt into a single page.
        FlexiBenefitUploadReceiptActivity editing = reopenUmw(dental);
        ReceiptStatusFragment2 page = pages(editing, ReceiptStatusFragment2.class).get(0);
        EditText number = page.requireView().findViewById(R.id.etReceiptNumber);
        // The page fills itself after loading, and the receipt number is the sign that loading is
        // done.
        Host.idleUntil(() -> "UMW-1".equals(number.getText().toString()));
        ((EditText) page.requireView().findViewById(R.id.etAmount)).setText("150");
        RecyclerView documents = page.requireView().findViewById(R.id.rvAddedDocumentsUMW);
        // The document list shows only the invoice, not the receipt picture, and it must be there
        // before its remove button can be tapped.
        Host.idleUntil(() -> documents.getAdapter().getItemCount() == 1);
        documents.measure(0, 0);
        documents.layout(0, 0, 480, 200);
        documents.getChildAt(0).findViewById(R.id.ivRemoveDocument).performClick();
        addDocument(page, "prescription.png");
        upload(editing, FBUploadReceiptIntentService.class);
        // The server updates the row in place, which this object sees because find returned the
        // table's own row; the new amount shows that the edit has arrived.
        Host.idleUntil(() -> dental.get("amount").getAsDouble() == 150.0);
        // Still two attachments: the invoice is removed, the prescription is added, and the second
        // entry now has a new id.
        assertEquals(2, dental.getAsJsonArray("attachments").size());
        assertTrue(dental.getAsJsonArray("attachments").get(1).getAsJsonObject().get("id").getAsInt() != invoice);
        assertEquals("Scaling", dental.get("benefit_description").getAsString());
        // The resend puts the status back to 0. The table still has two rows, so the edit replaced
        // UMW-1 rather than adding a receipt.
        assertEquals(0, dental.get("status").getAsInt());
        assertEquals(2, server.table("benefit_receipts").size());
    }

    /** A UMW receipt reopened for info, refused once for its blank description, then sent: its new document goes once. */
    @Test(timeout = 120_000)
    public void umwEditSentAgainAfterABlankDescriptionSendsItsNewDocumentOnce() throws Exception {
        FlexiBenefitUploadReceiptActivity screen = umw(1);
        // No extra document is added at first, so before counts only what the first upload sent.
        fillUmw(screen, 0, "UMW-4", 0, 0, 1, "Scaling", "120", "");
        upload(screen, FBUploadReceiptIntentService.class);
        Host.idleUntil(() -> server.table("benefit_receipts").size() == 1);
        JsonObject dental = server.find("benefit_receipts", "receipt_number", "UMW-4");
        int before = dental.getAsJsonArray("attachments").size();

        dental.addProperty("status", 3);
        FlexiBenefitUploadReceiptActivity editing = reopenUmw(dental);
        ReceiptStatusFragment2 page = pages(editing, ReceiptStatusFragment2.class).get(0);
        EditText description = page.requireView().findViewById(R.id.acetDescription);
        Host.idleUntil(() -> "Scaling".equals(description.getText().toString()));
        addDocument(page, "prescription.png");
        // Blanking the description after the document is added makes the first send fail
        // validation while the document is already on the page.
        description.setText("");
        editing.findViewById(R.id.tvUpload).performClick();
        assertEquals(editing.getString(R.string.enter_description), Host.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        description.setText("Scaling");
        // The second, valid send must add the prescription exactly once, giving before + 1
        // attachments and not before + 2.
        upload(editing, FBUploadReceiptIntentService.class);
        // The test waits on status 0 rather than on the table size, because an edit leaves the
        // size at 1.
        Host.idleUntil(() -> dental.get("status").getAsInt() == 0);
        assertEquals(before + 1, dental.getAsJsonArray("attachments").size());
    }

    @Test(timeout = 60_000)
    public void umwAmountOverThePlansCapIsRefused() throws Exception {
        FlexiBenefitUploadReceiptActivity screen = umw(1);
        // 301 with category 0 and type 1 is over the plan's cap; the same picks with 120 pass in
        // the other tests.
        fillUmw(screen, 0, "UMW-3", 0, 0, 1, "Crown", "301", "");
        screen.findViewById(R.id.tvUpload).performClick();
        assertEquals(screen.getString(R.string.enter_amount_less_than_selected_plan_amount), Host.alertMessage());
        assertTrue(shadowOf((Application) context).getNextStartedService() == null);
        assertEquals(0, server.table("benefit_receipts").size());
    }

    /** A tap on the benefit type while the picked category's types are on their way waits for them. */
    @Test(timeout = 60_000)
    public void umwBenefitTypeTappedBeforeItsTypesArriveIsPickedOnceTheyHave() throws Exception {
        FlexiBenefitUploadReceiptActivity screen = umw(1);
        ReceiptStatusFragment2 page = pages(screen, ReceiptStatusFragment2.class).get(0);
        View root = page.requireView();
        // A date must be confirmed before the categories load, just as in fillUmw.
        root.findViewById(R.id.tvDateOfReceipt).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> loaded(page, "benefitCategoryModelList"));
        // Category row 0 is picked straight from the dialog's list, with no wait for the types
        // that this choice loads.
        root.findViewById(R.id.spBenefitCategory).performClick();
        ListView categories = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        // This tap comes before the types for the chosen category have arrived.
        root.findViewById(R.id.spBenefitType).performClick();
        Host.idleUntil(() -> loaded(page, "benefitTypeList"));
        // Once the types have arrived, row 1 is picked; under category 0 this is the type with id
        // 12, as in the upload test.
        pickFromList(root.findViewById(R.id.spBenefitType), 1);
        assertEquals(12, page.getSelectedBenefitTypeId());
    }

    // ---- Luxottica

    /** Taps the receipts section's upload button and picks the pictures; gives the upload screen they open. */
    private PickImageUploadReceiptActivity luxottica(int pictures) throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = picture("lux" + i + ".png");
            images.add(new Image(i, file.getName(), file.getPath()));
        }
        // Opened as a user reaches it: the main screen started with action upload_receipt shows
        // the receipts section.
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("action", "upload_receipt"));
        ViewPager pager = main.findViewById(R.id.receiptPager);
        Host.idleUntil(() -> pager.getAdapter() != null);
        ((View) tab(main, 0).getParent().getParent()).findViewById(R.id.fab).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result goes back to the main screen with the images under
        // ImagePickerImages, and the main screen then starts the upload screen by itself.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PickImageUploadReceiptActivity.class.getName(), opened.getComponent().getClassName());
        return start(PickImageUploadReceiptActivity.class, opened);
    }

    private void fillLuxottica(ReceiptStatusFragment page, String number, int category, int brand, String model,
                               Calendar date, String amount, String units) {
        View root = page.requireView();
        // Counts above 2 and 3 make sure that positions up to 2 and 3 exist, the largest category
        // and brand positions these tests pass.
        Host.idleUntil(() -> ((Spinner) root.findViewById(R.id.spFrameCategory)).getCount() > 2
                && ((Spinner) root.findViewById(R.id.spBrand)).getCount() > 3);
        ((EditText) root.findViewById(R.id.etReceiptNumber)).setText(number);
        ((Spinner) root.findViewById(R.id.spFrameCategory)).setSelection(category);
        ((Spinner) root.findViewById(R.id.spBrand)).setSelection(brand);
        ((EditText) root.findViewById(R.id.etBrandModel)).setText(model);
        // The date is set through the page's own picker dialog, so the page stores it by the same
        // path a user's choice takes.
        root.findViewById(R.id.tvDateOfReceipt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, which is what Calendar.MONTH already gives.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) root.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) root.findViewById(R.id.etUnitSold)).setText(units);
        // Spinner selections reach the page through posted callbacks, so filling is done only when
        // the page's own indices match the ones asked for.
        Host.idleUntil(() -> page.getSelectedBrandIndex() == brand && page.getSelectedFrameCategoryIndex() == category);
    }


    // ---- UMW

    private FlexiBenefitUploadReceiptActivity umw(int pictures) throws IOException {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = picture("umw" + i + ".png");
            images.add(new Image(i, file.getName(), file.getPath()));
        }
        // Unlike luxottica, there is no trip through the picker: the pictures go straight to the
        // upload screen under imageList.
        Intent intent = new Intent(context, FlexiBenefitUploadReceiptActivity.class).putParcelableArrayListExtra("imageList", images);
        return start(FlexiBenefitUploadReceiptActivity.class, intent);
    }

    /** A document picked in the gallery, as the picker hands it back to the page. */
    private void addDocument(ReceiptStatusFragment2 page, String name) throws IOException {
        File document = picture(name);
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(1, document.getName(), document.getPath()));
        // The page's result handler is called directly with the ImagePickerImages extra, as the
        // picker would hand it back, so no picker screen is involved.
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
    }

    /** Fills page index: the date that many days from today, a category and a type picked from their lists, the texts. */
    private static void fillUmw(FlexiBenefitUploadReceiptActivity screen, int index, String number, int days, int category, int type,
                                String description, String amount, String remarks) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(index, false);
        // The condition is already true, so this call counts only for the work Host.idleUntil does
        // before it tests the condition; it sits between switching pages and reading them.
        Host.idleUntil(() -> true);
        ReceiptStatusFragment2 page = pages(screen, ReceiptStatusFragment2.class).get(index);
        View root = page.requireView();
        root.findViewById(R.id.tvDateOfReceipt).performClick();
        // The dialog may appear after the tap returns, so the test waits until it is a date picker
        // and showing.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = today(days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The categories arrive only after a date is confirmed, and the types only after a
        // category is picked, hence the two waits.
        Host.idleUntil(() -> loaded(page, "benefitCategoryModelList"));
        pickFromList(root.findViewById(R.id.spBenefitCategory), category);
        Host.idleUntil(() -> loaded(page, "benefitTypeList"));
        pickFromList(root.findViewById(R.id.spBenefitType), type);
        ((EditText) root.findViewById(R.id.acetDescription)).setText(description);
        ((EditText) root.findViewById(R.id.etReceiptNumber)).setText(number);
        ((EditText) root.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) root.findViewById(R.id.acetRemarks)).setText(remarks);
    }

    /** True once the page's list (a private field) has come from the server. */
    private static boolean loaded(ReceiptStatusFragment2 page, String list) {
        try {
            // The field is looked up on ReceiptStatusFragment2 itself, so it must be declared
            // there under exactly this name.
            java.lang.reflect.Field field = ReceiptStatusFragment2.class.getDeclaredField(list);
            field.setAccessible(true);
            // The field stays null until the server's answer has been stored.
            return field.get(page) != null;
        } catch (ReflectiveOperationException e) {
            // A wrong field name ends the test as a failure rather than as an error from
            // reflection.
            throw new AssertionError(e);
        }
    }

    /** Taps the field, then the row of the pick list it opens. */
    private static void pickFromList(View field, int row) {
        Host.idleUntil(() -> true);
        field.performClick();
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Row n needs more than n entries; the wait covers a list that fills after its dialog has
        // opened.
        Host.idleUntil(() -> list.getAdapter().getCount() > row);
        // Both position and id are set to the row, so the list's click handler sees a tap on that
        // row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.idleUntil(() -> true);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth-first, checking the view itself before its children, and returns the
        // first match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under the view matches; the callers then fail on their next use of the
        // result.
        return null;
    }

    // ---- shared

    /** Starts a screen as the host does; closeScreens ends it after the test. */
    private <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views can be tapped at once.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the screens a test started, and with them their event-bus subscriptions, which outlive a test otherwise. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            try {
                // Ends each screen in the order the platform uses; a screen that has already
                // finished throws, and the loop moves on to the next.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // a screen that finished on its own
            }
        }
    }

    private void addLuxotticaReceipt(int pk, String number, int status) {
        // A row in the shape that server.find and the tabs read: user 1, programme lux, a fixed
        // amount of 10.0, and the given status, which decides the tabs it appears under.
        JsonObject receipt = new JsonObject();
        receipt.addProperty("pk", pk);
        receipt.addProperty("user", 1);
        receipt.addProperty("programme", "lux");
        receipt.addProperty("receipt_number", number);
        receipt.addProperty("brand", "Ray-Ban");
        receipt.addProperty("status", status);
        receipt.addProperty("amount", 10.0);
        server.table("receipts").add(receipt);
    }

    private static RecyclerView tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.receiptPager);
        // Making the tab current first gets the pager to create its page; instantiateItem then
        // returns that page, whose view must exist or requireView throws.
        pager.setCurrentItem(position, false);
        Host.idleUntil(() -> true);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView().findViewById(R.id.rvReceipt);
    }


    /** Taps Upload, then runs the upload service with the intent the screen started, as the device would. */
    private static <S extends android.app.IntentService> void upload(Activity screen, Class<S> service) throws Exception {
        screen.findViewById(R.id.tvUpload).performClick();
        // A valid upload finishes the screen, while a refused one leaves it open with an alert, so
        // this check fails on a refusal.
        assertTrue(screen.isFinishing());
        // The screen only asks for the service and the service is not run for it, so it is built
        // and driven by hand.
        Intent started = shadowOf(screen).getNextStartedService();
        assertNotNull(started);
        assertEquals(service.getName(), started.getComponent().getClassName());
        // create() runs the service's onCreate before any work is handed to it.
        S running = Robolectric.buildService(service, started).create().get();
        // getMethod finds only public methods, so this needs each service to declare
        // onHandleIntent public; the upload work then runs on the test thread.
        service.getMethod("onHandleIntent", Intent.class).invoke(running, started);
    }

    /** Opens the UMW upload screen on this receipt, as editing it does, and waits for its one page. */
    private FlexiBenefitUploadReceiptActivity reopenUmw(JsonObject receipt) {
        // Only the pk is passed; the screen loads the rest of the receipt from the server.
        Intent edit = new Intent(context, FlexiBenefitUploadReceiptActivity.class).putExtra("pk", receipt.get("pk").getAsInt());
        FlexiBenefitUploadReceiptActivity editing = start(FlexiBenefitUploadReceiptActivity.class, edit);
        // Waits until there is exactly one page and its view exists, so callers can read its
        // fields at once.
        Host.idleUntil(() -> pages(editing, ReceiptStatusFragment2.class).size() == 1
                && pages(editing, ReceiptStatusFragment2.class).get(0).getView() != null);
        return editing;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> List<F> pages(FragmentActivity screen, Class<F> type) {
        // Only fragments the manager already holds are returned, in the manager's order. Pages the
        // pager has not built yet are missing, and fillUmw indexes this list by page position.
        List<F> pages = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                pages.add((F) fragment);
            }
        }
        return pages;
    }

    private static Calendar today(int days) {
        Calendar date = Calendar.getInstance();
        // Calendar rolls the month and year over, so today(1) on a month's last day gives the
        // first day of the next month.
        date.add(Calendar.DAY_OF_MONTH, days);
        return date;
    }

    private static String date(Calendar day) {
        // A fixed US locale keeps the digits and separators the same whatever the device's locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime());
    }

    private File picture(String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // A 40 by 30 PNG filled with a single colour; writing it again under the same name
        // overwrites the earlier file in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] served(String address) throws IOException {
        // Reads the whole body at the address into memory; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}
