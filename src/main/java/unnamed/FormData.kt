/*
 * Each instance is immutable, and the enum lists the two form parts a check can report on.
 */
package unnamed

/** The outcome of checking one part of the post form: the part, and success or the error's string resource. */
class FormData(val type: DiFormType, val result: ObservedValue<Int>) {
    enum class DiFormType { TITLE, AT_LEAST_ONE_ENTRY }
}
