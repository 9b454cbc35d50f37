package unnamed

/** Whether this text equals the other, as `==` compares them. */
fun String.isEqual(other: String?): Boolean = this == other
