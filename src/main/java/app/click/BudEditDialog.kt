/*
 * Bottom-sheet dialog that lets the user pick one of five levels for a BudEntity and submit it
 * through GameDetailModel. onViewCreated reads the entity from the "data" argument and closes the
 * dialog if it is absent. It then preselects the button matching the current level and wires each
 * level button to set `level`. OK sends the id, name and chosen level to updateBud. When
 * budUpdated emits, the dialog copies a success string to the clipboard, posts EditBudSuccessEvent
 * on EventBus and dismisses; error messages are copied to the clipboard instead.
 */
package app.click

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import app.event.EditBudSuccessEvent
import app.ui.binding.EditLevelDialogBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus
import app.ui4.copyToClipboard
import app.ui4.observe
import app.im.chat.BaseBottomSheetDialog as BaseBottomSheet

class BudEditDialog(): BaseBottomSheet() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : EditLevelDialogBinding
    val viewModel by viewModels<GameDetailModel>()

    var budEntity:BudEntity?=null
    /**
     * Holds the value sent on OK; starts at INITIAL_LEVEL and is overwritten with the entity's
     * level before any button can be pressed.
     */
    var level = INITIAL_LEVEL


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditLevelDialogBinding.inflate(inflater)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the layout's own background visible
        // instead of the default dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a Serializable BudEntity is accepted; a missing key or another type leaves
        // budEntity null, which closes the dialog at once.
        val data = arguments?.getSerializable("data")
        if(data is BudEntity) {
            budEntity = arguments?.getSerializable("data") as BudEntity
        }
        if(budEntity == null){
            dismissAllowingStateLoss()
            return
        }
        // Copying the current level here means pressing OK without touching a button resubmits the
        // same level.
        level = budEntity!!.level

        // Levels map 10 to S, 20 to A, 30 to B, 40 to C and 50 to D; any other value, e.g. 0,
        // preselects no button, but `level` still keeps it.
        when(budEntity!!.level){
            10 ->{
                binding.levelS.isSelected = true
            }
            20 ->{
                binding.levelA.isSelected = true
            }
            30 ->{
                binding.levelB.isSelected = true
            }
            40 ->{
                binding.levelC.isSelected = true
            }
            50 ->{
                binding.levelD.isSelected = true
            }
        }

        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Each level handler sets `level` and clears the other four buttons, so exactly one button
        // shows as selected after a tap.
        binding.levelS.setOnClickListener {
            level = 10
            binding.levelS.isSelected = true
            binding.levelA.isSelected = false
            binding.levelB.isSelected = false
            binding.levelC.isSelected = false
            binding.levelD.isSelected = false
        }
        binding.levelA.setOnClickListener {
            level = 20
            binding.levelS.isSelected = false
            binding.levelA.isSelected = true
            binding.levelB.isSelected = false
            binding.levelC.isSelected = false
            binding.levelD.isSelected = false
        }
        binding.levelB.setOnClickListener {
            level = 30
            binding.levelS.isSelected = false
            binding.levelA.isSelected = false
            binding.levelB.isSelected = true
            binding.levelC.isSelected = false
            binding.levelD.isSelected = false
        }
        binding.levelC.setOnClickListener {
            level = 40
            binding.levelS.isSelected = false
            binding.levelA.isSelected = false
            binding.levelB.isSelected = false
            binding.levelC.isSelected = true
            binding.levelD.isSelected = false
        }
        binding.levelD.setOnClickListener {
            level = 50
            binding.levelS.isSelected = false
            binding.levelA.isSelected = false
            binding.levelB.isSelected = false
            binding.levelC.isSelected = false
            binding.levelD.isSelected = true
        }
        binding.ok.setOnClickListener {
            // budEntity is non-null here because onViewCreated returned early otherwise; the
            // result arrives later through budUpdated, not from this call.
            viewModel.updateBud(mutableMapOf("id" to budEntity!!.id, "name" to budEntity!!.name, "level" to level))
        }

        observe(this, viewModel.budUpdated){
            copyToClipboard(getString(R.string.edit_success))
            // The event carries budEntity as it was loaded, which still holds the old level, not
            // the one just submitted.
            EventBus.getDefault().post(EditBudSuccessEvent(budEntity!!))
            dismissAllowingStateLoss()
        }

        observe(this, viewModel.error){
            // Errors with a null message are ignored; in either case the dialog stays open so the
            // user can retry.
            it.message?.let { text ->
                copyToClipboard(text)
            }
        }

    }



    companion object {
        const val INITIAL_LEVEL = 0
    }

}
