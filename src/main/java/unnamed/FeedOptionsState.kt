package unnamed

/** What a row's options popup offers for one post: its index in the list, its id, and which options the user has. */
data class FeedOptionsState(
    val feedIndex: Int,
    val feedId: Int,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val canReport: Boolean,
    val postType: Int
)
