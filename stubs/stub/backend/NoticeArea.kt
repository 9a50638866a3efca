// Part of the stub backend (see StubBackend), standing in for the system notices that
// NotificationApi calls: api/ms/v1/uni/user-notification/notifies (a user's notices,
// newest first, paged by the id of the last one received), .../unread-point (how many arrived since
// the user last listed them). The app settings that NotificationApi also calls (user-app-setting/
// setting(s), e.g. notify_enabled) are AccountSettingsArea's: one store for them. Notices are sent by
// the service's operators, who are not here, so a test adds them with addNotice; in memory.
package stub.backend

class NoticeArea : StubBackend.Area {

    /** uid -> that user's notices (NotificationEntity maps), in the order sent. */
    val notices = linkedMapOf<String, MutableList<Map<String, Any?>>>()

    /** uid -> the id of the newest notice the user has listed. */
    val lastRead = mutableMapOf<String, Long>()

    private var next = 0L

    /** A notice sent to uid now; returns its id. */
    @Synchronized
    fun addNotice(uid: String, title: String, content: String, redirectUrl: String = "", picUrl: String = "", type: Int = 1): Long {
        val id = ++next
        notices.getOrPut(uid) { mutableListOf() } += mapOf(
            "id" to id, "msg_type" to type, "title" to title, "content" to content,
            "pic_url" to picUrl, "redirect_url" to redirectUrl, "created_at" to System.currentTimeMillis(),
        )
        return id
    }

    override fun register(routes: StubBackend.Routes) {
        routes.get("/api/ms/v1/uni/user-notification/notifies") { req ->
            synchronized(this) {
                val uid = req.viewer()
                val start = req.param("start_id")?.toLongOrNull() ?: 0L
                val size = req.intParam("size", 15)
                val newest = notices[uid].orEmpty().asReversed()
                // 0 asks for the newest page; otherwise the notices older than start_id.
                val page = newest.filter { start == 0L || (it["id"] as Long) < start }.take(size)
                newest.firstOrNull()?.let { lastRead[uid] = maxOf(lastRead[uid] ?: 0L, it["id"] as Long) }
                mapOf("notify_records" to page)
            }
        }
        routes.get("/api/ms/v1/uni/user-notification/unread-point") { req ->
            synchronized(this) {
                val uid = req.viewer()
                val read = lastRead[uid] ?: 0L
                val unread = notices[uid].orEmpty().filter { (it["id"] as Long) > read }
                // The newest unread notice is the one the chat list's notice row previews.
                val newest = unread.lastOrNull()
                mapOf("point_detail" to mapOf("point_num" to unread.size, "msg_title" to (newest?.get("title") ?: ""),
                    "msg_content" to (newest?.get("content") ?: ""), "msg_created_at" to (newest?.get("created_at") ?: 0L)))
            }
        }
    }

    companion object {
        const val ERR_BAD_REQUEST = 400
    }
}
