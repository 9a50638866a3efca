/*
 * Reports whether the logged-in user's fans_invisible flag is set; any nonzero value counts as
 * true.
 */
package settings

import lambda.LambdaBase
import com.cyrerio.uni.business.login.LoginModel

internal object IsFansInvisible : LambdaBase(0),
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return LoginModel.userInfo.fans_invisible != 0
    }
}
