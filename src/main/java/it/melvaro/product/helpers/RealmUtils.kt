package it.melvaro.product.helpers

import io.realm.Realm

object RealmUtils {
    /** Runs inside the caller's transaction. */
    fun clearRealm(realm: Realm) = realm.deleteAll()
}
