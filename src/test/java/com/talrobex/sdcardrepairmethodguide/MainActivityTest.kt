/*
 * Drives MainActivity under Robolectric and checks what its list, bottom bar, drawer and dialogs
 * do. JUnit makes a new instance per test, so each test gets a freshly set-up activity that the
 * helpers share. Actions are fired by clicking views or menu items, and idle() then runs the main
 * looper so the drawer's state can be read. Results come back through Robolectric's shadows as the
 * latest toast, the latest dialog and the next started intent.
 */
package com.talrobex.sdcardrepairmethodguide

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, and fields initialize top to
     * bottom, so controller must come first for activity, drawer and list to resolve.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)
    private val list = activity.findViewById<ListView>(R.id.listView)
    private val store = "market://details?id=com.talrobex.sdcardrepairmethodguide"

    /** Runs the main looper for a second, drawing frames so that the drawer's slide settles. */
    private fun idle() = repeat(60) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Called by hand so that each step also advances the drawer's settling slide, not just the
        // posted looper work.
        drawer.computeScroll()
    }

    /**
     * Clicks the bottom bar's item view for id, as a tap would, so the bar's own selection
     * listener handles it.
     */
    private fun bottom(id: Int) = activity.findViewById<BottomNavigationView>(R.id.new_menu).findViewById<View>(id).performClick()

    private fun drawerItem(id: Int) {
        activity.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun openDrawer() {
        drawer.openDrawer(GravityCompat.START)
        idle()
    }

    /**
     * Each call takes the oldest started intent not yet read, so successive calls see intents in
     * start order.
     */
    private fun next(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Shared by Rate, the About dialog's neutral button and the drawer's Update item, each of
     * which toasts and then opens the store listing.
     */
    private fun assertStoreView(toast: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        val view = next()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(store, view.dataString)
    }

    private fun assertChooser(subject: String) {
        // The started intent is a chooser that wraps the share intent in EXTRA_INTENT, and !!
        // fails the test when no wrapped intent is there.
        val send = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun exitDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun homeScreenOpens() {
        // The home-as-up button must show, since drawerMenu toggles the drawer through
        // android.R.id.home.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(15, list.adapter.count)
        val menu = activity.findViewById<BottomNavigationView>(R.id.new_menu).menu
        assertEquals(listOf("Rate", "About", "Share", "Exit"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun bottomBarRateAboutShare() {
        bottom(R.id.Rate_talrobex)
        assertStoreView("Thanks for Rating.")
        // About opens an AlertDialog whose neutral button should lead to the store; idle() lets
        // that click's work run before the checks.
        bottom(R.id.about_talrobex)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertStoreView("Thanks for Comment")
        bottom(R.id.Share_talrobex)
        assertChooser("Demo Publisher")
    }

    @Test
    fun storeLinksWithoutAStoreDoNotCrash() {
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device without a store, so each store action must catch it
        // and toast instead.
        shadowOf(activity.application).checkActivities(true)
        bottom(R.id.Rate_talrobex)
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        bottom(R.id.about_talrobex)
        // Reset before each action so that an earlier toast cannot satisfy the next check.
        ShadowToast.reset()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        drawerItem(R.id.talrobex_Update)
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitAndBackShowExitDialog() {
        // Exit and back with the drawer closed lead to the same exit dialog: cancel only dismisses
        // it, while exit finishes the activity.
        bottom(R.id.Exit_talrobex)
        exitDialog().findViewById<View>(R.id.btn_cansel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        exitDialog().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithDrawerOpenOnlyClosesDrawer() {
        openDrawer()
        activity.onBackPressed()
        idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun drawerMenu() {
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        openDrawer()
        drawerItem(R.id.talrobex_Home)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Policy shows a dialog; the drawer is reopened before Share and Send so that each close
        // check starts from an open drawer.
        drawerItem(R.id.talrobex_Policy)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        openDrawer()
        drawerItem(R.id.talrobex_Share)
        assertChooser("Demo Publisher")
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        openDrawer()
        drawerItem(R.id.talrobex_Send)
        assertChooser("visit Demo Publisher")
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        drawerItem(R.id.talrobex_Update)
        assertStoreView("Thanks for checking update!")
    }

    @Test
    fun listShowsTitlesWithImages() {
        val titles = activity.resources.getStringArray(R.array.guide_titles).toList()
        assertEquals("Memory Card Problems and Solutions", titles[0])
        assertEquals(titles, (0 until 15).map {
            val row = list.adapter.getView(it, null, list)
            val image = row.findViewById<ImageView>(R.id.cardImage).drawable
            assertEquals(R.drawable.sdcard, shadowOf(image).createdFromResId)
            row.findViewById<TextView>(R.id.cardTitle).text.toString()
        })
    }

    @Test
    fun eachRowOpensItsGuide() {
        val guides = listOf(Talrobex1::class, Talrobex2::class, Talrobex3::class, Talrobex4::class, Talrobex5::class,
            Talrobex6::class, Talrobex7::class, Talrobex8::class, Talrobex9::class, Talrobex10::class,
            Talrobex11::class, Talrobex12::class, Talrobex13::class, Talrobex14::class, Talrobex15::class)
        guides.forEachIndexed { position, guide ->
            ShadowToast.reset()
            // Row position p must toast and start Talrobex(p+1); the toast is reset for each row
            // so that an earlier row's toast cannot pass.
            list.performItemClick(null, position, position.toLong())
            assertEquals("Thanks for View", ShadowToast.getTextOfLatestToast())
            assertEquals(guide.java.name, next().component!!.className)
        }
    }

    @Test
    fun guideShowsItsTextAndBackReturnsHome() {
        list.performItemClick(null, 14, 14)
        // Builds the guide from the intent the click started, as if it were launched from the
        // list.
        val guide = Robolectric.buildActivity(Talrobex15::class.java, next()).setup().get()
        assertEquals("How to sd card recovery data manually", guide.findViewById<TextView>(R.id.guideTitle).text.toString())
        assertEquals(activity.resources.getStringArray(R.array.guide_texts)[14], guide.findViewById<TextView>(R.id.guideText).text.toString())
        // Stopping home and restarting it after back finishes the guide mirrors returning from the
        // guide, and home must still not be finishing afterwards.
        controller.pause().stop()
        guide.onBackPressed()
        assertTrue(guide.isFinishing)
        controller.restart().start().resume()
        assertFalse(activity.isFinishing)
    }
}
