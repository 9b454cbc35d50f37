/*
 * Builds a FragmentComponent from an ApplicationComponent and a FragmentModule through a fluent
 * builder. The builder fails at build time if either part was not supplied.
 */
package unnamed

/** Injects a BaseFragment4: it sets the fragment's view model (and its other dependencies). */
interface FragmentComponent

/** The FragmentComponent DaggerFragmentComponent builds. */
class FragmentComponentImpl(@JvmField val appComponent: ApplicationComponent, @JvmField val fragmentModule: FragmentModule) :
    FragmentComponent

object DaggerFragmentComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var appComponent: ApplicationComponent? = null
        private var fragmentModule: FragmentModule? = null

        // Each setter returns the builder through apply, so the calls chain in any order before
        // build.
        fun appComponent(component: ApplicationComponent) = apply { appComponent = component }
        fun fragmentModule(module: FragmentModule) = apply { fragmentModule = module }
        // checkNotNull throws IllegalStateException with the given message. For example,
        // builder().appComponent(c).build() fails because the module was never set.
        fun build(): FragmentComponent = FragmentComponentImpl(
            checkNotNull(appComponent) { "ApplicationComponent must be set" },
            checkNotNull(fragmentModule) { "FragmentModule must be set" })
    }
}
