/*
 * Hosts a text field that receives an image committed by the keyboard, copies it into app storage,
 * and offers it to other apps through a share chooser. onCreate wires up the views, the commit
 * callback and the ad. handleCommitContent then runs in order: request permission, copy, share,
 * log, release permission, and finally onBackPressed. A tap on the root or the toolbar finishes
 * the activity if the field already has focus, and otherwise moves focus to the field.
 */
package us.jalriro.gifkey

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.ViewGroup

import com.commit451.admoblifecycle.AdViewLifecycleObserver
import com.commit451.teleprinter.Teleprinter
import com.google.android.gms.ads.AdView
import timber.log.Timber

import java.io.File

class MainActivity : AppCompatActivity() {

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    /**
     * These lazy view lookups are unsynchronized, and they must not be read before setContentView
     * runs in onCreate.
     */
    val root by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ViewGroup>(R.id.root)
    }

    val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<Toolbar>(R.id.toolbar)
    }

    val text by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<CustomEditText>(R.id.text)
    }

    val adView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AdView>(R.id.ad_view)
    }

    /**
     * Evaluated on every access. mkdirs creates the images folder if it is missing and does
     * nothing if it already exists.
     */
    val imagesDir: File
        get() {
            val dir = File(filesDir, "images")
            dir.mkdirs()
            return dir
        }

    lateinit var teleprinter: Teleprinter

    private val clickListener = View.OnClickListener {
        if (text.hasFocus()) {
            finish()
        } else {
            text.requestFocus()
            teleprinter.a(text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        teleprinter = Teleprinter(this)

        root.setOnClickListener(clickListener)
        toolbar.setOnClickListener(clickListener)
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        toolbar.setNavigationOnClickListener { finish() }

        text.onCommitContentListener = { inputContentInfo, flags, opts -> handleCommitContent(inputContentInfo, flags, opts) }

        text.postDelayed({
            teleprinter.a(text)
        }, 300)

        teleprinter.a {
            finish()
        }

        val observer = AdViewLifecycleObserver(adView)
        lifecycle.addObserver(observer)

        AdLoader.loadAd(adView)
    }

    private fun handleCommitContent(
            inputContentInfo: InputContentInfoCompat,
            flags: Int,
            opts: Bundle?): Boolean {
        Timber.d("onCommitContentInternal")
        // Ask for read access to the content URI when the keyboard grants it
        if (InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION and flags != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Timber.e(e)
                // If read access cannot be obtained, the content is refused and nothing is shared.
                return false
            }
        }

        val originalUri = inputContentInfo.contentUri
        val uri = try {
            copyToFileProvider(originalUri)
        } catch (e: Exception) {
            Timber.e(e)
            // The permission taken above is released on this failure path as well, so it is not
            // kept after returning false.
            inputContentInfo.releasePermission()
            return false
        }
        val description = inputContentInfo.description
        // Only the first MIME type in the description becomes the share type.
        val mimeType = description.getMimeType(0)
        shareUri(uri, mimeType)

        Analytics.logSelectedGif()

        // The permission is released only after the copy, so the original URI is no longer read
        // from at this point.
        inputContentInfo.releasePermission()

        onBackPressed()

        return true
    }

    fun copyToFileProvider(contentUri: Uri): Uri {
        // Every commit uses the same file name, "temp". createNewFile leaves an existing file in
        // place.
        val tempImage = File(imagesDir, "temp")
        tempImage.createNewFile()
        val stream = contentResolver.openInputStream(contentUri)
        com.commit451.a.a_2.a(stream, tempImage)

        // The authority must match the FileProvider declared for this app, and the file must lie
        // in a path that provider exposes.
        val uri = FileProvider.getUriForFile(this, "us.jalriro.gifkey.fileprovider",
                tempImage)
        return uri
    }

    fun shareUri(uri: Uri, mimeType: String) {
        val viewIntent = Intent()
        viewIntent.action = Intent.ACTION_SEND
        viewIntent.putExtra(Intent.EXTRA_STREAM, uri)
        viewIntent.type = mimeType

        // The chooser asks the user to pick the receiving app each time instead of using a
        // default.
        startActivity(Intent.createChooser(viewIntent, "Share"))
    }
}
