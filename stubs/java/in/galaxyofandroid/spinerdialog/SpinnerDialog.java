/*
 * Stand-in for SpinnerDialog (in.galaxyofandroid.spinerdialog, not served here): a dialog with a
 * title, a search box that narrows its list of items, and a close button; the item picked is
 * handed to the bound listener with its index in the full list.
 */
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class SpinnerDialog {
    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private final int animation;
    private final String closeTitle;
    private boolean cancellable;
    private boolean showKeyboard;
    private OnSpinerItemClick listener;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title, int animation, String closeTitle) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.animation = animation;
        this.closeTitle = closeTitle;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void bindOnSpinerListener(OnSpinerItemClick listener) {
        this.listener = listener;
    }

    public void showSpinerDialog() {
        ArrayAdapter<String> shown = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(activity);
        ListView list = new ListView(activity);
        list.setAdapter(shown);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setNegativeButton(closeTitle, null).setCancelable(cancellable).create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.clear();
                for (String item : items) {
                    // Matches the typed text anywhere in an item, ignoring case; the library
                    // filters through ArrayAdapter, which matches only the start of an item or of
                    // one of its words.
                    if (item.toLowerCase().contains(s.toString().toLowerCase())) shown.add(item);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String item = shown.getItem(position);
            if (listener != null) listener.onClick(item, items.indexOf(item));
            dialog.dismiss();
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = animation;
            if (!showKeyboard) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        dialog.show();
    }
}
