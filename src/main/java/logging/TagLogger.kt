/*
 * Writes the message at info level to Android's log under the given tag.
 */
package logging

import android.util.Log

class TagLogger {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
