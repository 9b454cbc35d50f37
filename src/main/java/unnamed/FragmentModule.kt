package unnamed

import androidx.fragment.app.Fragment

/** The fragment a FragmentComponent injects into. */
class FragmentModule(val fragment: Fragment)
