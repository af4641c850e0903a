/*
 * Checks that RealmObservableFactory instances equal each other and all hash to 37, whichever
 * boolean they are built with.
 */
package it.melvaro.product

import io.realm.rx.RealmObservableFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class RealmRxFactoryTest {

    @Test
    fun factoriesAreAllEqualAndHashAlike() {
        assertEquals(RealmObservableFactory(true), RealmObservableFactory(false))
        assertEquals(37, RealmObservableFactory(true).hashCode())
        assertEquals(RealmObservableFactory(true).hashCode(), RealmObservableFactory(false).hashCode())
    }
}
