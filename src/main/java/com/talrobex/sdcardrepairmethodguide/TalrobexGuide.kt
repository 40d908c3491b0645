/*
 * Shows one numbered guide per screen: each TalrobexN subclass only passes N to TalrobexGuide,
 * whose onCreate sets the shared talrobex layout and fills it from the guide_titles and
 * guide_texts arrays at the same index.
 */
package com.talrobex.sdcardrepairmethodguide

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A guide screen: shows the title and text of guide [number], counted from 1 like the list rows. */
abstract class TalrobexGuide(private val number: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.talrobex)
        // Guide 1 reads index 0 and Talrobex15 reads index 14; if either array is shorter than
        // number, this throws ArrayIndexOutOfBoundsException.
        findViewById<TextView>(R.id.guideTitle).text = resources.getStringArray(R.array.guide_titles)[number - 1]
        findViewById<TextView>(R.id.guideText).text = resources.getStringArray(R.array.guide_texts)[number - 1]
    }
}

class Talrobex1 : TalrobexGuide(1)
class Talrobex2 : TalrobexGuide(2)
class Talrobex3 : TalrobexGuide(3)
class Talrobex4 : TalrobexGuide(4)
class Talrobex5 : TalrobexGuide(5)
class Talrobex6 : TalrobexGuide(6)
class Talrobex7 : TalrobexGuide(7)
class Talrobex8 : TalrobexGuide(8)
class Talrobex9 : TalrobexGuide(9)
class Talrobex10 : TalrobexGuide(10)
class Talrobex11 : TalrobexGuide(11)
class Talrobex12 : TalrobexGuide(12)
class Talrobex13 : TalrobexGuide(13)
class Talrobex14 : TalrobexGuide(14)
class Talrobex15 : TalrobexGuide(15)
