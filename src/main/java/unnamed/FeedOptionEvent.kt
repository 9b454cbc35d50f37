package unnamed

/** A row's request to its screen: the action (1 delete, 2 report, 3 edit, 4 claps, 5 clap, 6 comment), the row's index, the post's id, and whether it is a poll. */
class FeedOptionEvent(@JvmField val action: Int, @JvmField val feedIndex: Int, @JvmField val feedId: Int, @JvmField val isPoll: Boolean)
