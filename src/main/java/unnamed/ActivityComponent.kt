/*
 * Builds an ActivityComponent from an ApplicationComponent and an ActivityModule through a chained
 * builder, and ActivityComponentImpl only holds both as JVM fields.
 */
package unnamed

/** Injects a DIBaseActivity: it sets the screen's view model (and its other dependencies). */
interface ActivityComponent

/** The ActivityComponent DaggerActivityComponent builds. */
class ActivityComponentImpl(@JvmField val applicationComponent: ApplicationComponent, @JvmField val activityModule: ActivityModule) :
    ActivityComponent

object DaggerActivityComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var applicationComponent: ApplicationComponent? = null
        private var activityModule: ActivityModule? = null

        fun applicationComponent(component: ApplicationComponent) = apply { applicationComponent = component }
        fun activityModule(module: ActivityModule) = apply { activityModule = module }
        // Throws IllegalStateException with the matching message if either setter was never
        // called, so both setters must run before build, in any order.
        fun build(): ActivityComponent = ActivityComponentImpl(
            checkNotNull(applicationComponent) { "ApplicationComponent must be set" },
            checkNotNull(activityModule) { "ActivityModule must be set" })
    }
}
