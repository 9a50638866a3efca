package com.cyrerio.uni.business.home

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import binding.GameDetailBinding
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

/**
 * Detail screen of a world (game work). Started with the work in the "data" extra (a [BudEntity],
 * often only its id or link filled in); "from_page", "source" and "from_tab" extras name the caller
 * for tracking. The screen shows the work's name and reloads its details from the server.
 */
class GameDetailActivity : Hilt_GameDetailActivity<GameDetailBinding>() {

    /**
     * Like results from list screens pass through here so an open detail screen can follow them.
     * The detail screen reloads its own like state when it is shown, so these keep nothing.
     */
    companion object LikeGuideHelper {
        fun notifyLike(result: Any?) {}

        fun syncLikeResult(result: Any?) {}

        fun handleLikeResult(result: Any?) {}

        fun updateLike(result: Any?) {}

        fun showLikeGuide(result: Any?) {}
    }

    /** The work shown; replaced by the loaded details once they arrive. */
    var budEntity: BudEntity = BudEntity()

    val viewModel: GameDetailModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater): GameDetailBinding =
        GameDetailBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("data") as? BudEntity)?.let { budEntity = it }
        showEntity()
        viewModel.budResult.observe(this) { entity ->
            dismissDialog()
            if (entity != null) {
                budEntity = entity
                showEntity()
            }
        }
        viewModel.loadDetail(budEntity.id)
    }

    private fun showEntity() {
        binding.detailTitle.text = budEntity.name
    }

    fun binding(): ViewBinding = binding

    fun setLoading(clearDialogs: Boolean) {
        showLoading(clearDialogs)
    }
}
