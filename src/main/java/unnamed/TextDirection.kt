/*
 * Two constants, left-to-right and right-to-left, with no other data.
 */
package unnamed

/** The direction a locale writes a calendar's text in. */
enum class TextDirection {
    LTR, RTL
}
