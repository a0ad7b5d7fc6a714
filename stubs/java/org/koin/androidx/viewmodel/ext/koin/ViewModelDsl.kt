/*
 * Stand-in for Koin 1.0's view model DSL (the library is not served here).
 */
package org.koin.androidx.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.core.Koin
import org.koin.dsl.module.ModuleDefinition

/**
 * A view model is built anew each time; androidx's ViewModelProvider keeps it per owner.
 */
inline fun <reified T : ViewModel> ModuleDefinition.viewModel(noinline create: Koin.() -> T) = factory(create)
