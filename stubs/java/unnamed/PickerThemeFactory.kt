/* Stand-in for PrimeDatePicker's theme factory (the library is not served): the stand-in picker keeps the app's theme. */
package unnamed

import java.io.Serializable

class PickerThemeFactory(@Transient val owner: Any?) : Serializable

/** PrimeCalendar, the picker's date type. */
typealias DateTime = BaseCalendar
