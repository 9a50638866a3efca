package moment.adapter

import com.cyrerio.uni.business.login.entity.UserInfo

// Default user callback that does nothing.
internal val NoopUserInfoAction: (UserInfo) -> Unit = {}
