// Stand-in for Anko's view extension that sets a background resource (Anko isn't served).
package org.jetbrains.anko

import android.view.View

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(value) = setBackgroundResource(value)
