package com.talrobex.sdcardrepairmethodguide

/** One row of the guide list: an image string of the form drawable://<resource id>, and a title. */
class TalrobexCard(val image: String, val title: String)
