/*
 * Phone field that regroups its digits as 3-4-4 with spaces after every edit; textEx returns the
 * number with the spaces removed.
 */
package com.melsanor.weight

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

// phone field shown as "138 0000 0000"
class PhoneEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    val textEx: String
        get() = text.toString().replace(" ", "")

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        // 13 characters hold 11 digits plus two spaces.
        filters = arrayOf(InputFilter.LengthFilter(13))
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val formatted = StringBuilder()
                // Non-digits are dropped and a space goes before the 4th and 8th digit, so
                // 13800000000 becomes 138 0000 0000.
                s.filter { it.isDigit() }.forEachIndexed { i, c -> formatted.append(if (i == 3 || i == 7) " $c" else "$c") }
                // The replace re-enters this watcher, which then finds nothing to change, so it
                // does not loop.
                if (formatted.toString() != s.toString()) {
                    s.replace(0, s.length, formatted)
                    setSelection(s.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
