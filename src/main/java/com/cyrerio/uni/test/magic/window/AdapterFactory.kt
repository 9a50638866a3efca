/*
 * A function object that builds a new inner ShuShuAdapter bound to the given view on each call.
 * MDataTrackView passes it to lazy as the adapter initializer.
 */
package com.cyrerio.uni.test.magic.window

import com.cyrerio.uni.test.magic.window.MDataTrackView.ShuShuAdapter

class AdapterFactory(private val view: MDataTrackView) :
    () -> MDataTrackView.ShuShuAdapter {
    override fun invoke(): MDataTrackView.ShuShuAdapter {
        return view.ShuShuAdapter()
    }
}
