/*
 * The chatbot request carries a language; the answer adds a url to status and message.
 */
package it.melvaro.product.bean.application.request.chatbot

import it.melvaro.product.bean.application.basebean.ApplicationBean

class ChatbotRequestBean(var language: String? = null)

class ChatbotResponseBean : ApplicationBean() {
    var url: String? = null
}
