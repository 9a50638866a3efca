/*
 * Android view model tied to the Application, with no state or behaviour of its own.
 */
package app.flowlog

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class LogViewModel(application: Application) : AndroidViewModel(application)
