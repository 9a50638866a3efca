// Part of the stub backend (see StubBackend), standing in for the report a share of a work makes
// (LoginApi.shareWork, api/work/share_work with the work's id): the share is counted on HomeArea's
// world, whose shared_count the work's detail then reads; in memory.
package stub.backend

class ShareArea : StubBackend.Area {

    override fun register(routes: StubBackend.Routes) {
        routes.post("/api/work/share_work") { req ->
            val home = StubBackend.area(HomeArea::class.java)!!
            synchronized(home) {
                val id = req.param("id")
                val world = home.worlds.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such world")
                world["shared_count"] = ((world["shared_count"] as? Int) ?: 0) + 1
                null
            }
        }
    }
}
