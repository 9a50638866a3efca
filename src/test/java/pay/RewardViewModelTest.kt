/*
 * Each test starts the stub pay backend through payBackend and seeds it. It then builds a
 * RewardViewModel on a RewardApi made by ApiClient and waits on the view model's values with
 * waitFor. The @After stops the backend even when a test has already stopped it itself. The tests
 * cover paging of the reward history, the checks before a withdrawal, and a failed load.
 */
package pay

import app.network.support.ApiClient
import app.reward.internal.RewardApi
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.StubBackend

/** The rules the reward screens rest on, through RewardViewModel against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardViewModelTest {

    @After
    fun stop() = StubBackend.stop()

    private fun viewModel() = RewardViewModel(ApiClient.create(RewardApi::class.java))

    @Test
    fun historyPageOfTwentyHasMoreAndAShortPageEndsTheList() {
        val backend = payBackend()
        // 25 credits make a full page of 20 and a second page of 5. So page 1 reports more, and
        // page 2 reports none.
        repeat(25) { backend.creditIncome(1.0, "bonus $it") }
        val vm = viewModel()

        vm.loadRewardHistory(1)
        waitFor { vm.rewardHistory.value != null }
        assertTrue(vm.rewardHistory.value!!.hasMore)
        assertFalse(vm.rewardHistory.value!!.loadMore)

        vm.loadRewardHistory(2)
        // loadMore is false on page 1 and true on later pages, so it turning true signals that
        // page 2 has arrived.
        waitFor { vm.rewardHistory.value!!.loadMore }
        assertEquals(5, vm.rewardHistory.value!!.data.size)
        assertFalse(vm.rewardHistory.value!!.hasMore)
    }

    @Test
    fun withdrawSubmitsOnlyWithAnAccountAndEnoughRevenue() {
        val backend = payBackend()
        backend.creditIncome(7.0, "bonus")
        val vm = viewModel()

        vm.withdraw(5, null)
        waitFor { vm.error.value != null }
        assertEquals(false, vm.submitted.value)

        vm.addAccount(1, "{\"email\":\"me@example.com\"}")
        waitFor { vm.loading.value == true }
        val accountId = backend.accounts.single()["account_id"] as String

        vm.withdraw(5, accountId)
        waitFor { vm.submitted.value == true }
        assertEquals(2.0, backend.revenue, 0.0)
    }

    @Test
    fun unreachableBackendGivesAnEmptyPageCarryingTheError() {
        payBackend()
        val vm = viewModel()
        // Stopping the backend after the view model exists makes the request fail. The page still
        // arrives: empty, carrying the error, and with loadMore set because page 2 was asked for.
        StubBackend.stop()
        vm.loadWithdrawHistory(2)
        waitFor { vm.rewardHistory.value != null }
        val page = vm.rewardHistory.value!!
        assertTrue(page.data.isEmpty())
        assertTrue(page.loadMore)
        assertTrue(page.error != null)
    }
}
