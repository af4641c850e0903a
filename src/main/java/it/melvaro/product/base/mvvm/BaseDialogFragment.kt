/*
 * Base for dialog fragments built on a data-binding layout: subclasses name the layout, build
 * their view model and fill the binding they receive. onCreate creates the view model, so it is
 * already set when onCreateView calls bindViewData.
 */
package it.melvaro.product.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import it.melvaro.product.DataBinderMapperImpl

abstract class BaseDialogFragment<VM : ViewModel> : DialogFragment() {

    lateinit var viewModel: VM

    abstract fun getLayoutRes(): Int

    abstract fun bindViewData(binding: ViewDataBinding)

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    /**
     * The layout's root carries its mapper tag, so DataBinderMapperImpl gives its binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutRes(), container, false)
        // The !! throws a NullPointerException when no binding comes back for the layout.
        bindViewData(DataBinderMapperImpl().getDataBinder(null, view, getLayoutRes())!!)
        return view
    }

    fun dismissDialog() = dismiss()
}
