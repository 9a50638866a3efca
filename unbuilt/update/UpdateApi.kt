package update

import com.cyrerio.uni.network.IResult
import com.cyrerio.unity.update.UpdateInfo
import ps.a_2
import ps.o_2

interface UpdateApi {
    /**
     * Both the full and the incremental update queries use this endpoint, sending different
     * versions.
     */
    @o_2("api/game/request?cmd=LoadAppHotfix")
    suspend fun loadAppHotfix(@a_2 params: Map<String, Any>): IResult<UpdateInfo>
}
