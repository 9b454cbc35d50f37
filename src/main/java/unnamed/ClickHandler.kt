/*
 * One call, openDrawer, lets a child screen open the host's drawer.
 */
package unnamed

/** The host of the rewards home (MainActivity): opens its navigation drawer. */
fun interface ClickHandler {
    fun openDrawer()
}
