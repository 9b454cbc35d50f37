package unnamed

import androidx.fragment.app.Fragment

/** Base of the plain (not injected) fragments: goBack leaves the fragment as the back key would. */
open class BaseFragment : Fragment() {

    open fun goBack() {
        requireActivity().onBackPressed()
    }
}
