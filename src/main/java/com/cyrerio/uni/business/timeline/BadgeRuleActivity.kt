/*
 * Shows a toolbar-only screen titled with the badge description string, with the toolbar attached
 * to the activity. It is opened from the badge list's question icon.
 */
package com.cyrerio.uni.business.timeline

import android.os.Bundle
import android.view.LayoutInflater

import app.ui.binding.ToolbarBinding

import com.cyrerio.uni.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BadgeRuleActivity : Hilt_BadgeRuleActivity<ToolbarBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)

        binding.toolbar.setTitle(
            getString(R.string.badge_description)
        )

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarBinding =
        ToolbarBinding.inflate(layoutInflater)
}
