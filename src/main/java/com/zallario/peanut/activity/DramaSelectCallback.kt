/*
 * A shared function object that accepts an Int and does nothing with it.
 */
package com.zallario.peanut.activity

object DramaSelectCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
