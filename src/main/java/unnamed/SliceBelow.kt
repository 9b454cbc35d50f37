package unnamed

/** The items from index start on: a receipt's attachments below its own picture, which comes first. */
fun <T> List<T>.sliceBelow(start: Int): List<T> = drop(start)
