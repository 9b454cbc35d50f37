package unnamed

/** The text typed into a form row, and that row's position. */
data class AnswerEntry(val text: String, val position: Int)
