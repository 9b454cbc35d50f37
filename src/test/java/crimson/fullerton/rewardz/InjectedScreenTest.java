/*
 * Checks that a DIBaseActivity subclass gets its view model through injectComponent, and that the
 * error the model posts while offline reaches the user as a toast. Screen casts the component it
 * is handed to ActivityComponentImpl. It takes the scheduler provider, disposables and network
 * helper from the application component and builds OnlineViewModel through a ViewModelFactory
 * keyed by the Kotlin class. The test removes the active network before the activity is set up, so
 * the check in loadData fails.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityComponent;
import unnamed.ActivityComponentImpl;
import unnamed.ApplicationComponent;
import unnamed.BaseViewModel2;
import unnamed.NetworkHelper;
import unnamed.SchedulerProvider;
import unnamed.ViewModelFactory;
import utils.base.DIBaseActivity;

/** A DIBaseActivity screen gets its view model from the activity component; the error it posts shows as a toast. */
@RunWith(RobolectricTestRunner.class)
public class InjectedScreenTest {

    /** Loads only when online: offline, BaseViewModel2 posts no_internet. */
    public static final class OnlineViewModel extends BaseViewModel2 {
        public OnlineViewModel(SchedulerProvider s, CompositeDisposable d, NetworkHelper n) {
            super(s, d, n);
        }

        @Override
        public void loadData() {
            // Only the check's side effect is wanted; its result is dropped, so nothing further
            // loads even when online.
            isNetworkAvailable();
        }
    }

    public static final class Screen extends DIBaseActivity<OnlineViewModel> {
        @Override
        public int getLayoutResId() {
            // setupViews below is empty, so this layout is inflated but never wired to anything.
            return R.layout.custom_toast;
        }

        @Override
        public void setupViews(Bundle savedInstanceState) {
        }

        @Override
        public void injectComponent(ActivityComponent component) {
            ActivityComponentImpl impl = (ActivityComponentImpl) component;
            ApplicationComponent app = impl.applicationComponent;
            // Scoped to the module's activity, so the provider hands back one OnlineViewModel per
            // activity; the factory lambda runs only when none exists yet.
            setViewModel(new ViewModelProvider(impl.activityModule.activity,
                    new ViewModelFactory<>(JvmClassMappingKt.getKotlinClass(OnlineViewModel.class),
                            () -> new OnlineViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())))
                    .get(OnlineViewModel.class));
        }
    }

    @Test(timeout = 60_000)
    public void offlineScreenShowsItsViewModelsError() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the active network before setup, so the screen starts offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertNotNull(screen.getViewModel());
        // The toast carries a custom view, so its text is read from R.id.textView inside that
        // view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        assertEquals(context.getString(R.string.no_internet), message.getText().toString());
    }
}
