/*
 * Serializable marker interface for beans; @Keep preserves it during code shrinking.
 */
package com.cyrerio.core.platform

import androidx.annotation.Keep
import java.io.Serializable
import marker.BeanMarker

@BeanMarker
@Keep
interface BaseBean : Serializable
