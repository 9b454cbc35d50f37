package unnamed

/** Injects a BaseViewHolder: it sets the row's view model. */
interface ViewHolderComponent

/** The ViewHolderComponent each BaseViewHolder gets: the application's dependencies. */
class FeedViewHolderComponent(@JvmField val appComponent: ApplicationComponent) : ViewHolderComponent
