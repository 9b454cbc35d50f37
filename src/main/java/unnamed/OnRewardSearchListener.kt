/*
 * Single-method interface, so a Kotlin lambda can serve as the listener.
 */
package unnamed

/** Told which reward (its pk) was picked from the search results or the recently viewed rewards. */
fun interface OnRewardSearchListener {
    fun onRewardSelected(rewardPk: Int)
}
