/*
 * Gives a listener a pre-scroll hook and a scroll hook for rotary events, each returning a
 * Boolean.
 */
package ui.rotary

import app.measure.MeasurePolicyBase

public interface RotaryEventListener : MeasurePolicyBase {
    public fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    public fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
