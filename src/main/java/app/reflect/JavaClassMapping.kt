/*
 * Extensions that resolve a KClass to its Java class by casting it to
 * ClassBasedDeclarationContainer; toJavaObjectType also boxes primitives by name.
 */
package app.reflect

import kotlin.reflect.KClass
import kotlin.jvm.internal.ClassBasedDeclarationContainer

/**
 * 用于将 Kotlin Class 转换为 Java Class，基本类型转换为对应的包装类型
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
    val clasz = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!clasz.isPrimitive) {
        return clasz
    }
    // Primitive names map to wrapper classes, for example int to java.lang.Integer; void becomes
    // Void, and any other name falls back unchanged.
    return when (clasz.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> clasz
    } as Class<T>
}

/**
 * Unlike toJavaObjectType, this leaves primitive classes unboxed.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaClass: Class<T>
    @JvmName("getJavaClass")
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>
