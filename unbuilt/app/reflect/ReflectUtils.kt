/*
 * Wraps Java reflection lookups and calls so that each returns null instead of throwing. Every
 * method first asks CrashGuard whether this class is tracked and, if so, returns null without
 * using reflection. Expected misses such as ClassNotFoundException, NoSuchMethodException,
 * IllegalAccessException and InvocationTargetException return null silently. Any other Throwable
 * is reported to CrashGuard before null is returned, so a null result alone does not tell the
 * caller which case happened.
 */
package app.reflect

import app.crash.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        if (CrashGuard.isTracked(ReflectUtils::class.java)) {
            return null
        }
        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(ReflectUtils::class.java, e)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>
    ): Method? {
        if (CrashGuard.isTracked(ReflectUtils::class.java)) {
            return null
        }
        return try {
            try {
                // getDeclaredMethod finds methods of any visibility declared on clazz itself, but
                // not inherited ones. findPublicMethod's getMethod instead covers public methods,
                // including inherited ones.
                clazz.getDeclaredMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(ReflectUtils::class.java, e)
            null
        }
    }

    @JvmStatic
    fun findPublicMethod(
        clazz: Class<*>, methodName: String, vararg args: Class<*>
    ): Method? {
        if (CrashGuard.isTracked(ReflectUtils::class.java)) {
            return null
        }
        return try {
            try {
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(ReflectUtils::class.java, e)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, instance: Any?, method: Method, vararg args: Any): Any? {
        if (CrashGuard.isTracked(ReflectUtils::class.java)) {
            return null
        }
        return try {
            // A non-null instance that is not of clazz makes cast throw ClassCastException, which
            // is reported. A null instance passes through, as static methods need. Exceptions
            // thrown by the invoked method arrive as InvocationTargetException and are dropped
            // without a report.
            val targetInstance = instance?.let { clazz.cast(it) }
            try {
                method.invoke(targetInstance, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(ReflectUtils::class.java, e)
            null
        }
    }

}
