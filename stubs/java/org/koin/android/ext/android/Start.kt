/*
 * Stand-in for Koin 1.0's Android start (the library is not served here).
 */
package org.koin.android.ext.android

import android.content.Context
import org.koin.core.Koin
import org.koin.dsl.module.Module
import org.koin.dsl.module.ModuleDefinition

/**
 * Makes a new container from the modules; it replaces the one of an earlier start.
 */
fun startKoin(context: Context, modules: List<Module>): Koin {
    val koin = Koin()
    modules.forEach { ModuleDefinition(koin).it() }
    Koin.current = koin
    return koin
}
