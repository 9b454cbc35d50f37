/*
 * Maps a locale and calendar type to a text direction, and rewrites digits for Persian and Arabic
 * locales. Both findDirection functions apply the same table from either receiver: RTL only when
 * the language code is "fa" or "ar" and the calendar is Urdu or Hijri, and LTR in every other
 * case. localizeNumber and localizeDigits share one per-character swap through persianDigits. They
 * differ only in whether they start from an Int or a String.
 */
package unnamed

import java.util.Locale

fun CalendarType.findDirection(locale: Locale): TextDirection {
    // LTR is the fallback, so any language other than "fa" or "ar" keeps it without entering a
    // branch; for example, English with Hijri stays LTR.
    var textDirection = TextDirection.LTR
    when (locale.language) {
        "fa" -> {
            when (this) {
                CalendarType.Gregorian -> {
                    textDirection = TextDirection.LTR
                }
                CalendarType.Urdu, CalendarType.Hijri -> {
                    textDirection = TextDirection.RTL
                }
                CalendarType.BikramSambat -> {
                    textDirection = TextDirection.LTR
                }
            }
        }
        "ar" -> {
            when (this) {
                CalendarType.Gregorian -> {
                    textDirection = TextDirection.LTR
                }
                CalendarType.Urdu, CalendarType.Hijri -> {
                    textDirection = TextDirection.RTL
                }
                CalendarType.BikramSambat -> {
                    textDirection = TextDirection.LTR
                }
            }
        }
    }
    return textDirection
}


fun Locale.findDirection(calendarType: CalendarType): TextDirection {
    var textDirection = TextDirection.LTR
    when (language) {
        "fa" -> {
            when (calendarType) {
                CalendarType.Gregorian -> {
                    textDirection = TextDirection.LTR
                }
                CalendarType.Urdu, CalendarType.Hijri -> {
                    textDirection = TextDirection.RTL
                }
                CalendarType.BikramSambat -> {
                    textDirection = TextDirection.LTR
                }
            }
        }
        "ar" -> {
            when (calendarType) {
                CalendarType.Gregorian -> {
                    textDirection = TextDirection.LTR
                }
                CalendarType.Urdu, CalendarType.Hijri -> {
                    textDirection = TextDirection.RTL
                }
                CalendarType.BikramSambat -> {
                    textDirection = TextDirection.LTR
                }
            }
        }
    }
    return textDirection
}

/**
 * Indexed by digit value 0 to 9, so the character at position n stands for the digit n.
 */
@JvmField
val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

fun localizeNumber(number: Int, locale: Locale): String {
    // Int.toString gives ASCII digits and a possible leading minus; for example, -42 under "fa"
    // keeps '-' and maps '4' and '2' to persianDigits[4] and persianDigits[2].
    var result = number.toString()
    when (locale.language) {
        "fa", "ar" -> {
            val builder = StringBuilder()
            for (element in result.toCharArray()) {
                if (element.isDigit()) {
                    builder.append(persianDigits[element.toString().toInt()])
                } else {
                    builder.append(element)
                }
            }
            result = builder.toString()
        }
    }
    return result
}

fun String.localizeDigits(locale: Locale): String {
    var result = this
    when (locale.language) {
        "fa", "ar" -> {
            val builder = StringBuilder()
            // Non-digit characters such as separators or letters are copied unchanged, so "3.5 km"
            // keeps its dot, space and letters.
            for (element in toCharArray()) {
                if (element.isDigit()) {
                    builder.append(persianDigits[element.toString().toInt()])
                } else {
                    builder.append(element)
                }
            }
            result = builder.toString()
        }
    }
    return result
}
