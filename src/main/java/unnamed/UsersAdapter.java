/*
 * RecyclerView adapter over a list of users that is tied to a parent lifecycle. It creates a
 * UserViewHolder for every view type.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import utils.base.BaseAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;

public final class UsersAdapter extends BaseAdapter {
    public UsersAdapter(Lifecycle parentLifeCycle, ArrayList users) {
        // Java requires the super call first, so the base adapter receives the arguments before
        // the null checks below run.
        super(parentLifeCycle, users);
        Intrinsics.checkNotNullParameter(parentLifeCycle, "parentLifeCycle");
        Intrinsics.checkNotNullParameter(users, "users");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is ignored; every row uses the same holder type.
        return new UserViewHolder(parent);
    }
}
