/*
 * Loads the advance data and creates demands through BaseRepository.postRequest, turning its
 * untyped completion into live data or a typed callback. Its injected fields are filled during
 * construction by inject().
 */
package it.melvaro.product.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import it.melvaro.product.ProductAppApplication
import it.melvaro.product.bean.DefaultBean
import it.melvaro.product.bean.ModelAssociation
import it.melvaro.product.bean.application.advance.prospectuses.AdvanceProspectusToDemandArgsBean
import it.melvaro.product.bean.application.basebean.ApplicationBean
import it.melvaro.product.crypto.Cryptor
import it.melvaro.product.enums.request.RequestType
import it.melvaro.product.managers.SharedPreferenceManager
import javax.inject.Inject

class AdvanceRepository @Inject constructor() : BaseRepository() {

    @Inject
    override lateinit var sharedPreferenceManager: SharedPreferenceManager

    @Inject
    override lateinit var cryptor: Cryptor

    override fun inject() {
        // Called from BaseRepository's init, so both fields are set before the constructor
        // returns; it needs ProductAppApplication.onCreate to have run.
        ProductAppApplication.appComponent().repositoryComponent().inject(this)
    }

    /**
     * The live data gets the advance bean, or DefaultBean.NULL when the load fails; onError then
     * gets the error.
     */
    fun getAdvance(onStart: () -> Unit, onEnd: () -> Unit, onError: (ApplicationBean) -> Unit): LiveData<ApplicationBean> {
        // Returned empty at once; the value arrives later on the main thread, where AppModule's
        // callback executor posts replies, as setValue requires.
        val advance = MutableLiveData<ApplicationBean>()
        // onEnd runs before the value is set or onError is called. A successful reply has status
        // null or SUCCESS, so it takes the else branch.
        postRequest(
            onStart = onStart,
            completion = {
                onEnd()
                val bean = it as ApplicationBean
                if (bean.status == ApplicationBean.AppResponseStatusEnum.ERROR) {
                    advance.value = DefaultBean.NULL
                    onError(bean)
                } else {
                    advance.value = bean
                }
            },
            modelAssociation = ModelAssociation.modelAssociationMap[RequestType.ADVANCE]!!,
            mapper = { it }
        )
        return advance
    }

    /**
     * Completion gets the created demand, with its barcode, or the error.
     */
    fun createDemand(args: AdvanceProspectusToDemandArgsBean, onStart: () -> Unit, onEnd: () -> Unit, completion: (ApplicationBean) -> Unit) {
        // args is sent as Gson JSON. The reply is read into the demand bean with its barcode, but
        // errors arrive as a plain ApplicationBean, so the cast is to the base type.
        postRequest(
            networkBean = networkMapper.map(args),
            onStart = onStart,
            completion = {
                onEnd()
                completion(it as ApplicationBean)
            },
            modelAssociation = ModelAssociation.modelAssociationMap[RequestType.ADVANCE_DEMAND_CREATE]!!,
            mapper = { it }
        )
    }
}
