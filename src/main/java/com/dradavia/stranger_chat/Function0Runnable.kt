/*
 * Adapts a Kotlin no-argument function to Runnable, calling it on run.
 */
package com.dradavia.stranger_chat

internal class Function0Runnable(val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
