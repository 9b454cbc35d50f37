package unnamed

/** A value a view model posts once: how its request ended, the value, and a message. */
class ObservedValue<out T>(val status: Status, val value: T?, val message: String?)
