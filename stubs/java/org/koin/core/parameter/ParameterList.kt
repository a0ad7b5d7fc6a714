/*
 * Stand-in for Koin 1.0's definition parameters (the library is not served here).
 */
package org.koin.core.parameter

class ParameterList(vararg val values: Any?)

typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
