/*
 * Builds the home screen: a list of fifteen titled cards, a bottom navigation bar and a side
 * navigation drawer. Tapping a row starts the matching Talrobex activity and then calls
 * AdsManager.showNext. AdsManager.load runs in onCreate and again in onRestart. The bar and drawer
 * items open the store page, a share chooser, about or policy dialogs, or an exit confirmation
 * dialog, and the back button also shows that dialog once the drawer is closed. dwLayout and
 * abdToggle are assigned in onCreate and dereferenced with !! in onOptionsItemSelected and
 * onBackPressed, so those methods rely on onCreate having run first.
 */
package com.talrobex.sdcardrepairmethodguide

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {

    /**
     * Assigned at the end of onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var mListView: ListView
    /**
     * Nullable, but every use after onCreate dereferences it with !!, so it must stay assigned for
     * the activity's lifetime.
     */
    private var dwLayout: DrawerLayout? = null
    private var nView: NavigationView? = null
    private var abdToggle: ActionBarDrawerToggle? = null
    /**
     * Both exit dialog paths check this flag and show the dialog only while it is false; the shown
     * code only reads it.
     */
    private var exit = false
    /**
     * Opened with ACTION_VIEW by the bottom bar's rate item, while shareapps below holds the same
     * store details URI and is sent as share text.
     */
    private val rateapps = "market://details?id=com.talrobex.sdcardrepairmethodguide"
    private val shareapps = "market://details?id=com.talrobex.sdcardrepairmethodguide"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Throws if the theme supplies no action bar; the up icon enabled here is the one
        // abdToggle later turns into the drawer toggle.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        // Runs before any row can be tapped, so ads start loading before the first
        // AdsManager.showNext call.
        AdsManager.load(this)
        // Each branch returns true, which tells the bar to mark the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.new_menu).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.Rate_talrobex -> {
                    // The thanks toast appears even when no app can open the link and the second
                    // toast follows.
                    Toast.makeText(this@MainActivity, "Thanks for Rating.", Toast.LENGTH_SHORT).show()
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the market scheme; catching it keeps the activity from crashing.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@MainActivity, "No app store found", Toast.LENGTH_SHORT).show()
                    }
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.about_talrobex -> {
                    val builder = AlertDialog.Builder(this@MainActivity)
                    builder.setView(R.layout.fertyappstoreactivity_about)
                    // The neutral button opens the same store page as the rate item, with the same
                    // fallback toast.
                    builder.setNeutralButton(R.string.alert, DialogInterface.OnClickListener { dialog, which ->
                        Toast.makeText(this@MainActivity, "Thanks for Comment", Toast.LENGTH_SHORT).show()
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrobex.sdcardrepairmethodguide")))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@MainActivity, "No app store found", Toast.LENGTH_SHORT).show()
                        }
                    })
                    builder.show()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.Share_talrobex -> {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    val message = shareapps
                    share.putExtra(Intent.EXTRA_SUBJECT, "Demo Publisher")
                    share.putExtra(Intent.EXTRA_TEXT, message)
                    // createChooser makes the system show the app picker each time instead of
                    // reusing a default share target.
                    startActivity(Intent.createChooser(share, "Share Via"))
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.Exit_talrobex -> {
                    // When exit is true nothing happens here and control falls through to the
                    // final true.
                    if (!exit) {
                        val dialog = Dialog(this@MainActivity)
                        dialog.setContentView(R.layout.appexit)
                        // Not cancelable, so tapping outside or pressing back cannot close it;
                        // only the two card buttons do.
                        dialog.setCancelable(false)
                        // A transparent window background lets the rounded or custom shape of the
                        // appexit layout show without the default dialog frame.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                        // Lookups work because setContentView already inflated appexit; they
                        // return null if the layout lacks these ids.
                        val btNo = dialog.findViewById<CardView>(R.id.btn_cansel)
                        val btYes = dialog.findViewById<CardView>(R.id.btn_exit)
                        // finish closes only this activity, which leaves the app when it is the
                        // last one on the back stack.
                        btYes.setOnClickListener { finish() }
                        btNo.setOnClickListener { dialog.dismiss() }
                        return@setOnNavigationItemSelectedListener true
                    }
                }
            }
            // Reached for the exit item while exit is true and for any unmatched id, so every bar
            // item still reports as handled.
            true
        }
        dwLayout = findViewById<DrawerLayout>(R.id.newmyDrawerLayout)
        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and closes.
        abdToggle = ActionBarDrawerToggle(this@MainActivity, dwLayout, R.string.open, R.string.close)
        dwLayout!!.addDrawerListener(abdToggle!!)
        // Syncs the toggle icon with the drawer's current open or closed state so the icon starts
        // out correct.
        abdToggle!!.syncState()
        nView = findViewById<NavigationView>(R.id.newnavigation_menu)
        nView!!.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // This screen is the home screen, so Home only closes the drawer.
                R.id.talrobex_Home -> {
                    dwLayout!!.closeDrawer(GravityCompat.START)
                    true
                }
                // The policy dialog opens over the drawer without closing it, unlike Share and
                // Send.
                R.id.talrobex_Policy -> {
                    val builder = AlertDialog.Builder(this@MainActivity)
                    builder.setView(R.layout.fertyappstorepolicy) // Layout file for the dialog box.
                    builder.show()
                    true
                }
                R.id.talrobex_Share -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Demo Publisher")
                    val shareMessage = "market://details?id=com.talrobex.sdcardrepairmethodguide"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(shareIntent, "Share Via"))
                    // The drawer closes after the chooser is launched, so it is already shut when
                    // the user returns.
                    dwLayout!!.closeDrawer(GravityCompat.START)
                    true
                }
                // Like the rate item, this opens the store page with a fallback toast and leaves
                // the drawer open.
                R.id.talrobex_Update -> {
                    Toast.makeText(this@MainActivity, "Thanks for checking update!", Toast.LENGTH_LONG).show()
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrobex.sdcardrepairmethodguide")))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@MainActivity, "No app store found", Toast.LENGTH_SHORT).show()
                    }
                    true
                }
                R.id.talrobex_Send -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // Send differs from Share only in this subject line.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "visit Demo Publisher")
                    val shareMessage = "market://details?id=com.talrobex.sdcardrepairmethodguide"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(shareIntent, "Share Via"))
                    dwLayout!!.closeDrawer(GravityCompat.START)
                    true
                }
                else -> true
            }
        }
        mListView = findViewById(R.id.listView)
        // Row order is significant. The click handler below maps list position n to activity
        // Talrobex(n+1), so adding, removing or reordering rows here requires the same change
        // there.
        val rowItems = ArrayList<TalrobexCard>()
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Memory Card Problems and Solutions"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How to Fix Blank SD Card Unsupported File Error"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How To Fix SD Card With Fatal Errors"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Fix Memory Card Locked Error"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "SD Card Bad Sectors Recovery"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "SD Card with Bad Sectors error"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How To Repair Raw SD Card Won\u2019t Format Error"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How To Fix RAW SD Card Without Formatting"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Fix:Corrupt SD Card via Chkdsk"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How to Format sd card"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How to Fix Damaged and Recover Data SD Card"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Fix Memory Card or SD Card Error"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Effective Tips To Avoid Memory Card Corruption"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "Tips to Avoid SD Card Data Loss"))
        rowItems.add(TalrobexCard("drawable://${R.drawable.sdcard}", "How to sd card recovery data manually"))
        // The adapter renders each TalrobexCard with the fertyappstoreactivity_cardview row
        // layout.
        val adapter = TalrobexCustomListAdapter(this, R.layout.fertyappstoreactivity_cardview, rowItems)
        mListView.adapter = adapter
        // At most one of these checks matches a tap; a position outside 0 to 14 matches none and
        // does nothing.
        mListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val getPosition = position
            if (getPosition == 0) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                // For example, position 0 is "Memory Card Problems and Solutions" and opens
                // Talrobex1, and position 14 opens Talrobex15.
                val intent = Intent(this@MainActivity, Talrobex1::class.java)
                startActivity(intent)
                // Runs after startActivity, so the new screen is already launching; getIntent()
                // passes the intent that started MainActivity, not the one just built.
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 1) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex2::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 2) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex3::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 3) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex4::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 4) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex5::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 5) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex6::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 6) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex7::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 7) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex8::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 8) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex9::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 9) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex10::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 10) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex11::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 11) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex12::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 12) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex13::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 13) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex14::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
            if (getPosition == 14) {
                Toast.makeText(this@MainActivity, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MainActivity, Talrobex15::class.java)
                startActivity(intent)
                AdsManager.showNext(this@MainActivity, getIntent())
            }
        }
    }


    /**
     * The toggle consumes taps on the home icon to open or close the drawer; any other item goes
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Throws if abdToggle is still null, which cannot happen once onCreate has run.
        return if (abdToggle!!.onOptionsItemSelected(item)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back closes an open drawer first; only a second press with the drawer shut shows the exit
     * dialog.
     */
    override fun onBackPressed() {
        if (dwLayout!!.isDrawerOpen(GravityCompat.START)) {
            dwLayout!!.closeDrawer(GravityCompat.START)
        } else {
            // super.onBackPressed is never called, so back alone never finishes the activity; only
            // the dialog's exit button does.
            if (!exit) {
                val dialog = Dialog(this@MainActivity)
                dialog.setContentView(R.layout.appexit)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(false)
                dialog.show()
                val btnYES = dialog.findViewById<CardView>(R.id.btn_exit)
                val btNo = dialog.findViewById<CardView>(R.id.btn_cansel)
                btnYES.setOnClickListener {
                    finish()
                }
                btNo.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    /**
     * Runs when the activity comes back from the stopped state, for example after a started
     * Talrobex activity closes, so ads load again before the next row tap calls showNext.
     */
    override fun onRestart() {
        super.onRestart()
        AdsManager.load(this@MainActivity)
    }
}
