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
import android.net.Uri;
import android.view.View;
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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.luxottica.EditViewReceiptUploadActivity;
import activity.luxottica.PickImageUploadReceiptActivity;
import activity.luxottica.SearchReceiptActivity;
import activity.luxottica.UploadReceiptIntentService;
import activity.umw.FlexiBenefitActivity;
import activity.userprofile.MainActivity;
import server.StandInServer;
import unnamed.ImageSource;
import unnamed.ReceiptListFragment;
import unnamed.ReceiptStatusFragment;

/** Receipts of the Luxottica and UMW programmes: upload, search, view, edit, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private Context context;

    @Before
    public void signIn() {
        server = Host.server();
        context = RuntimeEnvironment.getApplication();
        Host.signIn(context);
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("dynamic_color", "#3F51B5").commit();
    }

    @Test(timeout = 60_000)
    public void luxotticaTwoPicturesAreUploadedFoundAndViewed() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(2);
        List<ReceiptStatusFragment> pages = pages(screen, ReceiptStatusFragment.class);
        assertEquals(2, pages.size());
        fillLuxottica(pages.get(0), "LX-100", 1, 1, "Aviator", today(0), "120", "2");
        fillLuxottica(pages.get(1), "LX-200", 2, 3, "Vintage", today(-1), "80", "8");
        upload(screen, UploadReceiptIntentService.class);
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
        assertTrue(served(first.get("img").getAsString()).length > 0);

        SearchReceiptActivity search = Robolectric.buildActivity(SearchReceiptActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rvSearchReceipt);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("vintage");
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(EditViewReceiptUploadActivity.class.getName(), opened.getComponent().getClassName());

        Activity view = Robolectric.buildActivity(EditViewReceiptUploadActivity.class, opened).setup().get();
        TextView number = view.findViewById(R.id.edReceiptNumber);
        Host.idleUntil(() -> "LX-200".equals(number.getText().toString()));
        assertEquals("Vintage", ((TextView) view.findViewById(R.id.edBrandModel)).getText().toString());
        assertEquals("8", ((TextView) view.findViewById(R.id.edUnitSold)).getText().toString());
        assertEquals(view.getString(R.string.processing), ((TextView) view.findViewById(R.id.tvReceiptStatus)).getText().toString());
    }

    @Test(timeout = 60_000)
    public void luxotticaMoreThanEightUnitsOrAFutureDateIsRefused() throws Exception {
        PickImageUploadReceiptActivity screen = luxottica(1);
        ReceiptStatusFragment page = pages(screen, ReceiptStatusFragment.class).get(0);
        fillLuxottica(page, "LX-300", 1, 2, "Holbrook", today(0), "99", "9");
        screen.findViewById(R.id.tvUpload).performClick();
        assertEquals(screen.getString(R.string.quantity_less_than), Host.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        fillLuxottica(page, "LX-300", 1, 2, "Holbrook", today(1), "99", "8");
        screen.findViewById(R.id.tvUpload).performClick();
        assertEquals(screen.getString(R.string.cant_select_future_date), Host.alertMessage());
        assertTrue(shadowOf((Application) context).getNextStartedService() == null);
        assertEquals(0, server.table("receipts").size());
    }


    @Test(timeout = 60_000)
    public void receiptsSectionShowsStatusTabsAndRefreshFetchesAgain() {
        addLuxotticaReceipt(1, "LX-1", 0);
        addLuxotticaReceipt(2, "LX-2", 2);
        Intent intent = new Intent(context, MainActivity.class).putExtra("action", "upload_receipt");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.receiptPager);
        Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(2, tab(main, 0).getAdapter().getItemCount());
        assertEquals(0, tab(main, 1).getAdapter().getItemCount());
        assertEquals(1, tab(main, 2).getAdapter().getItemCount());
        assertEquals(1, tab(main, 3).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.no_receipts_approved),
                ((TextView) ((View) tab(main, 1).getParent().getParent()).findViewById(R.id.tvNoData)).getText().toString());

        // an approver approves LX-1; a pull to refresh shows it under approved, once
        server.find("receipts", "receipt_number", "LX-1").addProperty("status", 1);
        addLuxotticaReceipt(3, "LX-3", 0);
        // the list is the swipe layout's refresh listener: a pull calls it
        ((ReceiptListFragment) pager.getAdapter().instantiateItem(pager, 0)).onRefresh();
        Host.idleUntil(() -> tab(main, 0).getAdapter().getItemCount() == 3);
        assertEquals(1, tab(main, 1).getAdapter().getItemCount());
        assertEquals(1, tab(main, 2).getAdapter().getItemCount());
    }


    @Test(timeout = 60_000)
    public void flexiBenefitsPortalOpensTheServersPage() throws Exception {
        Activity portal = Robolectric.buildActivity(FlexiBenefitActivity.class).setup().get();
        WebView web = portal.findViewById(R.id.webViewFlexiBenefits);
        String address = shadowOf(web).getLastLoadedUrl();
        assertEquals(portal.getString(R.string.flexi_benefits_url), address);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(new String(served(address), "UTF-8").contains("Flexi benefits"));
    }

    // ---- Luxottica

    private PickImageUploadReceiptActivity luxottica(int pictures) throws IOException {
        ArrayList<ImageSource> images = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = picture("lux" + i + ".png");
            images.add(new ImageSource(Uri.fromFile(file), file.getPath()));
        }
        Intent intent = new Intent(context, PickImageUploadReceiptActivity.class).putParcelableArrayListExtra("imageList", images);
        return Robolectric.buildActivity(PickImageUploadReceiptActivity.class, intent).setup().get();
    }

    private void fillLuxottica(ReceiptStatusFragment page, String number, int category, int brand, String model,
                               Calendar date, String amount, String units) {
        View root = page.requireView();
        Host.idleUntil(() -> ((Spinner) root.findViewById(R.id.spFrameCategory)).getCount() > 2
                && ((Spinner) root.findViewById(R.id.spBrand)).getCount() > 3);
        ((EditText) root.findViewById(R.id.etReceiptNumber)).setText(number);
        ((Spinner) root.findViewById(R.id.spFrameCategory)).setSelection(category);
        ((Spinner) root.findViewById(R.id.spBrand)).setSelection(brand);
        ((EditText) root.findViewById(R.id.etBrandModel)).setText(model);
        root.findViewById(R.id.tvDateOfReceipt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) root.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) root.findViewById(R.id.etUnitSold)).setText(units);
        Host.idleUntil(() -> page.getSelectedBrandIndex() == brand && page.getSelectedFrameCategoryIndex() == category);
    }

    // ---- shared

    private void addLuxotticaReceipt(int pk, String number, int status) {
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
        pager.setCurrentItem(position, false);
        Host.idleUntil(() -> true);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView().findViewById(R.id.rvReceipt);
    }


    /** Taps Upload, then runs the upload service with the intent the screen started, as the device would. */
    private static <S extends android.app.IntentService> void upload(Activity screen, Class<S> service) throws Exception {
        screen.findViewById(R.id.tvUpload).performClick();
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedService();
        assertNotNull(started);
        assertEquals(service.getName(), started.getComponent().getClassName());
        S running = Robolectric.buildService(service, started).create().get();
        service.getMethod("onHandleIntent", Intent.class).invoke(running, started);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> List<F> pages(FragmentActivity screen, Class<F> type) {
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
        date.add(Calendar.DAY_OF_MONTH, days);
        return date;
    }

    private File picture(String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] served(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}
