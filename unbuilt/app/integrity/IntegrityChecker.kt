/*
 * Classifies a text with a model call and reports whether the answer is anything other than
 * "none". A guard check through p9.a_2.b can end the method early with false. Each caught
 * throwable is handed to p9.a_2.a, after which the method either returns false or carries on with
 * a null result.
 */
package app.integrity

import g9.c_2

object IntegrityChecker {

    fun checkIntegrity(arg: String): Boolean {
        if (p9.a_2.b(this)) return false

        val tracked = try {
            p9.a_2.b(this)
        } catch (e: Throwable) {
            p9.a_2.a(this, e)
            return false
        }

        // The model answers "none" when nothing was detected in the text
        val result: String? = if (!tracked) {
            try {
                // The model gets thirty zero floats as its numeric input alongside the text; a
                // null answer array is read as "none".
                val floats = FloatArray(30)
                for (index in 0..29) {
                    floats[index] = 0f
                }

                val results: Array<String>? =
                    c_2.f(c_2.a_2.MTML_INTEGRITY_DETECT, arrayOf(floats), arrayOf(arg))
                results?.run {
                    results[0]
                } ?: "none"
            } catch (e: Throwable) {
                try {
                    p9.a_2.a(this, e)
                } catch (e2: Throwable) {
                    p9.a_2.a(this, e2)
                    return false
                }
                null
            }
        } else null

        return try {
            "none" != result
        } catch (e: Throwable) {
            p9.a_2.a(this, e)
            false
        }
    }

    var initialized = false
    var errorReported = false
}
