package it.melvaro.product.ui.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import it.melvaro.product.bean.application.DocumentItemApplicationBean
import it.melvaro.product.repositories.DocumentsRepository
import java.util.Base64

interface AdvanceDocumentListener

interface DocumentDialogListener {
    val advanceTitle: String
    val documentsRepository: DocumentsRepository
    val enabledState: MutableLiveData<Boolean>

    /**
     * The user picks the file (context must be the BaseActivity showing it); it is then uploaded
     * as the bean's content.
     */
    fun addDocument(bean: DocumentItemApplicationBean, context: Context, onStart: () -> Unit, onEnd: () -> Unit) {
        (context as BaseActivity<*>).pickDocument(bean.mimeType!!, advanceTitle) { uri ->
            bean.content = Base64.getEncoder().encodeToString(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
            documentsRepository.uploadDocument(bean, onStart, onEnd)
        }
    }
}
