/*
 * Stand-in for the Koin 1.0 dependency-injection library, which is not served here: a small
 * working container with the members this app calls.
 */
package org.koin.core

import kotlin.reflect.KClass

/**
 * The definitions of the started modules, by the class they give.
 */
class Koin {
    private val definitions = HashMap<KClass<*>, Definition<*>>()

    fun <T : Any> declare(clazz: KClass<T>, definition: Definition<T>) {
        definitions[clazz] = definition
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: KClass<T>): T =
            (definitions[clazz] ?: throw IllegalStateException("No definition for ${clazz.qualifiedName}")).get(this) as T

    inline fun <reified T : Any> get(): T = get(T::class)

    companion object {
        /**
         * The container of the last startKoin.
         */
        lateinit var current: Koin
    }
}

/**
 * Builds an instance; a single one keeps the first it built.
 */
class Definition<T>(private val single: Boolean, private val create: Koin.() -> T) {
    private var instance: T? = null

    fun get(koin: Koin): T = instance ?: koin.create().also { if (single) instance = it }
}
