/*
 * Base of every answer bean: Gson fills status and message when the reply has them, and
 * BaseRepository sets status to ERROR on failures.
 */
package it.melvaro.product.bean.application.basebean

open class ApplicationBean {
    var status: AppResponseStatusEnum? = null
    var message: String? = null

    enum class AppResponseStatusEnum { SUCCESS, ERROR }
}

class InformationMessage(var text: String? = null)

class SimpleSpannableText(private val wholeText: String, private val spanText: String, private val linkText: String) {
    fun getWholeText() = wholeText
    fun getSpanText() = spanText
    fun getLinkText() = linkText
}
