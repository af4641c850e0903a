package it.melvaro.product.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object BaseViewModel {
    /** The activity's instance of the view model, shared by its fragments and dialogs. */
    fun <T : ViewModel> obtain(activity: AppCompatActivity, modelClass: Class<T>): T =
        ViewModelProvider(activity).get(modelClass)
}
