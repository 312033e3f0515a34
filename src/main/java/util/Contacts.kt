package util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/** The name and first phone number of a contact picked from the address book; null when it can't be read. */
fun readContact(context: Context, uri: Uri): Pair<String, String>? {
    val resolver = context.contentResolver
    var id: String? = null
    var name = ""
    resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) {
            id = it.getString(0)
            name = it.getString(1).orEmpty()
        }
    }
    val contactId = id ?: return null
    var number = ""
    resolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
        arrayOf(contactId),
        null,
    )?.use {
        if (it.moveToFirst()) number = it.getString(0).orEmpty().filter { c -> c.isDigit() }
    }
    return name to number
}
