package it.melvaro.product.bean

import it.melvaro.product.bean.application.basebean.ApplicationBean

/**
 * NULL stands for "no data": a load that failed.
 */
class DefaultBean : ApplicationBean() {
    companion object {
        @JvmField
        val NULL = DefaultBean()
    }
}
