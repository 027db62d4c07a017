package com.galvonex.utils

import android.view.View

/** Null for an empty string. */
fun String.nullIfEmpty(): String? = if (isEmpty()) null else this

/** Runs action when the view is clicked. */
fun View.setClickAction(action: (View) -> Unit) = setOnClickListener { action(it) }
