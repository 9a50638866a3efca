/*
 * Shows one user's badges in a three-column grid, passed in as the "badge_list" and "user_info"
 * intent extras. The activity closes at once if either extra is missing or the badge array is
 * empty. The title depends on whether the user is the logged-in one, or else on their gender. The
 * header shows the nickname and avatar, or an account-deleted state.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import app.world.BadgeAdapter
import app.ui.binding.ProfileBinding
import app.timeline.ui.ItemSpacingDecoration
import app.ui6.ColorResolver
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail

import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BadgeListActivity : Hilt_BadgeListActivity<ProfileBinding>() {
    lateinit var adapter: BadgeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)

        // Both extras are checked here, before the casts below, so neither cast ever sees a null.
        if (intent.getSerializableExtra("badge_list") == null || intent.getSerializableExtra("user_info") == null) {
            finish()
            return
        }

        // The badge extra is cast to an Array of Badge; an empty array also ends the screen.
        val badges = intent.getSerializableExtra("badge_list") as Array<Badge>

        if (badges.isEmpty()) {
            finish()
            return
        }

        val userInfo: UserInfo = intent.getSerializableExtra("user_info") as UserInfo

        // A uid matching the logged-in user gives the "my badge" title. Otherwise "girl" and "boy"
        // pick her or his badge, and any other gender falls back to the plain badge title.
        if (TextUtils.equals(userInfo.uid, LoginModel.userInfo.uid)) {
            binding.toolbar.setTitle(getString(R.string.my_badge))
        } else {
            binding.toolbar.setTitle(
                if (TextUtils.equals("girl", userInfo.gender)) {
                    getString(R.string.her_badge)
                } else if (TextUtils.equals("boy", userInfo.gender)) {
                    getString(R.string.his_badge)
                } else {
                    getString(R.string.badge)
                }
            )
        }

        val budEntities = badges.toList()
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = BadgeAdapter(this)
        binding.recyclerView.adapter = adapter

        // Converts 17 and 105 density-independent units to pixels, adding 0.5 to round. For
        // example, at density 2.0 this gives 34 and 210.
        val horizontal = (17 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val left: Int = (105 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val width = ColorResolver.getScreenWidth(this)

        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(horizontal, left, width))
        adapter.setList(budEntities.toMutableList())

        // A deleted value of 2 shows the account-deleted text and icon in place of the nickname
        // and avatar.
        if (userInfo.deleted == 2) {
            binding.emptyText.setText(getString(R.string.account_deleted))
            binding.avatar.setImageResource(R.mipmap.account_deleted_icon)
        } else {
            binding.emptyText.setText(userInfo.nickname)
            // A non-empty portrait is loaded as a thumbnail; otherwise the avatar field is loaded
            // with the default avatar loader.
            if (userInfo.portrait.isNotEmpty()) {
                binding.avatar.loadThumbnail(userInfo.uid, userInfo.portrait)
            } else {
                binding.avatar.loadAvatarDefault(userInfo.uid, userInfo.avatar)
            }
        }
        // The question icon opens the badge rules page
        binding.coverImage.setOnClickListener {
            startActivity(Intent(this, BadgeRuleActivity::class.java))
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ProfileBinding =
        ProfileBinding.inflate(layoutInflater)
}
