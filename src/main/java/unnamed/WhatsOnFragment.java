/*
 * Shows the what's on screen: each resume clears the shared response cache, requests the what's on
 * data and, through onSuccess, parses the JSON reply into per-section arrays in that static cache
 * before building the tab list for the dynamic list view. A local broadcast named
 * steps_receive_intent, heard only while resumed, repeats that clear-and-reload. onAttach must run
 * before the other callbacks, since they use its context, and onCreateView must run before
 * onSuccess, which reads the session manager and step limit it sets.
 */
package unnamed;

import activity.userprofile.MainActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import crimson.fullerton.rewardz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;
import utils.DynamicListView;

public class WhatsOnFragment extends Fragment implements RestCallback {

    public Context context;
    public ThemeHelper sessionManager;
    public String stepsValue;
    /**
     * The fixed English locale keeps the month/day/year output independent of the device's locale
     * settings.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    public DynamicListView listView;
    public WhatsOnAdapter adapter;

    public ArrayList<String> tabs = new ArrayList<>();

    /**
     * Static, so every instance of this fragment shares one cache; it is cleared on each resume
     * and each steps broadcast before a new load.
     */
    public static HashMap<String, JSONArray> cachedResponses = new HashMap<>();
    /**
     * Never reset between responses: each step key adds its value to the single stepsObject and
     * appends that same object again, so three step keys leave three references to one object
     * holding all three values.
     */
    public JSONArray stepsArray = new JSONArray();
    public JSONObject stepsObject = new JSONObject();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    public WhatsOnFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.whats_on, container, false);
        sessionManager = ThemeHelper.getInstance(getActivity());
        stepsValue = sessionManager.getStepActivityLimit();
        listView = rootView.findViewById(R.id.listview);
        Date today = new Date();
        try {
            String str = dateFormat.format(today);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(str));
            c.add(Calendar.DAY_OF_YEAR, 1);  // number of days to add
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Fit sync starts only when the step limit is neither "0" nor empty, Fit is not yet
        // connected and the is_google_fit_enabled preference, false by default, is set.
        if (!stepsValue.equals("0") && !stepsValue.equals("")) {
            if(!AppController.getInstance().isFitConnected()){
                if(AppController.getInstance().sharedPreferences.getBoolean("is_google_fit_enabled",false)){
                    MainActivity.instance.startGoogleFitSync();
                }
            }
        }
        return rootView;
    }

    @Override
    public void onSuccess(Response response, ApiRequest.RequestType requestType) {
        // Only the what's on response is parsed; every other type is ignored.
        if (requestType == ApiRequest.RequestType.WHATS_ON) {
            String result = response.body().toString();
            try {
                JSONObject parsedResponse = new JSONObject(result);

                // Stored before the key loop because JSONObject key order is not guaranteed, so
                // the greetings branch sees this response's flag whenever the response carries
                // one.
                if(parsedResponse.has("show_greetings")){
                    sessionManager.setShowGreetings(parsedResponse.getInt("show_greetings"));
                }

                Iterator<String> keys = parsedResponse.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // show_greetings was handled above and badge_counter is dropped.
                    if (!key.equals("show_greetings") && !key.equals("badge_counter")) {

                        if (key.equals("greetings")) {
                            // The single greetings object is wrapped in a one-element array so
                            // every cache entry is a JSONArray.
                            if(sessionManager.getShowGreetings() == 1) {
                                JSONObject obj = parsedResponse.getJSONObject("greetings");
                                JSONArray arr = new JSONArray();
                                arr.put(obj);

                                cachedResponses.put(key, arr);
                            }

                        } else if (key.equalsIgnoreCase("average_steps") || key.equalsIgnoreCase("daily_steps") || key.equalsIgnoreCase("step_tracker")) {
                            stepsObject.put(key, parsedResponse.getString(key));
                            stepsArray.put(stepsObject);

                        } else if (key.equals("step_activity_limit") || key.equals("organization_details")) {

                            // step_activity_limit is matched only so it skips the array branch; it
                            // stores nothing.
                            if (key.equals("organization_details")) {
                                JSONObject logoDetailsObj = parsedResponse.getJSONObject(key);
                                sessionManager.setLogoUrl(logoDetailsObj.getString("logo"));
                            }


                        } else {
                            // Any other key must hold an array; otherwise getJSONArray throws and
                            // the catch below abandons the remaining keys and the tab rebuild.
                            JSONArray data = parsedResponse.getJSONArray(key);
                            cachedResponses.put(key, data);
                        }

                    }

                }


                // The steps entry is cached under the same condition that adds the steps tab
                // below.
                if (!stepsValue.equals("0") && !stepsValue.trim().equals("")) {
                    cachedResponses.put("steps", stepsArray);
                }


                // A null activity means the fragment was detached before the reply arrived, so the
                // view is left alone.
                if (getActivity() != null) {
                    // Clear the tabs
                    tabs.clear();
                    // Tab order is optional steps, events, announcements, optional greetings; e.g.
                    // limit "5000" with show_greetings 1 gives four tabs, limit "0" with greetings
                    // off gives two.
                    if (!stepsValue.equals("0") && !stepsValue.trim().equals("")) {
                        tabs.add("steps");
                    }
                    tabs.add("events");
                    tabs.add("announcements");
                    if(sessionManager.getShowGreetings() == 1) {
                        tabs.add("greetings");
                    }

                    // Create the dynamic list view
                    adapter = new WhatsOnAdapter(context, R.layout.whats_on_adapter, tabs);
                    listView.setItemsInList(tabs);
                    listView.setAdapter(adapter);
                    // 1 is ListView.CHOICE_MODE_SINGLE.
                    listView.setChoiceMode(1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiRequest.RequestType requestType) {
        // context is cast to Activity, relying on onAttach having stored the host activity.
        String message = throwable.getLocalizedMessage();
        AppController.getInstance().showAlert((Activity) context, true,
                getString(R.string.error), message);
    }

    /**
     * Registered only between onResume and onPause, so broadcasts while paused trigger no reload.
     */
    public BroadcastReceiver stepsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cachedResponses.clear();
            loadWhatsHappening();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stepsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the request drops entries from an earlier load or another instance.
        cachedResponses.clear();
        LocalBroadcastManager.getInstance(context).registerReceiver(stepsReceiver,
                new IntentFilter("steps_receive_intent"));

        if (AppController.isNetworkAvailable()) {
            loadWhatsHappening();
        } else {
            AppController.getInstance().showAlert(getActivity(), true,
                    getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    public final void loadWhatsHappening() {
        if (AppController.isNetworkAvailable()) {
            // The WHATS_ON request type routes the reply to the parsing branch of onSuccess, with
            // this fragment as the callback.
            RestService.getInstance(this.context).getWhatsHappening(AppController.getInstance().getHeaders(),
                    new MyCallback(context, this, true,
                            context.getString(R.string.loading_data), ApiRequest.RequestType.WHATS_ON));
        } else {
            AppController.getInstance().showAlert(getActivity(), true,
                    getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }


}
