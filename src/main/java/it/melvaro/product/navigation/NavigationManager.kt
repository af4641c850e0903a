/*
 * Maps each navigation page to the intent that opens it.
 */
package it.melvaro.product.navigation

import android.content.Intent
import it.melvaro.product.ProductAppApplication
import it.melvaro.product.ui.advance.demand.AdvanceDemandAcceptanceActivity

object NavigationManager {

    const val extraArgsKey = "navigationArgs"

    class NavigationEntry(val intent: Intent?)

    /**
     * Built on first access to the object, which needs ProductAppApplication.onCreate to have run;
     * each page has one shared Intent instance.
     */
    val navigationMap = mapOf(
        RequestCodes.NavigationPage.ADVANCE_DEMAND_ACCEPTANCE to
            NavigationEntry(Intent(ProductAppApplication.getInstance(), AdvanceDemandAcceptanceActivity::class.java))
    )
}
