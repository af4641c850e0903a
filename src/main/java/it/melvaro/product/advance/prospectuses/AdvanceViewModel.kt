/*
 * Provides the view model for the advance screens and fills its dependencies from the
 * application's component.
 */
package it.melvaro.product.advance.prospectuses

import android.app.Application
import it.melvaro.product.ProductAppApplication
import it.melvaro.product.base.mvvm.BaseViewModel
import it.melvaro.product.utils.AdvanceFieldValue

class AdvanceViewModel(application: Application = Application()) :
    BaseViewModel(application) {

    override fun inject() {
        ProductAppApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getValueMap(): Map<Int, AdvanceFieldValue> {
        // If no value has been posted yet, the cast of null to a non-null Map throws.
        return this.getValueMapLiveData().value as Map<Int, AdvanceFieldValue>
    }
}
