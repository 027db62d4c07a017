@file:JvmMultifileClass
@file:JvmName("MathFunctions")

// 与 RoundImplKt.kt 同属 MathFunctions 门面类
package math
