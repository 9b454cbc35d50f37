package unnamed

/** How a request ended, carried by ObservedValue. */
enum class Status { SUCCESS, ERROR }
