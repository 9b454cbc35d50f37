/*
 * Extends the platform NumberPicker so its text and selection divider can be restyled from four
 * values shared in the companion object. Every child added through any addView overload is passed
 * to applyTextStyle. Values set before a picker is built therefore reach its own text views, while
 * values changed later reach only views passed to applyTextStyle again. The divider and
 * input-filter changes use reflection on NumberPicker's private fields and run only when the
 * caller invokes them.
 */
package com.aminography.primedatepicker.picker.component

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

internal class ColoredNumberPicker(context: Context) : NumberPicker(context) {

    companion object {
        /**
         * These values are shared by every instance. A null leaves the platform default for that
         * property untouched.
         */
        var textSize: Int? = null
        var textColor: Int? = null
        var typeface: Typeface? = null
        var dividerColor: Int? = null
    }

    /**
     * Below API 28, replaces the private selection divider drawable via reflection.
     */
    fun applySelectionDivider() {
        // From API 28 on, the loop is skipped, so dividerColor has no effect through this method
        // on those versions.
        if (Build.VERSION.SDK_INT < 28) {
            val pickerFields = NumberPicker::class.java.declaredFields
            for (pf in pickerFields) {
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    try {
                        // With no dividerColor, the field is made accessible but keeps its
                        // drawable.
                        dividerColor?.also {
                            pf.set(this, ColorDrawable(it))
                        }
                    } catch (e1: IllegalArgumentException) {
                        e1.printStackTrace()
                    } catch (e1: Resources.NotFoundException) {
                        e1.printStackTrace()
                    } catch (e1: IllegalAccessException) {
                        e1.printStackTrace()
                    }
                    break
                }
            }
        }
    }

    override fun addView(child: View) {
        // super.addView runs first so the child is attached before it is styled. Children that are
        // not TextViews pass through unchanged.
        super.addView(child)
        applyTextStyle(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        applyTextStyle(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        applyTextStyle(child)
    }

    fun applyTextStyle(child: View?) {
        if (child is TextView) {
            // The size is applied in raw pixels, so a value of 48 gives 48px text whatever the
            // screen density.
            textSize?.also { child.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            textColor?.also { child.setTextColor(it) }
            typeface?.also { child.typeface = it }
        }
    }

    /**
     * Uses mInputText control of internal NumberPicker to set its input filters to empty.
     * By doing this, the input filter on input EditText does not work and the EditText
     * can receive all characters.
     */
    fun removeInputFilters() {
        // getDeclaredField is not wrapped in a try, so if the field is absent the exception
        // reaches the caller.
        val inputText = NumberPicker::class.java.getDeclaredField("mInputText")
        inputText.isAccessible = true
        val numberPickerEditText = inputText[this] as EditText
        numberPickerEditText.filters = emptyArray()
    }
}
