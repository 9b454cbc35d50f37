/*
 * toString returns the name, so logs and debuggers show the marker's label.
 */
package unnamed

/**
 * A named marker value; code compares it by identity.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = symbol
}
