package com.zallario.base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import java.lang.reflect.ParameterizedType

/**
 * The class given as type argument [index] where [owner]'s class (or a superclass of it) extends
 * [base], e.g. VB or VM of a BaseVmActivity subclass.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(owner: Any, base: Class<*>, index: Int): Class<T> {
    var c: Class<*> = owner.javaClass
    while (c.superclass != base) c = c.superclass
    return (c.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>
}

/**
 * The ViewModel of [clazz] kept in [owner]'s ViewModelStore; the first request creates it from its
 * Koin definition (the app's viewModel { } modules).
 */
internal fun <VM : ViewModel> koinViewModel(owner: ViewModelStoreOwner, clazz: Class<VM>): VM {
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalContext.get().get(modelClass.kotlin)
    }
    return ViewModelProvider(owner, factory).get(clazz)
}
