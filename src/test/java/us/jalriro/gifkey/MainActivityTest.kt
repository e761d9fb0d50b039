/*
 * Robolectric tests that drive MainActivity, its input connection and the tile service, then check
 * the results through shadows and through ShadowLog messages written by the stubbed crash, ad and
 * analytics classes. content() builds keyboard content backed by a registered stream supplier. Its
 * permission token records "take" and "release" in the shared calls list, which later assertions
 * compare.
 */
package us.jalriro.gifkey

import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import com.android.internal.inputmethod.IInputContentUriToken
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the take/release events in the order the tokens receive them. Its size also numbers
     * each content URI, so that number changes only after an event is recorded.
     */
    private val calls = mutableListOf<String>()

    /**
     * setup() runs the activity through create, start, resume and visible before returning it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Joins every logged message so a test can search for substrings written by the stubs.
     */
    private fun log() = ShadowLog.getLogs().joinToString("\n") { it.msg }

    private fun keyboardShown(activity: MainActivity) = shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible

    /**
     * With null bytes, opening the URI throws FileNotFoundException, which models content that
     * cannot be read.
     */
    private fun content(type: String, bytes: ByteArray? = null, refused: Boolean = false): InputContentInfo {
        val uri = Uri.parse("content://keyboard/" + calls.size)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { bytes?.inputStream() ?: throw FileNotFoundException() }
        return InputContentInfo(uri, ClipDescription("image", arrayOf(type))).also {
            // Replaces the private token so that requesting and releasing the content's read
            // permission land in take and release.
            ReflectionHelpers.setField(it, "mUriToken", object : IInputContentUriToken.Default() {
                // A refused token throws before anything is recorded, so calls stays unchanged.
                override fun take() = if (refused) throw SecurityException("refused") else calls.plusAssign("take")
                override fun release() = calls.plusAssign("release")
            })
        }
    }

    @Test
    fun launcherStartsAppAndMainActivityWhichAsksForKeyboardAfter300Ms() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        listOf(activity.toolbar, activity.text, activity.adView).forEach { assertTrue(it.isShown) }
        // These fragments come from the crash-reporting, MobileAds and AdView stubs, which log
        // when they are called.
        for (line in listOf("start us.jalriro.gifkey [com.crashlytics", "initialize us.jalriro.gifkey ca-app-pub-", "loadAd")) {
            assertTrue(line, log().contains(line))
        }
        assertFalse(keyboardShown(activity))
        // The keyboard stays hidden until the main looper is advanced by 300 ms.
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        assertTrue(keyboardShown(activity))
    }

    @Test
    fun committedImagesAreShared() {
        val activity = start()
        val editorInfo = EditorInfo()
        val bytes = byteArrayOf(71, 73, 70)
        assertTrue(activity.text.onCreateInputConnection(editorInfo).commitContent(content("image/gif", bytes), INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null))
        // Opening the input connection also fills in the editor's accepted MIME types, in this
        // order.
        assertArrayEquals(arrayOf("image/png", "image/gif", "image/jpeg", "image/webp"), editorInfo.contentMimeTypes)
        // The started activity wraps the real send intent in EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The image is shared through the file provider at a fixed "temp" path, whatever the
        // source URI was.
        assertEquals("${Intent.ACTION_SEND} image/gif content://us.jalriro.gifkey.fileprovider/images/temp", "${send.action} ${send.type} $uri")
        assertArrayEquals(bytes, activity.contentResolver.openInputStream(uri)!!.readBytes())
        // The permission is taken once and released once.
        assertEquals(listOf("take", "release"), calls)
        assertTrue(log().contains("logEvent selected_gif"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun commitsThatCannotBeHandledReturnFalse() {
        val activity = start()
        val connection = activity.text.onCreateInputConnection(EditorInfo())
        assertFalse(connection.commitContent(content("image/gif", refused = true), INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null))
        // This editor is not attached to the activity and is passed no grant flag.
        assertFalse(CustomEditText(activity).onCreateInputConnection(EditorInfo()).commitContent(content("image/gif", byteArrayOf(1)), 0, null))
        assertFalse(connection.commitContent(content("image/gif"), INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null))
        // Across all three failed commits, only one take and one release are recorded in total.
        assertEquals(listOf("take", "release"), calls)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tileStartsMainActivityInNewTask() {
        Robolectric.setupService(GifKeyTileService::class.java).onClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun closeIconTapsAndHiddenKeyboardCloseScreen() {
        // The toolbar's first child is tapped as the close icon.
        start().apply { toolbar.getChildAt(0).performClick(); assertTrue(isFinishing) }
        start().apply {
            // Tapping the root focuses the text field and shows the keyboard without closing the
            // screen.
            root.performClick()
            assertTrue(text.hasFocus() && keyboardShown(this) && !isFinishing)
            toolbar.performClick()
            assertTrue(isFinishing)
        }
        start().apply {
            // Dispatches window insets that mark the IME as visible or hidden.
            val ime = { visible: Boolean ->
                window.decorView.dispatchApplyWindowInsets(WindowInsets.Builder().setVisible(WindowInsets.Type.ime(), visible).build())
            }
            ime(true)
            assertFalse(isFinishing)
            // Only a change from shown to hidden closes the screen. Hidden insets that arrive
            // without an earlier visible one would not.
            ime(false)
            assertTrue(isFinishing)
        }
    }

    @Test
    fun adViewFollowsActivityLifecycle() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Clearing the log drops the setup events, so only the transitions below are counted.
        ShadowLog.clear()
        controller.pause().resume().pause().stop().destroy()
        // stop adds no entry because the observer handles only resume, pause and destroy.
        assertEquals(listOf("pause", "resume", "pause", "destroy"), ShadowLog.getLogsForTag("AdView").map { it.msg })
    }
}
