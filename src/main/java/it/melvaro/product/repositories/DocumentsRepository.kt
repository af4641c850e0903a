/*
 * Uploads one document bean, content included, as JSON to the documents path through postRequest.
 * The reply and any error are discarded, so callers learn only that the request ended, not whether
 * it worked.
 */
package it.melvaro.product.repositories

import it.melvaro.product.ProductAppApplication
import it.melvaro.product.bean.ModelAssociation
import it.melvaro.product.bean.application.DocumentItemApplicationBean
import it.melvaro.product.crypto.Cryptor
import it.melvaro.product.enums.request.RequestType
import it.melvaro.product.managers.SharedPreferenceManager
import javax.inject.Inject

class DocumentsRepository @Inject constructor() : BaseRepository() {

    @Inject
    override lateinit var sharedPreferenceManager: SharedPreferenceManager

    @Inject
    override lateinit var cryptor: Cryptor

    /**
     * Runs during BaseRepository construction and fills both injected fields.
     */
    override fun inject() {
        ProductAppApplication.appComponent().repositoryComponent().inject(this)
    }

    /**
     * onEnd runs once the server has answered or the request failed.
     */
    fun uploadDocument(document: DocumentItemApplicationBean, onStart: () -> Unit, onEnd: () -> Unit) {
        postRequest(
            networkBean = networkMapper.map(document),
            onStart = onStart,
            completion = { onEnd() },
            modelAssociation = ModelAssociation.modelAssociationMap[RequestType.DOCUMENT_UPLOAD]!!,
            mapper = { it }
        )
    }
}
