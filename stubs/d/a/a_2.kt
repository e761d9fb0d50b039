// Stand-in for the app's logger: writes to Android's log.
package d.a

import android.util.Log

object a_2 {
    fun a(message: String) = Log.d("GifKey", message)

    fun a(t: Throwable) = Log.e("GifKey", t.toString(), t)
}
