/*
 * An immutable pair; the enum names the question field and the four choice fields a check can
 * report on.
 */
package unnamed

/** The outcome of checking one field of a form: the field, and success or the error's string resource. */
class InfoWrapper(val field: Field, val result: ObservedValue<Int>) {
    enum class Field { ASK_SOMETHING, CHOICE1, CHOICE2, CHOICE3, CHOICE4 }
}
