/*
 * Common shape for items that can be suggested: a numeric key and a display label.
 */
package unnamed

/** An item that can be suggested: its id and the name shown for it (FeedUserSearchModel implements it through DeleteConfig). */
interface BaseConfig {
    val pk: Int
    val displayName: String
}
