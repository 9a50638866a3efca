package com.cyrerio.uni.business.home

import android.content.Intent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.StubBackend

/** A world card opens the detail with only the work's id; the detail loads the work and shows its name. */
@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun theWorkIsLoadedAndItsNameShown() {
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle")
        val intent = Intent().putExtra("data", BudEntity(id = "w1"))
            .putExtra("from_page", "world").putExtra("source", "world_for you").putExtra("from_tab", "for you")
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()

        waitFor { activity.budEntity.name.isNotEmpty() }
        assertEquals("Sky Castle", activity.binding.detailTitle.text.toString())
    }
}
