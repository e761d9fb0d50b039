// Stand-in for the crash-reporting start: logs the kits it starts.
package a.a.a.a

import android.content.Context
import android.util.Log

object c_2 {
    fun a(context: Context, vararg kits: Any) =
            Log.i("CrashReporting", "start ${context.packageName} ${kits.map { it.javaClass.name }}")
}
