/*
 * Finds the password form's views in a fragment's own view. requireView throws
 * IllegalStateException before onCreateView has returned a view or after that view is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_password_event

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import crimson.fullerton.rewardz.R

val Fragment.btnSubmit: Button get() = requireView().findViewById(R.id.btnSubmit)
val Fragment.llClose: LinearLayout get() = requireView().findViewById(R.id.llClose)
val Fragment.edPassword: EditText get() = requireView().findViewById(R.id.edPassword)
