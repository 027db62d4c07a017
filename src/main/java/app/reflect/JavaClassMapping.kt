package app.reflect

import h10.c_2
import kotlin.jvm.internal.ClassBasedDeclarationContainer

/**
 * 用于将 Kotlin Class 转换为 Java Class，基本类型转换为对应的包装类型
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> c_2<T>.toJavaObjectType(): Class<T> {
    // Throws ClassCastException if the receiver is not backed by a JVM class.
    val clasz = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!clasz.isPrimitive) {
        return clasz
    }
    // Maps each primitive to its wrapper, e.g. int to Integer; reference types already returned
    // above.
    return when (clasz.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> clasz
    } as Class<T>
}

/**
 * Unlike toJavaObjectType, primitives are returned as is, e.g. int stays int.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> c_2<T>.javaClass: Class<T>
    @JvmName("getJavaClass")
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>
