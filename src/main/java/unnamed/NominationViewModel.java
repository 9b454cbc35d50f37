/*
 * Turns one Nomination item into display strings for a row view: each LiveData is derived from
 * `data` with Transformations.map and recomputes whenever a new Nomination is set. The title,
 * status and created strings get a trailing space appended, the icon URL is prefixed with the
 * app's base URL, and comment falls back to an empty string when null. nominationEvent starts
 * empty and is left for callers to post to.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.LiveData;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;
import kotlin.Triple;
import androidx.lifecycle.Transformations;

public final class NominationViewModel extends BaseViewModel<Nomination> {
    public final LiveData<String> nominationTitle;
    public final LiveData<String> nominationStatus;
    public final LiveData<String> nominationIconUrl;
    public final LiveData<String> createdLabel;
    public final LiveData<String> nominatorName;
    public final LiveData<String> comment;
    public final MutableLiveData<Event<Triple<String, Integer, String>>> nominationEvent;

    public NominationViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, NetworkHelper networkHelper) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        nominationEvent = new MutableLiveData<>();

        LiveData<String> map = Transformations.map(data, NominationViewModel::getNominationTitle);
        Intrinsics.checkNotNullExpressionValue(map, "map(data) { \"${it.nomination_title} \" }");
        nominationTitle = map;

        map = Transformations.map(data, NominationViewModel::getNominationStatus);
        Intrinsics.checkNotNullExpressionValue(map, "map(data) { \"${it.nomination_status} \"}");
        nominationStatus = map;

        map = Transformations.map(data, NominationViewModel::getNominationIconUrl);
        Intrinsics.checkNotNullExpressionValue(map, "map(data) { AppControlle\u2026rl + it.nomination_icon }");
        nominationIconUrl = map;

        map = Transformations.map(data, NominationViewModel::getCreatedLabel);
        Intrinsics.checkNotNullExpressionValue(map, "map(data) { \"${it.created} \"}");
        createdLabel = map;

        map = Transformations.map(data, NominationViewModel::getNominatorName);
        Intrinsics.checkNotNullExpressionValue(map, "map(data) { \"${it.nominator_name}\"}");
        nominatorName = map;

        // Unlike the fields above, this one has no checkNotNullExpressionValue guard; a null
        // comment maps to "" so observers never see null from it.
        comment = Transformations.map(data, nomination -> nomination.comment == null ? "" : nomination.comment);
    }

    public static final String getNominatorName(Nomination nomination) {
        // String.valueOf turns a null nominator name into the text "null" rather than throwing.
        return String.valueOf(nomination.nominator_name);
    }

    public static final String getCreatedLabel(Nomination nomination) {
        return nomination.created + " ";
    }

    public static final String getNominationIconUrl(Nomination nomination) {
        // Base URL and icon path are joined with no separator added; a null icon yields a URL
        // ending in "null".
        return AppController.getInstance().getBaseUrl() + nomination.nomination_icon;
    }

    public static final String getNominationStatus(Nomination nomination) {
        return nomination.nomination_status + " ";
    }

    public static final String getNominationTitle(Nomination nomination) {
        return nomination.nomination_title + " ";
    }

    @Override
    public void onCleared() {
    }
}
