/*
 * Inflates every generated view binding under the app theme in Robolectric, so a layout whose
 * views or attributes fail to resolve makes the test throw. It also checks that the main layout's
 * root is the drawer layout, which MainActivity's drawer toggle relies on.
 */
package com.fenratro.pawvector

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.fenratro.pawvector.databinding.ActivityMainBinding
import com.fenratro.pawvector.databinding.DialogProfileInputBinding
import com.fenratro.pawvector.databinding.DialogSessionSummaryBinding
import com.fenratro.pawvector.databinding.DialogSetAddressBinding
import com.fenratro.pawvector.databinding.DialogSettingsBinding
import com.fenratro.pawvector.databinding.ToastWithIconBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // The theme wrapper supplies the app theme, since Material widgets read their attributes
        // from it while inflating.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PawVector)
        val inflater = LayoutInflater.from(context)
        val main = ActivityMainBinding.inflate(inflater)
        assertSame(main.root, main.drawerLayout)
        DialogProfileInputBinding.inflate(inflater)
        DialogSessionSummaryBinding.inflate(inflater)
        DialogSetAddressBinding.inflate(inflater)
        DialogSettingsBinding.inflate(inflater)
        ToastWithIconBinding.inflate(inflater)
    }
}
