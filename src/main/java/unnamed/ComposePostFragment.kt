/*
 * A bottom sheet that shows two choices and one department-only checkbox. Each choice starts its
 * own screen and then closes the sheet. The post screen gets the flag through createIntent, and
 * the poll screen gets it as an intent extra.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import crimson.fullerton.rewardz.R
import feeds.create.poll.CreatePollActivity
import feeds.create.post.CreatePostActivity

/** The feed's composer: it opens the post or the poll screen, shared with everyone or with the user's department only. */
class ComposePostFragment : BaseBottomSheet() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_compose_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val departmentOnly = view.findViewById<CheckBox>(R.id.cbDepartmentOnly)
        view.findViewById<View>(R.id.tvCreatePost).setOnClickListener {
            // The checkbox is read when the user taps, not when the sheet opens, so a later change
            // still counts.
            startActivity(CreatePostActivity.createIntent(requireContext(), postToDeptOnly = departmentOnly.isChecked))
            // The sheet closes after the screen has started, so it is not left open behind the new
            // screen.
            dismissSheet()
        }
        view.findViewById<View>(R.id.tvCreatePoll).setOnClickListener {
            startActivity(Intent(requireContext(), CreatePollActivity::class.java)
                .putExtra("is_shared_with_department_only", departmentOnly.isChecked))
            dismissSheet()
        }
    }
}
