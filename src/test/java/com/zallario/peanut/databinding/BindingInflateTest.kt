package com.zallario.peanut.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.zallario.peanut.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Each binding class of the build inflates its layout: every view its bind() requires is there,
 * with the class it casts to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflates() {
        // the package's folders on the class path: the compiled classes (and this test's own)
        val names = javaClass.classLoader!!.getResources("com/zallario/peanut/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct()
        assertTrue("no binding classes found", names.isNotEmpty())
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = names.sorted().mapNotNull { name ->
            val cls = Class.forName("com.zallario.peanut.databinding.$name")
            try {
                // a <merge> root's binding only offers inflate(inflater, parent)
                val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 1 }
                    ?.invoke(null, inflater)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                (binding as ViewBinding).root
                null
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
