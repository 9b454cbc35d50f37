package utils;

/** The app's screens share the rewards module's base: saved language, hideKeyboard. */
public class BaseActivity extends com.velnelin.rewardsm.module.utils.BaseActivity {
}
