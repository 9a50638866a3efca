package lambda

import java.io.Serializable

/**
 * The base of the project's hand-written lambda classes, in the place of Kotlin's
 * kotlin.jvm.internal.Lambda: it keeps the arity it is given. Unlike Lambda it takes no type
 * parameter, so a subclass states its function type (Function1<A, R> and so on) itself.
 */
abstract class LambdaBase(val arity: Int) : Serializable
