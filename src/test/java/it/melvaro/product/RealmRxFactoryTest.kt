package it.melvaro.product

import io.realm.a9.a
import org.junit.Assert.assertEquals
import org.junit.Test

class RealmRxFactoryTest {

    @Test
    fun factoriesAreAllEqualAndHashAlike() {
        assertEquals(a(true), a(false))
        assertEquals(37, a(true).hashCode())
        assertEquals(a(true).hashCode(), a(false).hashCode())
    }
}
