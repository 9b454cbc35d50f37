package unnamed

/** What BaseViewModel2.handleError reads from a failed call; code -1 when it could not tell. */
class ErrorInfo(val code: Int = -1, val status: String = "", val message: String = "")
