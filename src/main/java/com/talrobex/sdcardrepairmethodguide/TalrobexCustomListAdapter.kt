/*
 * Turns each TalrobexCard into a ListView row: ArrayAdapter keeps the cards and their count, and
 * getView reuses a recycled row when one is passed in, otherwise inflating a new one that is not
 * attached to parent.
 */
package com.talrobex.sdcardrepairmethodguide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

/** Inflates the given row layout for each card and shows its image and title. */
class TalrobexCustomListAdapter(context: Context, private val layout: Int, items: List<TalrobexCard>) :
    ArrayAdapter<TalrobexCard>(context, layout, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val card = getItem(position)!!
        view.findViewById<ImageView>(R.id.cardImage).setImageResource(card.image.removePrefix("drawable://").toInt())
        view.findViewById<TextView>(R.id.cardTitle).text = card.title
        return view
    }
}
