package feed2

import app.ui.binding.GameListBinding
import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList

class LikedWorkListCallback2(private val owner: LikesWorldsFragment, private val isLoadMore: Boolean) :
    (LikedWorkList?) -> Unit {
    override fun invoke(likedList: LikedWorkList?) {
        // The offset moves by a fixed 20 per response, even when fewer items came back.
        owner.page += 20
        // When isLoadMore is true, items are appended; otherwise the list is replaced, and a null
        // response clears it.
        if (isLoadMore) {
            owner.adapter.addData(
                likedList?.work_list ?: emptyList()
            )
        } else {
            owner.adapter.setList(
                likedList?.work_list?.toMutableList()
            )
        }
        val binding = owner.viewBinding as GameListBinding
        binding.refreshList.finishLoading(isLoadMore, likedList?.has_next == true, likedList?.work_list?.isEmpty() == true)
    }
}
