package com.melsanor.kan_dian

import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The start command (see README): opens SplashActivity against the stub server and prints what the screen shows. */
class StartApp : AppTest() {
    @Test
    fun start() {
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val splash = launch(SplashActivity::class.java)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        println("== " + splash.javaClass.simpleName + " ==\n" + screen(splash) + texts(ShadowDialog.getLatestDialog()?.window?.decorView))
    }
}
