/*
 * Exercises SettingActivity, AboutActivity and UpdataInfoActivity against the test server and
 * shared preferences. The settings test writes a cache file to check the size label and clearing.
 * It flips the background-play switch and confirms through SPUtils that a second activity instance
 * starts with that choice, then logs out through PrivateDialog. The profile test swaps ImageView
 * for the Preview shadow, so the Uri given to the avatar view can be read back. Each picked image
 * must then be uploaded byte for byte, before a nickname change is saved both on the server and in
 * LoginUserInfoHelper.
 */
package com.melsanor.kan_dian

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.ui.login.LoginActivity
import com.melsanor.kan_dian.ui.my.AboutActivity
import com.melsanor.kan_dian.ui.my.SettingActivity
import com.melsanor.kan_dian.ui.my.UpdataInfoActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView
import java.io.File

/** Settings, About and the profile page. */
class MySettingsTest : AppTest() {
    /**
     * Index 2 of compoundDrawables is the right-hand drawable; its shadow reports the resource id
     * it was created from, so the switch state is compared by id, not by pixels.
     */
    private fun icon(a: Activity) = shadowOf(a.findViewById<TextView>(R.id.tv_setting_video).compoundDrawables[2]).createdFromResId

    @Test
    fun settings() {
        login("13900003101")
        // 2 × 1048576 bytes is 2 MiB, which the label shows as "2.0M"; after clearing, the label
        // reads "0.0M" and the file is gone.
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(2 * 1048576)) }
        val a = launch(SettingActivity::class.java)
        val cache = a.findViewById<TextView>(R.id.tv_setting_cache)
        assertEquals("2.0M", cache.text.toString())
        a.findViewById<View>(R.id.tv_setting_qchc).performClick()
        assertEquals("0.0M", cache.text.toString())
        assertFalse(junk.exists())
        assertEquals(R.mipmap.ic_setting_video_open, icon(a))
        a.findViewById<View>(R.id.tv_setting_video).performClick()
        assertEquals(R.mipmap.ic_setting_video_close, icon(a))
        assertFalse(SPUtils.getInstance().getBoolean(Constant.BACKPLAY, true))
        // A fresh instance must pick up the stored value when it is created, so it starts with the
        // closed icon.
        val b = launch(SettingActivity::class.java)
        assertEquals(R.mipmap.ic_setting_video_close, icon(b))
        b.findViewById<View>(R.id.tv_setting_video).performClick()
        assertTrue(SPUtils.getInstance().getBoolean(Constant.BACKPLAY, false))
        b.findViewById<View>(R.id.tv_setting_logout).performClick()
        idle()
        val d = b.supportFragmentManager.fragments.single() as PrivateDialog
        assertTrue(texts(d.view).contains("确定要退出当前账号吗？"))
        // In this dialog tv_left confirms the logout: the login state is cleared, LoginActivity is
        // started and settings finishes.
        d.view!!.findViewById<View>(R.id.tv_left).performClick()
        assertTrue(waitFor { !LoginUserInfoHelper.isLogin })
        assertEquals(LoginActivity::class.java.name, next()?.component?.className)
        assertTrue(b.isFinishing)
    }

    @Test
    fun about() {
        val a = launch(AboutActivity::class.java)
        // The current version shows immediately, while the new-version notice appears only after
        // the server answers.
        assertTrue(screen(a).contains("1.0.1"))
        assertNotNull(a.findViewById<ImageView>(R.id.iv_about_icon).drawable)
        assertTrue(screen(a), waitFor { screen(a).contains("发现新版本 1.1.0") })
        a.findViewById<View>(R.id.tv_about_v_update).performClick()
        val i = next()!!
        // The update link is ACTION_VIEW on the kandian.baseUrl system property plus "download".
        assertEquals(Intent.ACTION_VIEW to Uri.parse(System.getProperty("kandian.baseUrl") + "download"), i.action to i.data)
    }

    /** Robolectric's legacy graphics can't decode a file Uri into a drawable: the head view keeps the Uri it is asked to show. */
    @Implements(ImageView::class)
    class Preview : ShadowView() {
        /**
         * Kept in a companion object, so one value is shared by every shadowed ImageView; the
         * profile test resets it to null before each result so that a stale Uri cannot pass.
         */
        companion object { var uri: Uri? = null }
        /**
         * Only records the Uri and draws nothing.
         */
        @Implementation fun setImageURI(u: Uri?) { uri = u }
    }

    @Test
    @Config(shadows = [Preview::class])
    fun profile() {
        val tel = "13900003102"
        login(tel)
        val a = launch(UpdataInfoActivity::class.java)
        val name = a.findViewById<EditText>(R.id.tv_updata_name_content)
        assertEquals("学员3102", name.text.toString())
        val head = a.findViewById<ImageView>(R.id.civ_updata_head)
        var last = server.userAvatar(tel)
        // Camera first, then album. Both go through the same chooser dialog, but the result
        // differs: the album returns a file Uri, while the camera returns the bitmap in the "data"
        // extra.
        for ((pick, action) in listOf(R.id.tv_take_pictures to MediaStore.ACTION_IMAGE_CAPTURE, R.id.tv_photo_album to Intent.ACTION_PICK)) {
            head.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(pick).performClick()
            val req = shadowOf(a).nextStartedActivityForResult
            assertEquals(action, req.intent.action)
            val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
            val img = File(app.filesDir, "p.png").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            Preview.uri = null
            shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, if (action == Intent.ACTION_PICK) Intent().setData(Uri.fromFile(img)) else Intent().putExtra("data", bmp))
            // The !! requires the activity to have called setImageURI while handling the result.
            val shown = Preview.uri!!
            // Waiting for the avatar URL to change and then comparing bytes proves that each pick
            // uploaded the very file it showed.
            assertTrue(waitFor { server.userAvatar(tel) != last })
            last = server.userAvatar(tel)
            assertArrayEquals(File(shown.path!!).readBytes(), java.net.URL(last).readBytes())
        }
        // A single space counts as empty and is refused with a toast.
        name.setText(" ")
        a.findViewById<View>(R.id.tv_right_title).performClick()
        assertEquals("昵称不允许为空", toast())
        name.setText("新昵称")
        a.findViewById<View>(R.id.tv_right_title).performClick()
        assertTrue(waitFor { a.isFinishing })
        assertEquals("新昵称", server.userName(tel))
        assertEquals("新昵称" to last, LoginUserInfoHelper.userInfo!!.name to LoginUserInfoHelper.userInfo!!.avatar)
    }
}
