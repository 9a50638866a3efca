// Part of the stub backend (see StubBackend): the user's own labels, by type (HomeApiService:
// cmd=LoadLabels, AddLabel, ModifyLabel, DelLabel; the label manager and its edit dialog). Kept in
// memory: for each user and type, the labels in the order they were added; a new label gets the
// next id; each command answers the label it changed (the app reads a non-null answer as done).
// An empty name, or an id the user does not hold, is refused.
package stub.backend

class LabelArea : StubBackend.Area {

    /** (uid, type) to that user's labels of the type: id and name. */
    val labels = linkedMapOf<Pair<String, Int>, MutableList<Pair<String, String>>>()
    private var nextId = 1

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=LoadLabels") { req ->
            synchronized(this) {
                val type = req.intParam("type", 1)
                list(req.viewer(), type).map { (id, name) -> mapOf("id" to id, "name" to name, "type" to type) }
            }
        }
        routes.post("api/game/request?cmd=AddLabel") { req ->
            synchronized(this) { add(req.viewer(), req.intParam("type", 1), name(req.param("label"))) }
        }
        routes.post("api/game/request?cmd=ModifyLabel") { req ->
            synchronized(this) {
                val id = req.param("id")
                val held = labels.filterKeys { it.first == req.viewer() }.values.firstOrNull { l -> l.any { it.first == id } }
                    ?: throw StubBackend.Fail(ERR_NO_LABEL, "no such label")
                val name = name(req.param("label"))
                held.replaceAll { if (it.first == id) id!! to name else it }
                mapOf("id" to id, "name" to name)
            }
        }
        routes.post("api/game/request?cmd=DelLabel") { req ->
            synchronized(this) {
                val id = req.param("id")
                if (!list(req.viewer(), req.intParam("type", 1)).removeAll { it.first == id }) throw StubBackend.Fail(ERR_NO_LABEL, "no such label")
                mapOf("id" to id)
            }
        }
    }

    /** Stores a label named [name] of [type] for [uid]; answers its id. */
    @Synchronized
    fun add(uid: String, type: Int, name: String): String {
        val id = "l${nextId++}"
        list(uid, type).add(id to name)
        return id
    }

    private fun list(uid: String, type: Int) = labels.getOrPut(uid to type) { mutableListOf() }

    private fun name(label: String?): String =
        label?.trim()?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "label name is empty")

    companion object {
        const val ERR_BAD_REQUEST = 3001
        const val ERR_NO_LABEL = 3101
    }
}
