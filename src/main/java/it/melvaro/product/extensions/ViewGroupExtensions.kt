/*
 * Inflates a layout using this group for layout params, without attaching it.
 */
package it.melvaro.product.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)
