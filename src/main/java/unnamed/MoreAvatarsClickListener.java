/*
 * Keeps the adapter only for its context; every tap, whatever the view, opens the same drawer
 * section.
 */
package unnamed;

import android.view.View;

import fragment.NavigationDrawerFragment;

/** The "+n" circle after a greeting's avatars: opens what's on on its greetings, as "see all" does. */
public class MoreAvatarsClickListener implements View.OnClickListener {

    private final WhatsOnAdapter adapter;

    public MoreAvatarsClickListener(WhatsOnAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter's context must implement DrawerCallbacks, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((NavigationDrawerFragment.DrawerCallbacks) adapter.context).openSection(3, 2);
    }
}
