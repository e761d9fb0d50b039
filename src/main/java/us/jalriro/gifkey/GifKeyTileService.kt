/*
 * A Quick Settings tile that opens MainActivity when tapped. The new-task flag is needed because
 * the activity is started from a service context, not from another activity.
 */
package us.jalriro.gifkey

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService

@TargetApi(Build.VERSION_CODES.N)
class GifKeyTileService : TileService() {
    override fun onClick() {
        super.onClick()
        val intent = MainActivity.createIntent(applicationContext)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
