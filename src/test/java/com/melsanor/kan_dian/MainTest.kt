/*
 * Checks MainActivity's bottom tabs by which of HomeFragment and MyFragment is hidden. It also
 * checks that tapping Home while already on Home swaps the XiLieKeClassFragment child for a new
 * instance, and that the live shortcut starts VideoPlayActivity for course 103. The two tab
 * fragments are looked up once and kept, so later visibility checks refer to the same instances.
 */
package com.melsanor.kan_dian

import android.view.View
import com.melsanor.kan_dian.ui.HomeFragment
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.kan_dian.ui.my.MyFragment
import org.junit.Assert.*
import org.junit.Test

/** Main screen: tabs, Home refresh on a second tap, entering the reported live course. */
class MainTest : AppTest() {
    @Test
    fun main() {
        login("13800000001")
        val m = launch(MainActivity::class.java)
        val home = m.supportFragmentManager.fragments.single { it is HomeFragment }
        val my = m.supportFragmentManager.fragments.single { it is MyFragment }
        // A lambda rather than a value, because a refresh replaces the child and each call must
        // query the child manager again.
        val child = { home.childFragmentManager.fragments.singleOrNull { it is XiLieKeClassFragment } }
        val live = m.findViewById<View>(R.id.tv_main_live)
        assertTrue(waitFor { child() != null && live.isShown })
        assertTrue(my.isHidden)

        m.findViewById<View>(R.id.tv_main_my).performClick()
        idle()
        assertTrue(home.isHidden && !my.isHidden)
        assertTrue(screen(m).contains(server.userName("13800000001")))

        m.findViewById<View>(R.id.tv_main_home).performClick()
        idle()
        assertTrue(!home.isHidden && my.isHidden)
        val shown = child()
        m.findViewById<View>(R.id.tv_main_home).performClick()
        // `!==` is identity, so this needs a new child instance, not the old one shown again.
        assertTrue(waitFor { child().let { it != null && it !== shown } })

        live.performClick()
        assertEquals(VideoPlayActivity::class.java.name, next()?.component?.className)
        assertEquals("103", VideoPlayActivity.COURSEID)
    }
}
