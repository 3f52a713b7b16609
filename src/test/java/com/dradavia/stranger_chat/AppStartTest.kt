/*
 * Starts the launcher activity and checks its main screen: five bottom buttons, the make-friends
 * button checked, and MainMakeFriendsRootFragment as the only visible fragment. It then draws the
 * whole window at 1080 by 1920 into a PNG under target/screenshots. The printed summary line reads
 * the same views the assertions check, so the output shows what was checked.
 */
package com.dradavia.stranger_chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import cardiac.live.com.main.R
import cardiac.live.makefriends.fragment.MainMakeFriendsRootFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app starts as a user would, shows the main screen, prints what
 * it shows and saves a screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTestCase() {
    @Test
    fun startShowsMainScreenOnMakeFriends() {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains main-looper work queued during start, such as fragment transactions, before the
        // views are read.
        idle()
        val group = activity.findViewById<RadioGroup>(R.id.mMainTabGroup)
        val buttons = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        val shown = activity.supportFragmentManager.fragments.filter { it.isVisible }
        println("Screen: ${activity.javaClass.simpleName}; buttons: ${buttons.map { it.text }}; " +
                "checked: ${buttons.first { it.isChecked }.text}; showing: ${shown.map { it.javaClass.simpleName }}")
        // The test expects exactly five buttons.
        assertEquals(5, buttons.size)
        assertEquals(R.id.mMakeFriend, group.checkedRadioButtonId)
        assertTrue(shown.single() is MainMakeFriendsRootFragment)

        val root = activity.window.decorView
        // Measuring and laying out at exactly the bitmap's 1080 by 1920 makes the drawn window
        // fill the bitmap whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screenshots under the working directory when it is missing, and
        // each run overwrites main.png.
        val file = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
