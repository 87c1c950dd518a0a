package com.quavanex.app.ui

/**
 * Stands for the runtime's composableLambdaInstance in the lambda holders (ScreenTexts,
 * SitiImpiantiTexts, SignaturePadTexts): the compiler already wraps each composable lambda there in its own keyed instance, and wrapping it a
 * second time fails when the outer instance invokes the inner one (it reads as a Function2), so
 * the lambda is kept as it is, with its composable type.
 */
@Suppress("UNUSED_PARAMETER")
internal fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: T): T = block
