/*
 * Builds the settings screen. It tints the logout button and preference switches with the theme
 * colour, and it wires navigation, logout, live chat, email, FAQ and tutorial actions.
 * onCreateView asks for the current privacy settings (only when online) and for the
 * customer-support details (always). Both replies come back through onSuccess or onFailure, keyed
 * by request type. The loaded flag links those callbacks to the switch listeners, so that values
 * filled in from the server are not sent straight back. supportEmail, faqUrl and tutorialUrl stay
 * null until the support reply is parsed, and their buttons check them before acting.
 */
package unnamed;

import activity.userprofile.ChangePassword;
import activity.userprofile.HowToEarnPoints;
import activity.userprofile.MainActivity;
import activity.userprofile.SplashPage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

public class SettingsFragment extends BaseFragment implements RestCallback {

    /**
     * Stored in onAttach. The casts below to Activity, FragmentActivity and MainActivity require
     * the host to be a MainActivity.
     */
    public Context context;

    /**
     * Updates are held back until the current privacy settings have been applied or that request
     * has failed. While this is false, toggling the birthday or appreciation switch sends nothing.
     * If the device is offline when the view is created, the request is never made and the flag
     * stays false.
     */
    public boolean loaded=false;
    public ArrayList<Object> items = new ArrayList<Object>();
    public Switch  bdayPublicSwitch ;
    public Switch appreciationSwitch;
    public TableRow biometricRow;
    public Switch biometricSwitch;
    public TextView biometricLabel;
    public Spinner languageSpinner;
    public TextView languageLabel;
    /**
     * Set by any touch on the spinner, so that a selection made without a touch never triggers a
     * language change and app restart.
     */
    public boolean languageTouched=false;
    /**
     * Filled from the customer-support reply. The click handlers treat null, blank and the literal
     * text "null" alike, as not available.
     */
    public String supportEmail=null;
    public String faqUrl=null;
    public String tutorialUrl=null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // The theme colour string must be accepted by Color.parseColor, which throws on an unknown
        // format; it colours the logout button and the checked state of the switches.
        ThemeHelper themeColors= ThemeHelper.getInstance(context);
        final String color=themeColors.getThemeColor();

        LinearLayout menu_panel = (LinearLayout) view.findViewById(R.id.menupanel);
        RelativeLayout changePassword = (RelativeLayout) view.findViewById(R.id.rlChangePwd);
        languageSpinner = (Spinner)  view.findViewById(R.id.spinner);
        languageLabel= (TextView)  view.findViewById(R.id.tvLblChooseLanguage);
        RelativeLayout howToEarn = (RelativeLayout) view.findViewById(R.id.rlHowToEarPoints);
        // hide HTEP option if HTE not enabled
        if (themeColors.isHowToEarnDisabled()) howToEarn.setVisibility(View.GONE);
        RelativeLayout faq_button = (RelativeLayout) view.findViewById(R.id.rlFAQ);
        RelativeLayout tutorial_button = (RelativeLayout) view.findViewById(R.id.rlTutorial);
        RelativeLayout liveChat = (RelativeLayout) view.findViewById(R.id.rlLiveChat);
        RelativeLayout emailUs = (RelativeLayout) view.findViewById(R.id.rlEmailUs);
        RelativeLayout sendLogs = (RelativeLayout) view.findViewById(R.id.rlSendLogs);
        TextView lblSecurity = (TextView) view.findViewById(R.id.tvLblSecurity);
        biometricRow = (TableRow)view.findViewById(R.id.tr_biometric);
        // HIDE BIOMETRIC DEFAULT
        biometricRow.setVisibility(View.GONE);

