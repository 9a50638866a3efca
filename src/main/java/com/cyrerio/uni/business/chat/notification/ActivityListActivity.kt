/*
 * Builds an activity list screen with a title, click handlers, a selector over six activity types,
 * and an ActivityListFragment placed in root_layout. onCreate does all setup in one pass. It then
 * sends an activity analytics event for the ALL tab and uses selectedTypes to record that the tab
 * was reported.
 */
package com.cyrerio.uni.business.chat.notification

import analytics.TrackEvent
import app.clicks.ClickDispatcher
import app.im.chat.ActivityTab as ActivityType
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import ui.messages.TypeSelectedListener as ActivityTypeChangeListener
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AdChatBinding as ActivityListBinding
import com.cyrerio.uni.business.login.LoginModel

@AndroidEntryPoint
class ActivityListActivity: Hilt_ActivityListActivity<ActivityListBinding>() {
	companion object {
		val DEFAULT_FLAG = 0
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding.backgroundImage.setOnClickListener(SharedClickDispatcher3(this, 7))
		val title = getString(R.string.activity)
		binding.titleText.text = title
		binding.iconImage.setOnClickListener(ActivityListClickListener())
		val allActivityText = getString(R.string.all_activity)
		// Overwrites the title set just above, so the text left on screen is the all_activity
		// string.
		binding.titleText.text = allActivityText
		val types = listOf(ActivityType.ALL, ActivityType.LIKES, ActivityType.MENTIONS,
				ActivityType.COMMENTS, ActivityType.INTERACTIONS, ActivityType.STORE)
		binding.typeSelector.setTypes(types, ActivityTypeChangeListener(this))
		binding.typeSelector.setSelectorsGone(true)
		binding.titleText.setOnClickListener(ClickDispatcher(this, 5))
		binding.closeButton.setOnClickListener(ClickDispatcher(this, 5))
		val transaction = supportFragmentManager.beginTransaction()
		transaction.replace(R.id.root_layout, fragment.value).commit()
		// selectedTypes is a new empty set for each activity instance, so this branch runs, and
		// the event is sent, once per onCreate.
		if (!selectedTypes.contains(ActivityType.ALL)) {
			selectedTypes.add(ActivityType.ALL)
			TrackEvent("activity").apply {
				put("sub_page", ActivityType.ALL.typeKey)
				put("area", LoginModel.userInfo.region)
				send()
			}
		}
	}
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		return super.onCreateOptionsMenu(menu)
	}

	override fun inflateBinding(layoutInflater: LayoutInflater): ActivityListBinding {
		return ActivityListBinding.inflate(layoutInflater)
	}

	override fun onDestroy() {
		super.onDestroy()
	}
	/**
	 * Property initializers run when the activity is constructed, before onCreate, so the lazy
	 * holder and the set exist when onCreate uses them; the fragment itself is built on the first
	 * read of fragment.value.
	 */
	val fragment = lazy { ActivityListFragment() }
	private val selectedTypes = HashSet<ActivityType>()
}
