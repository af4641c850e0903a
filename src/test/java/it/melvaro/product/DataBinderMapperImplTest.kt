/*
 * Checks the app's data binding mapper under Robolectric. It maps an inflated layout or a tagged
 * view to its binding class, and it fails with fixed messages on missing or mismatched tags. Its
 * overload that takes several views gives no binding. Its only dependency is the base adapters
 * mapper.
 */
package it.melvaro.product

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl as BaseAdaptersMapper
import it.melvaro.product.databinding.AdvanceDemandAcceptanceItemV26Binding
import it.melvaro.product.databinding.FragmentLoginBinding
import it.previnet.foncer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val mapper = DataBinderMapperImpl()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Makes a bare view that carries only a tag, so the mapper's choice can rest on nothing but
     * that tag and the layout id.
     */
    private fun tagged(tag: Any?) = View(context).apply { this.tag = tag }

    @Test
    fun inflatedLayoutGetsItsBinding() {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_login, null)
        val binding = mapper.getDataBinder(null, root, R.layout.fragment_login)
        assertTrue(binding is FragmentLoginBinding)
        // The binding has to wrap the inflated view itself rather than a copy, so its root is the
        // same object.
        assertSame(root, binding!!.root)
        assertTrue(mapper.collectDependencies().single() is BaseAdaptersMapper)
    }

    @Test
    fun tagsPickTheBindingOrFail() {
        // The tag's folder prefix picks the class: a tag that starts with layout-v26/ gives the
        // v26 binding for the same layout id.
        assertTrue(mapper.getDataBinder(null, tagged("layout-v26/advance_demand_acceptance_item_0"), R.layout.advance_demand_acceptance_item)
            is AdvanceDemandAcceptanceItemV26Binding)
        assertEquals("view must have a tag",
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, tagged(null), R.layout.fragment_login) }.message)
        // A tag of another layout is refused, and the message names both the expected layout and
        // the tag received.
        assertEquals("The tag for fragment_login is invalid. Received: layout/fragment_privacy_0",
            assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, tagged("layout/fragment_privacy_0"), R.layout.fragment_login) }.message)
        // Even with its own tag, fragment_advance is expected to give no binding.
        assertNull(mapper.getDataBinder(null, tagged("layout/fragment_advance_0"), R.layout.fragment_advance))
    }

    @Test
    fun severalViewsGiveNoBindingButNeedATag() {
        assertNull(mapper.getDataBinder(null, arrayOf(), R.layout.fragment_login))
        assertNull(mapper.getDataBinder(null, arrayOf(tagged("layout/fragment_login_0")), R.layout.fragment_login))
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, arrayOf(tagged(null)), R.layout.fragment_login) }
        assertNull(mapper.getDataBinder(null, arrayOf(tagged(null)), R.layout.fragment_advance))
    }
}