        // MainActivity.drawer is reached statically, so this handler works only while that drawer
        // exists.
        menu_panel.setOnClickListener(v -> MainActivity.drawer.openDrawer(Gravity.START));
        changePassword.setOnClickListener(v -> {

            Intent intent = new Intent(getActivity(), ChangePassword.class);
            intent.putExtra("changing_within_app",true);
            startActivity(intent);
        });
        howToEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HowToEarnPoints.class);
                startActivity(intent);
            }
        });

        Button button = (Button) view.findViewById(R.id.btnLogout);

        // A rounded background with a radius of 8 pixels, filled with the theme colour, replaces
        // the button's default background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(8);
        button.setBackground(background);
        button.setOnClickListener(v -> {
            if (AppController.isNetworkAvailable()) {
                // The shared logout flag is raised before LogoutTask is constructed. No reference
                // to the task is kept.
                ApiRequest.logoutInProgress = true;
                new LogoutTask((Activity) context, false);
            } else {
                AppController.getInstance().showColoredAlert((FragmentActivity) context, android.R.color.holo_red_light, getString(R.string.error),
                        getString(R.string.no_internet_connection));
            }
        });
        // hide send logs
        sendLogs.setVisibility(View.GONE);
        // hide the language spinner & label
        languageSpinner.setVisibility(View.GONE);
        languageLabel.setVisibility(View.GONE);

        TableRow bdayRow=(TableRow)view.findViewById(R.id.tr_bday);
        TableRow appreciationRow=(TableRow)view.findViewById(R.id.tr_appreciate);

        TextView lblPrefs = (TextView) view.findViewById(R.id.tvLblPreference);
        // show appreciation row only if appreciation is enabled
        if (themeColors.getAppreciationSetting() !=0  ) {

            if (themeColors.getAppreciationSetting() !=0) {
                appreciationRow.setVisibility(View.VISIBLE);
            }
        } else {
            // A zero appreciation setting hides the row; any other value shows it.
            appreciationRow.setVisibility(View.GONE);
        }
        // SHOW BIRTHDAY DEFAULT
        bdayRow.setVisibility(View.VISIBLE);

        bdayPublicSwitch= (Switch)view.findViewById(R.id.switch_bday_public);
        appreciationSwitch= (Switch)view.findViewById(R.id.switch_appreciation_public);
        biometricLabel  = (TextView)view.findViewById(R.id.tv_biometric);
        biometricSwitch = (Switch)view.findViewById(R.id.switch_biometric);

        // ColorStateList uses the first state set that matches. Unchecked (the negated
        // state_checked attribute) maps to light grey, and checked maps to the theme colour.
        final int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };
        //setColor
        final int[] colors = new int[] {
                Color.LTGRAY ,
                Color.parseColor(color)
        };
        final ColorStateList colorStateList = new ColorStateList(states, colors);
        // Tinting the thumb and track with setTintList needs API 21 or higher, so older devices
        // keep the default switch colours.
        if(Build.VERSION.SDK_INT >= 21)
        {
            appreciationSwitch.getThumbDrawable().setTintList(colorStateList);
            appreciationSwitch.getTrackDrawable().setTintList(colorStateList);
            bdayPublicSwitch.getThumbDrawable().setTintList(colorStateList);
            bdayPublicSwitch.getTrackDrawable().setTintList(colorStateList);
            biometricSwitch.getThumbDrawable().setTintList(colorStateList);
            biometricSwitch.getTrackDrawable().setTintList(colorStateList);
        }

        // getBiometricType must not return null, because equalsIgnoreCase is called on its result.
        // The finger-print and face-id types set the label and the stored enabled state. An empty
        // type hides the label and switch. Any other value leaves them as laid out.
        String biometricType=((MainActivity) context).getBiometricType();
        if (biometricType.equalsIgnoreCase("finger-print")) {
            biometricLabel.setText(R.string.biometric_finger_print);
            biometricSwitch.setChecked(ThemeHelper.getInstance(context).isBiometricEnabled());
        } else if (biometricType.equalsIgnoreCase("face-id")) {
            biometricLabel.setText(R.string.biometric_face_id);
            biometricSwitch.setChecked(ThemeHelper.getInstance(context).isBiometricEnabled());
        } else if (biometricType.equalsIgnoreCase("")) {
            biometricRow.setVisibility(View.GONE);
            biometricLabel.setVisibility(View.GONE);
            biometricSwitch.setVisibility(View.GONE);
        }

        bdayPublicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checked changes, including those made by setChecked when the server reply is
                    // applied, reach the server only once loaded is true. The new state becomes
                    // the value of is_dob_public.
                    if(loaded)
                    {
                        updatePrivacySetting(SettingsFragment.this, "is_dob_public",b);
                    }

            }
        });

        appreciationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Sends hide_appreciation with the switch's checked value, under the same loaded
                // rule as the birthday switch.
                if(loaded)
                {
                    updatePrivacySetting(SettingsFragment.this, "hide_appreciation",b);
                }

            }
        });
        // This is a click listener rather than a checked-change listener, so the setChecked calls
        // above don't fire it. The choice is only stored locally through ThemeHelper.
        biometricSwitch.setOnClickListener(v -> ThemeHelper.getInstance(context).setBiometricEnabled(biometricSwitch.isChecked()));

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Positions map to language codes: 0 en, 1 th, 2 zh, 3 vi, 4 ms. Any other
                // position does nothing.
                if(languageTouched) {
                    switch (position) {
                        case 1:
                            changeLanguage(SettingsFragment.this, "th");
                            break;
                        case 2:
                            changeLanguage(SettingsFragment.this, "zh");
                            break;
                        case 3:
                            changeLanguage(SettingsFragment.this, "vi");
                            break;
                        case 4:
                            changeLanguage(SettingsFragment.this, "ms");
                            break;
                        case 0:
                            changeLanguage(SettingsFragment.this, "en");
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // live chat
        liveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the chat opens, the Freshchat user's first name, last name and email are
                // refreshed from the values ThemeHelper holds.
                FreshchatUser user = Freshchat.getInstance(context).getUser();
                user.setFirstName(ThemeHelper.getInstance(context).getFirstName());
                user.setLastName(ThemeHelper.getInstance(context).getLastName());
                user.setEmail(ThemeHelper.getInstance(context).getEmail());
                Freshchat.getInstance(context).setUser(user);

                ArrayList<String> tags = new ArrayList<String>();
                tags.add("inbox");
                // Only conversations tagged "inbox" are listed, and "Inbox" is the title of the
                // filtered view.
                ConversationOptions conversationOptions = new ConversationOptions().filterByTags(tags, "Inbox");
                Freshchat.showConversations(context.getApplicationContext(), conversationOptions);
            }
        });


        languageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                languageTouched=true;
                // Returning false leaves the touch unconsumed, so the spinner still opens as
                // usual.
                return false;
            }
        });
        // go to email us
        emailUs.setOnClickListener(v -> {
            // only execute this stuff if a correct support email has been obtained
            if(supportEmail!=null && !supportEmail.equals("null") && !supportEmail.trim().equals("")) {
                // With SENDTO and a bare mailto: URI, the recipient has to be given through
                // EXTRA_EMAIL as a one-element array.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                // This second EXTRA_TEXT replaces the one put just before, so the body comes from
                // R.string.intent_message.
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.intent_message));
                try {
                    // If no activity can handle the chooser intent, startActivity throws
                    // ActivityNotFoundException, and the handler turns it into a no-email-client
                    // alert.
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                } catch (ActivityNotFoundException e) {
                    AppController.getInstance().showAlert((Activity)context,true,getString(R.string.error),
                            getString(R.string.no_email_client_installed));
                }
            }
        });
        // go to FAQ
        faq_button.setOnClickListener(v -> {
            // With a missing, blank or "null" FAQ URL the tap does nothing. The tutorial button
            // shows an alert in the same case.
            if(faqUrl!=null && !faqUrl.equals("null") && !faqUrl.trim().equals("")) {
                Intent faqIntent = new Intent(Intent.ACTION_VIEW);
                faqIntent.setData(Uri.parse(faqUrl));
                startActivity(faqIntent);
            }
        });
        // go to tutorial videos
        tutorial_button.setOnClickListener(v -> {
            // The URL is passed to ACTION_VIEW unchecked beyond being non-empty, so any installed
            // handler for its scheme may open it.
            if(tutorialUrl!=null && !tutorialUrl.equals("null") && !tutorialUrl.trim().equals("")) {
                Intent tutorialIntent = new Intent(Intent.ACTION_VIEW);
                tutorialIntent.setData(Uri.parse(tutorialUrl));
                startActivity(tutorialIntent);
            } else {
                AppController.getInstance().showAlert((Activity)context,true,context.getString(R.string.error),
                        context.getString(R.string.tutorial_not_available));
            }

        });
        // get the current prefs
        if(AppController.isNetworkAvailable()) {
            // loaded is cleared before the request so that filling the switches from the reply
            // does not echo updates back to the server.
            loaded=false;
            RestService.getInstance(context).getPrivacySettings(AppController.getInstance().getHeaders(), new MyCallback<>(context, this, true,
                    context.getString(R.string.processing), ApiRequest.RequestType.CURRENT_PRIVACY_SETTINGS));
        } else  {
            AppController.getInstance().showAlert((Activity)context,true,context.getString(R.string.error),context.getString(R.string.no_internet_connection));
        }
        // get info for support email address, faq & tutorial url's
        RestService.getInstance(context).getCustomerSupport(AppController.getInstance().getHeaders(), new MyCallback<>(context, this, true,
                getString(R.string.loading_data), ApiRequest.RequestType.CUSTOMER_SUPPORT));
        return view;
    }

    // update a privacy-type setting
    public static void updatePrivacySetting(SettingsFragment fragment, String type, boolean b) {
        // Sends a one-entry map such as {"is_dob_public": true}. The reply returns to the fragment
        // as PRIVACY_SETTINGS, which shows a success or error alert.
        if(AppController.isNetworkAvailable()) {
            HashMap<String, Boolean> urlParams = new HashMap<>();
            urlParams.put(type, b);
            RestService.getInstance(fragment.context).setPrivacySettings(AppController.getInstance().getHeaders(), urlParams, new MyCallback<>(fragment.context, fragment, true,
                    fragment.context.getString(R.string.processing), ApiRequest.RequestType.PRIVACY_SETTINGS));
        } else  {
            AppController.getInstance().showAlert((Activity)fragment.context,true,fragment.context.getString(R.string.error),
                    fragment.context.getString(R.string.no_internet_connection));
        }
    }

    // change the shared-pref language preference & reload the app
    public static void changeLanguage(SettingsFragment fragment, String newLang) {
        // set language
        ThemeHelper.setLanguage(fragment.context, newLang);

        // After the language is stored, the host MainActivity is finished and SplashPage starts in
        // a new, cleared task, so the app restarts from its splash screen.
        Intent intent = new Intent(fragment.context, SplashPage.class);
        ((MainActivity) fragment.context).finish();
        fragment.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType apiRequestType) {
        // Only PRIVACY_SETTINGS failures show an alert. A CURRENT_PRIVACY_SETTINGS failure just
        // sets loaded, so the switches can still send updates without having been filled. A
        // CUSTOMER_SUPPORT failure is silent and leaves the support fields null.
        switch (apiRequestType) {
            case PRIVACY_SETTINGS:
                AppController.getInstance().showAlert((Activity)context,true,context.getString(R.string.error),
                        String.format("%s %s",context.getString(R.string.something_went_wrong),t.getLocalizedMessage()));
                break;

            case CURRENT_PRIVACY_SETTINGS:
                loaded=true;
                break;
        }
    }


    @Override
    public void onSuccess(Response response, ApiRequest.RequestType apiRequestType) {
        switch (apiRequestType) {
            case PRIVACY_SETTINGS:
                AppController.getInstance().showAlert((Activity)context,false,context.getString(R.string.success),
                        context.getString(R.string.new_settings_updated));
                break;
            case CUSTOMER_SUPPORT:
                // parse out the support email address, faq & tutorial url's
                try {
                    // The body is turned back into text with toString() and parsed again. The
                    // support details come from the first element of results: email is required,
                    // while faq and tutorial are optional and keep their previous values when
                    // absent.
                    JSONObject j_obj = new JSONObject(response.body().toString());
                    JSONArray jArr=j_obj.getJSONArray("results");
                    JSONObject j_obj2=jArr.getJSONObject(0);
                    supportEmail=j_obj2.getString("email");
                    if (j_obj2.has("faq")) {
                        faqUrl = j_obj2.getString("faq");
                    }
                    if (j_obj2.has("tutorial")) {
                        tutorialUrl = j_obj2.getString("tutorial");
                    }
                } catch (JSONException e) {
                    // A parse error, such as an empty results array or a missing email, is only
                    // logged. Fields assigned before the error keep their new values.
                    e.printStackTrace();
                }
                break;
            case CURRENT_PRIVACY_SETTINGS:
                // parse out and populate the current settings retrieved
                try {
                    // Both keys are required. The switches are set before loaded becomes true, so
                    // their listeners don't send the values back. If parsing fails, loaded stays
                    // false and the switches never send updates.
                    JSONObject j_obj = new JSONObject(response.body().toString());
                    appreciationSwitch.setChecked(j_obj.getBoolean("hide_appreciation"));
                    bdayPublicSwitch.setChecked(j_obj.getBoolean("is_dob_public"));
                    loaded=true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
