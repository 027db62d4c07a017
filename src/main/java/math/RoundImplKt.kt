/*
 * Rounds a Float to the nearest Int via Math.round, rejecting NaN.
 */
@file:JvmMultifileClass
@file:JvmName("MathFunctions")

package math

import kotlin.SinceKotlin

@SinceKotlin("1.2")
fun Float.roundToInt(): Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")

    return Math.round(this);
}
