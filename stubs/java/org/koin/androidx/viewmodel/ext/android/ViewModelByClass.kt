/*
 * Stand-in for Koin 1.0's view model lookup (the library is not served here).
 */
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.Koin
import org.koin.core.parameter.ParameterDefinition
import kotlin.reflect.KClass

/**
 * The view model of clazz in this owner's (or from's) store, built from Koin's definition the
 * first time.
 */
fun <T : ViewModel> LifecycleOwner.viewModelByClass(
        clazz: KClass<T>,
        key: String? = null,
        name: String? = null,
        from: (() -> ViewModelStoreOwner)? = null,
        parameters: ParameterDefinition
): Lazy<T> = lazy {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(Koin.current.get(clazz))!!
    }
    val provider = ViewModelProvider(from?.invoke() ?: this as ViewModelStoreOwner, factory)
    if (key == null) provider.get(clazz.java) else provider.get(key, clazz.java)
}
