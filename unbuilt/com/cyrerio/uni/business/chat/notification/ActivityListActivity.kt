package com.cyrerio.uni.business.chat.notification

import ab.ActivityListSettingsListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import b2.CollectionUtil
import cj.ActivityListClickListener
import cj.ActivityListFragment
import cj.ActivityTypeChangeListener
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import di.InstrumentationHelper
import fo.ListHelper
import com.cyrerio.config.AppConfig
import qi.AnalyticsEvent
import rl.ActivityListBinding
import sg.ActivityListBackListener
import sg.ActivityListCustomerServiceListener
import vi.ActivityType

@AndroidEntryPoint
class ActivityListActivity: BaseCompatActivity<ActivityListBinding>() {
	companion object {
		val DEFAULT_FLAG = 0
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding.activityListBack.setOnClickListener(ActivityListBackListener(this, 4))
		// This title is overwritten a few lines later by the all-activity string, so that one is
		// what shows.
		val title = getString(R.string.activity)
		binding.activityListTitle.text = title
		binding.ivCustomerService.setOnClickListener(ActivityListClickListener())
		val allActivityText = getString(R.string.all_activity)
		binding.activityListTitle.text = allActivityText
		val types = CollectionUtil.asList(ActivityType.ALL, ActivityType.LIKES, ActivityType.MENTIONS,
				ActivityType.COMMENTS, ActivityType.INTERACTIONS, ActivityType.STORE)
		binding.activityTypeSelector.setTypes(types, ActivityTypeChangeListener(this))
		binding.activityTypeSelector.setSelectorsGone(true)
		binding.activityListTitle.setOnClickListener(ActivityListSettingsListener(this, 8))
		binding.activityListSelectorIndicator.setOnClickListener(ActivityListCustomerServiceListener(this, 4))
		InstrumentationHelper.attach(this)
		val transaction = supportFragmentManager.beginTransaction()
		// The fragment is created lazily here, on first access, and placed into root_layout.
		transaction.replace(R.id.root_layout, fragment.value).commit()
		// The set starts empty for each instance, so the ALL sub-page event is sent once per
		// onCreate, including after recreation.
		if (!selectedTypes.contains(ActivityType.ALL)) {
			selectedTypes.add(ActivityType.ALL)
			AnalyticsEvent.create("activity", 1, ListHelper.mapOf()).apply {
				put("sub_page", ActivityType.ALL.subPage)
				put("area", AppConfig.region)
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
	 * Declared after onCreate but initialized with the instance, so both fields are ready before
	 * onCreate runs.
	 */
	private val fragment = lazy { ActivityListFragment() }
	private val selectedTypes = HashSet<ActivityType>()
}
