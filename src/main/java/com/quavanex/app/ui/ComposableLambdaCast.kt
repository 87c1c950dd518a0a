package com.quavanex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * The kept `ComposableSingletons$…` objects' wrap of a composable lambda: the compiler already makes
 * [block] a ComposableLambda, so it is kept as it is. A second ComposableLambda around it could not
 * be called with a receiver or parameter: its call casts the block to Function3, and the arity
 * check (see [asFunction]) fails.
 */
@Suppress("UNUSED_PARAMETER")
internal fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Any = block

/**
 * A kept composable lambda under its FunctionN type. A plain `as Function3<…>` fails at run time:
 * Kotlin's cast to a function type checks the arity, and a ComposableLambda, which implements
 * Function2 first, reads as arity 2.
 */
@Suppress("UNCHECKED_CAST")
internal fun <F> Any.asFunction(): F = this as F

/** A kept `Function3<S, Composer, Int, Unit>` lambda as a `@Composable S.() -> Unit` slot, e.g. a button's RowScope content. */
internal fun <S> Function3<S, Composer, Int, Unit>.slot(): @Composable S.() -> Unit {
    // Called as the ComposableLambda it is: a call through the function type checks the arity too.
    val lambda = this as ComposableLambda
    return { lambda(this, currentComposer, 0) }
}
