/*
 * A plain holder class exposing one Android Handler as a read-only property.
 */
package app.party4

import android.os.Handler

class PartyHandlerHolder(val handler: Handler)
