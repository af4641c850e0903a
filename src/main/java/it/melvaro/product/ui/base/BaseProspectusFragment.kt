package it.melvaro.product.ui.base

import android.app.Application
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.navigation.NavigationManager
import it.melvaro.product.navigation.RequestCodes

/**
 * The prospectus tabs' shared view model: the loaded bean, the loading flag and the last failed
 * load's retry.
 */
abstract class BaseProspectusFragment(application: Application) : AndroidViewModel(application) {

    private val beanLiveData = MutableLiveData<ApplicationBean>()
    private val loadingLiveData = MutableLiveData(false)

    /** The retry of the last failed load, for the host to offer. */
    val retryLiveData = MutableLiveData<() -> Unit>()

    init {
        injectDependencies()
    }

    abstract fun injectDependencies()

    fun getBeanLiveData(): LiveData<ApplicationBean> = beanLiveData

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData

    fun showProgress() {
        loadingLiveData.value = true
    }

    fun hideProgress() {
        loadingLiveData.value = false
    }

    /**
     * The first value that load's live data gives becomes the bean; the bean's live data is
     * returned.
     */
    fun loadData(load: () -> LiveData<ApplicationBean>): LiveData<ApplicationBean> {
        val source = load()
        source.observeForever(object : Observer<ApplicationBean> {
            override fun onChanged(value: ApplicationBean) {
                source.removeObserver(this)
                beanLiveData.value = value
            }
        })
        return beanLiveData
    }

    fun handleError(error: Any, retry: () -> Unit) {
        Log.e(javaClass.simpleName, ((error as? ApplicationBean)?.message ?: error).toString())
        retryLiveData.value = retry
    }

    fun advanceDemandRequest() = RequestCodes.ActivityRequest(
        RequestCodes.NavigationPage.ADVANCE_DEMAND_ACCEPTANCE,
        RequestCodes.activityRequests.advanceDemandRequestCode()
    )

    fun startActivityRequest(fragment: Fragment, request: RequestCodes.ActivityRequest) {
        fragment.startActivityForResult(NavigationManager.navigationMap[request.page]!!.intent, request.requestCode)
    }
}
