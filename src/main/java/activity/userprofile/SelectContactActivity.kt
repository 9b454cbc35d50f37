/*
 * Reads the phone rows into two parallel lists, shows the names in a plain ListView, and on a tap
 * returns RESULT_OK with that row's name and number, then finishes.
 */
package activity.userprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ArrayAdapter
import android.widget.ListView
import utils.BaseActivity

/** The device's contacts by name; the one tapped goes back as "name" and "phone". */
class SelectContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = ArrayList<String>()
        val phones = ArrayList<String>()
        // A null cursor leaves both lists empty, and use closes the cursor once the loop ends.
        contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Null becomes an empty string, so both lists grow together and one position
                // indexes them both.
                names.add(cursor.getString(0) ?: "")
                phones.add(cursor.getString(1) ?: "")
            }
        }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("name", names[position]).putExtra("phone", phones[position]))
            finish()
        }
        setContentView(list)
    }
}
