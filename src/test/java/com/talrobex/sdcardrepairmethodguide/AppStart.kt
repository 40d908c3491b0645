/*
 * Prints the home screen rather than asserting on it: MainActivity is built and set up through
 * resume, then the action bar title and each list row's title, numbered from 1, go to standard
 * output.
 */
package com.talrobex.sdcardrepairmethodguide

import android.widget.ListView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: launches MainActivity in Robolectric and prints what its home screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(activity.supportActionBar!!.title)
        val list = activity.findViewById<ListView>(R.id.listView)
        for (position in 0 until list.adapter.count) {
            // A null convertView makes the adapter inflate a fresh row each time.
            val row = list.adapter.getView(position, null, list)
            println("${position + 1}. ${row.findViewById<TextView>(R.id.cardTitle).text}")
        }
    }
}
