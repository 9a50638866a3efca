/*
 * Lets callers add and remove Consumer listeners for Configuration changes.
 */
package app.callbacks2

import android.content.res.Configuration
import pool.Consumer

interface ConfigurationObserver {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
