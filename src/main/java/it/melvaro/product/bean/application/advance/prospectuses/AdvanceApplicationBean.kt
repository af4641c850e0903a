/*
 * Shapes the advance answer read by Gson: four motivations, each with a flag, a description and an
 * item tree, plus a pending request and position figures. MotivationBean and MotivationItemBean
 * are Serializable so that AdvanceProspectusToDemandArgsBean, which holds a MotivationBean, can be
 * serialized with it.
 */
package it.melvaro.product.bean.application.advance.prospectuses

import it.melvaro.product.bean.application.basebean.ApplicationBean
import java.io.Serializable

class AdvanceApplicationBean : ApplicationBean() {
    var medicalMotivation: MotivationBean? = null
    var homeMotivation: MotivationBean? = null
    var renovationMotivation: MotivationBean? = null
    var otherMotivation: MotivationBean? = null
    var advancePending: AdvancePendingBean? = null
    var positionAmount: Double? = null
    var firstSubscriptionDate: String? = null
    var lastUpdate: String? = null
    var numAdvanceIncomplete: Int? = null

    companion object {
        enum class StatoRichiestaUscita { RICHIESTA_USCITA_IN_CORSO }
    }
}

class AdvancePendingBean {
    var barcode: String? = null
    var statoRichiestaUscita: String? = null
}

class MotivationBean : Serializable {
    var canAnticipate: Boolean? = null
    var description: String? = null
    var items: List<MotivationItemBean>? = null
}

class MotivationItemBean : Serializable {
    var label: String? = null
    var value: String? = null
    var tooltip: String? = null
    /**
     * Items nest to any depth; MotivationMapper walks them recursively.
     */
    var children: List<MotivationItemBean>? = null
}

class AdvanceProspectusToDemandArgsBean : Serializable {
    /**
     * Unlike the answer bean, these fields default to 0.0 and empty strings instead of null.
     */
    var posizioneAmount: Double = 0.0
    var firstSubscriptionDate: String = ""
    var advanceItem: MotivationBean? = null
    var lastUpdate: String = ""
}
