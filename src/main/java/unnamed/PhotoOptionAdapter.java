/*
 * Adapter over a list of image strings whose view holders all share one subject, so option events
 * that any row emits as string pairs reach whoever subscribes to photoOptionObservable.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import utils.base.BaseAdapter;
import androidx.lifecycle.Lifecycle;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import kotlin.Pair;

public final class PhotoOptionAdapter extends BaseAdapter {
    public final PublishSubject<Pair<String, String>> photoOptionSubject;
    public final Observable<Pair<String, String>> photoOptionObservable;

    public PhotoOptionAdapter(Lifecycle parentLifeCycle,
                              ArrayList<String> images,
                              PublishSubject<Pair<String, String>> photoOptionSubject) {
        super(parentLifeCycle, images);
        this.photoOptionSubject = photoOptionSubject;
        // The same subject is also exposed typed as an Observable, so that subscribers get the
        // events without a reference that can emit them.
        this.photoOptionObservable = photoOptionSubject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, and each holder is wired to the shared subject.
        return new FeedPhotoViewHolder(parent, photoOptionSubject);
    }
}
