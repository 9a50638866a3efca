/*
 * Packs a verification application into a suspend call that hands the user service one map and
 * returns its IResult unchanged.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.IResult

class ApplyVerificationRequest(private val viewModel: UserViewModel, private val category: Int, private val facebookLink: String, private val whatsappLink: String, private val telegramLink: String, private val mainThemes: String, private val homepageLink: String) : suspend () -> IResult<Any> {
    /**
     * Every key is always present, and empty link strings are sent as they are.
     */
    override suspend fun invoke(): IResult<Any> = viewModel.userService.applyVerification(mapOf("category" to category, "facebook" to facebookLink, "whatsapp" to whatsappLink, "telegram" to telegramLink, "main_themes" to mainThemes, "homepage" to homepageLink))
}
