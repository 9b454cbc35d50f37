/*
 * Gives a default LinearLayoutManager built on the fragment's context. Call it only once the
 * fragment is attached, because requireContext throws otherwise.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/** The fragment a FragmentComponent injects into. */
class FragmentModule(@JvmField val fragment: Fragment) {
    fun provideLinearLayoutManager() = LinearLayoutManager(fragment.requireContext())
}
