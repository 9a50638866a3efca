/*
 * Holds one shared ThrowableHelper instance, created with the object.
 */
package app.errors2

import platform.ThrowableHelper

object ConstantsHolder {

    val helper = ThrowableHelper()

}
