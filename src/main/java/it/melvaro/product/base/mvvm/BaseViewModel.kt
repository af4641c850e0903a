/*
 * Base for the app's view models. The init block calls inject() during construction, before any
 * subclass property initializer runs, so a subclass's inject must not rely on its own initialized
 * fields.
 */
package it.melvaro.product.base.mvvm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import it.melvaro.product.utils.AdvanceFieldValue

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    private val valueMapLiveData = MutableLiveData<Map<Int, Any>>()

    init {
        inject()
    }

    abstract fun inject()

    fun getValueMapLiveData(): MutableLiveData<Map<Int, Any>> = valueMapLiveData

    abstract fun getValueMap(): Map<Int, AdvanceFieldValue>
}
