/*
 * Stand-in for Koin 1.0's module DSL (the library is not served here): a module declares its
 * definitions into the container that startKoin makes.
 */
package org.koin.dsl.module

import org.koin.core.Definition
import org.koin.core.Koin

class ModuleDefinition(val koin: Koin) {

    inline fun <reified T : Any> single(noinline create: Koin.() -> T) = koin.declare(T::class, Definition(true, create))

    inline fun <reified T : Any> factory(noinline create: Koin.() -> T) = koin.declare(T::class, Definition(false, create))
}

typealias Module = ModuleDefinition.() -> Unit

fun module(declarations: ModuleDefinition.() -> Unit): Module = declarations
