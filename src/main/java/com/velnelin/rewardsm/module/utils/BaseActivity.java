/*
 * Applies a language kept in the default shared preferences to every activity that extends this
 * class, keeps the uiMode of configuration overrides, and offers a helper that hides the soft
 * keyboard. attachBaseContext runs first and wraps the context in the saved language, using the
 * device language when nothing is saved. applyOverrideConfiguration then rebuilds any override
 * from that localized base configuration.
 */
package com.velnelin.rewardsm.module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * Hides keyboard programmatically.
     * @param editText View on which keyboard appeared
     */
    public void hideKeyboard(EditText editText) {
        // A null editText gives a null window token, so the call still runs without a view.
        // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = editText == null ? null : editText.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Preserves uiMode while applying configuration overrides on it.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override's own uiMode is saved first because setTo copies every field of the base
        // configuration, uiMode and locale included. Restoring uiMode afterwards means only the
        // caller's uiMode differs from the localized base.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        // A null override reaches super unchanged.
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Applies the saved (or default) language to the activity.
     * @param newBase Base context for the application
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // The device's default language is the fallback when nothing is saved, for example "en" on
        // an English device.
        String language = Locale.getDefault().getLanguage();
        String selectedLanguage = PreferenceManager.getDefaultSharedPreferences(newBase).getString("Locale.Helper.Selected.Language", language);
        // Writing the value back stores the fallback on first launch, so later launches keep that
        // language even if the device language changes.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(newBase).edit();
        editor.putString("Locale.Helper.Selected.Language", selectedLanguage);
        editor.apply();

        //Update locale language using locale change code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // new Locale(selectedLanguage) keeps only a language, with no region.
            // Locale.setDefault changes the default for the whole process, so it is also the
            // fallback that the next attachBaseContext reads.
            Locale locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            newBase = newBase.createConfigurationContext(configuration);
        } else {
            // Below API 24, the existing Resources object is updated in place and the original
            // newBase is attached.
            Locale locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            Resources resources = newBase.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
