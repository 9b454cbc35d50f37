/*
 * Pads numbers up to 9 with a leading zero and, for locales whose language is "fa" or "ar", swaps
 * the digits for the characters held in digits.
 */
package unnamed

import java.util.Locale

object PersianDigits {
    private val digits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

    fun formatNumber(locale: Locale, value: Int): String {
        val isPersianLanguage = locale.language == "fa" || locale.language == "ar"

        // Example: 7 becomes "07", while 12 stays "12".
        val formattedNumber = if (value <= 9) "0$value" else (value).toString()

        return if (isPersianLanguage) toPersianDigits(formattedNumber) else formattedNumber
    }

    fun toPersianDigits(input: String): String {
        val output = StringBuilder()

        input.toCharArray().forEach { char ->
            if (char.isDigit()) {
                // Each digit character is used as an index into digits, so '3' picks the fourth
                // entry; every other character is copied unchanged.
                output.append(digits[char.toString().toInt()])
            } else {
                output.append(char)
            }
        }

        return output.toString()
    }
}
