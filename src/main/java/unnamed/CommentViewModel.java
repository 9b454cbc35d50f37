/*
 * Derives a comment row's display values from one comment response. Each public LiveData is built
 * with Transformations.map from data, so a new comment in data recomputes these values for active
 * observers: the image URL, the author name, the first department, a local date or time, the
 * tagged content and the like state.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import static androidx.lifecycle.Transformations.map;

import android.text.SpannableString;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import utils.AppController;
import io.reactivex.disposables.CompositeDisposable;

public final class CommentViewModel extends BaseViewModel<CommentResponse> {

    public final LiveData<String> profileImgUrl;

    public final LiveData<String> fullName;

    public final LiveData<String> departmentName;

    public final LiveData<String> createdDate;

    public final LiveData<SpannableString> formattedContent;

    public final LiveData<Boolean> hasLiked;

    public final LiveData<Integer> likeCount;


    public CommentViewModel(@NonNull CompositeDisposable compositeDisposable, @NonNull SchedulerProvider schedulerProvider, @NonNull NetworkHelper networkHelper) {
        super(schedulerProvider, compositeDisposable, networkHelper);

        // Prefixes the app-wide image base URL, read again on every update, to the user's stored
        // profile image path.
        profileImgUrl = map(data, comment -> {
            String imgBaseUrl = AppController.getInstance().getImageBaseUrl();
            return imgBaseUrl + comment.commentedByUserInfo.profileImg;
        });
        fullName = map(data, comment -> comment.commentedByUserInfo.firstName + " " + comment.commentedByUserInfo.lastName);
        // Shows only the first department, or an empty string when the user has none.
        departmentName = map(data, comment -> {
            if (!comment.commentedByUserInfo.departments.isEmpty())
                return comment.commentedByUserInfo.departments.get(0).name;
            else
                return "";
        });
        createdDate = map(data, comment -> {
            String createdOn = comment.created_on;
            String formatted;
            // Converts the UTC timestamp to the local time zone before formatting.
            try {
                // Each zone is set right before use because these formatters are static fields of
                // DateFormatter, so their zone is otherwise whatever was last set on them.
                DateFormatter.utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = DateFormatter.utcFormat.parse(createdOn);
                DateFormatter.localFormat.setTimeZone(TimeZone.getDefault());
                String localDate = DateFormatter.localFormat.format(date);
                try {
                    Date localDateValue = DateFormatter.localFormat.parse(localDate);
                    // A comment from today shows only its time, and an older one shows its date,
                    // both in the device's default zone.
                    if (DateUtils.isToday(DateFormatter.dateFormat.parse(localDate).getTime())) {
                        formatted = DateFormatter.timeFormat.format(localDateValue);
                    } else {
                        formatted = DateFormatter.dateFormat.format(localDateValue);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A failed reparse of the local string yields an empty string, while an
                    // unparsable UTC timestamp falls to the zero placeholder below.
                    formatted = "";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                formatted = "00-00-0000 00:00";
            }
            return formatted;
        });
        formattedContent = map(data, comment -> checkForTag(comment.content));
        hasLiked = map(data, comment -> comment.hasLiked);
        likeCount = map(data, comment -> comment.likeCount);
    }

    public void clear() {

    }

}
