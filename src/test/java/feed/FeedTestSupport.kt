package feed

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import stub.backend.FeedArea
import stub.backend.FeedTopicCommentRoutes
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Starts the stub backend with [uid] signed in, on the backend and in the app; gives the feed routes. */
fun feedBackend(uid: String = "u1", nickname: String = "Ann"): FeedTopicCommentRoutes {
    StubBackend.start()
    val login = StubBackend.area(LoginArea::class.java)
    login.users[uid] = JsonObject().also {
        it.addProperty("uid", uid)
        it.addProperty("nickname", nickname)
    }
    login.current = uid
    LoginModel.userInfo = UserInfo(uid = uid, token = "t-$uid", nickname = nickname)
    return StubBackend.area(FeedArea::class.java).routes
}

fun stopFeedBackend() {
    StubBackend.stop()
    LoginModel.userInfo = UserInfo()
}

/** Calls the feed routes as [viewer] would and gives the answer's data. */
fun FeedTopicCommentRoutes.call(method: String, path: String, body: String? = null, viewer: String = "u1") =
    handle(method, "/api/ms/v1/uni/$path", emptyMap(), body, viewer)!!

