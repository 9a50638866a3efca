package lambda

/**
 * The base of the project's hand-written lambda classes: Kotlin's own lambda base class, which
 * carries the arity passed to it.
 */
typealias LambdaBase = kotlin.jvm.internal.Lambda<Any?>
