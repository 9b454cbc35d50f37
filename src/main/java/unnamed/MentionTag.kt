/*
 * toString uses only id and text; start and end are kept for callers and never read in this class.
 */
package unnamed

/** A mention of a user in a post's or comment's text, as it travels to the server: <user id="5">Name</user>. start and end are where the name stood in the typed text. */
class MentionTag(val id: Int, val text: String, val start: Int, val end: Int) {
    override fun toString() = "<user id=\"$id\">$text</user>"
}
