/*
 * The fields are mutable and exposed through @JvmField so Java sees plain fields; FilterModel and
 * StrengthFilter are this same type.
 */
package unnamed

import java.io.Serializable

/** A ticked or unticked appreciation filter: a strength (its slug) or an organisation (its pk). */
class SelectedFilter(@JvmField var selected: Boolean, @JvmField var slug: String?, @JvmField var pk: String?) : Serializable

typealias FilterModel = SelectedFilter

typealias StrengthFilter = SelectedFilter
