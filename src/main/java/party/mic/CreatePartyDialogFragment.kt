/*
 * Shows a text form for naming a party and sends the name either as a new party or as a rename.
 * The "id" and "name" arguments pick the mode: with no id the button calls createParty, and with
 * an id it calls changePartyName for that id. A text watcher keeps the counter, the clear icon and
 * the button state in step with the field. The nested click listener reads binding, viewModel and
 * partyId from the fragment, so it is attached in onViewCreated, after binding exists.
 */
package party.mic

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import app.clicks.ClickDispatcher
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.PartyViewModel
import databinding.DialogPartyCreateBinding
import app.network.support.handleError
import app.network.support.onSuccess

/**
 * Scheme and host match anything, so only the path "/party/create" selects this screen.
 */
@Router(scheme = ".*", host = ".*", path = "/party/create")
class CreatePartyDialogFragment : HiltFragmentWithInject() {

    /**
     * Set in onCreateView; reading it earlier throws, which is why every listener that uses it is
     * attached in onViewCreated.
     */
    lateinit var binding: DialogPartyCreateBinding

    internal val viewModel: PartyViewModel by viewModels()

    /**
     * Read from the arguments on first use; a null or empty id means create mode.
     */
    private val partyId by lazy { arguments?.getString("id") }
    private val partyName by lazy { arguments?.getString("name") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InputDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogPartyCreate = DialogPartyCreateBinding.inflate(inflater)
        binding = dialogPartyCreate
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textWatcher: TextWatcher? =
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Example: typing "party" shows "5/30".
                    binding.nameCount.text = "${editable?.length}/30"
                    binding.nameClear.visibility = if ((editable?.length ?: 0) > 0) View.VISIBLE else View.GONE
                    // An empty field disables the button, so an empty name cannot be sent from
                    // here.
                    binding.btnCreate.isEnabled = (editable?.length ?: 0) > 0
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }

        // The watcher is added before the prefill below, so a passed-in name also updates the
        // counter, the clear icon and the button; the other order would leave them at their layout
        // defaults.
        binding.nameEdit.addTextChangedListener(textWatcher)

        if (!partyName.isNullOrEmpty()) {
            binding.nameEdit.setText(partyName)
        }

        binding.nameClear.setOnClickListener(ClickDispatcher(this, 25))
        binding.btnCreate.setOnClickListener(CreatePartyClickListener(binding.btnCreate, this))
    }

    @QAPMInstrumented
    class CreatePartyClickListener(
        private val button: AppCompatButton,
        private val fragment: CreatePartyDialogFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            // Ignore further taps until the delayed re-enable below has run.
            if (button.isClickable) {
                // Cleared before the request so a second tap within 500 ms is ignored and no
                // duplicate request is sent.
                button.isClickable = false
                if (fragment.partyId.isNullOrEmpty()) {
                    // The result is observed against the view's lifecycle owner, so the callbacks
                    // are tied to this view rather than to the fragment.
                    fragment.viewModel.createParty(fragment.binding.nameEdit.text.toString())
                        .observe(fragment.viewLifecycleOwner) { res ->
                            res.onSuccess(PartyEnterCallback(fragment))
                            res.handleError(ErrorDismissCallback(fragment))
                        }
                } else {
                    // partyId was checked as non-empty just above, so the !! here cannot throw.
                    fragment.viewModel.changePartyName(
                        fragment.partyId!!, fragment.binding.nameEdit.text.toString()
                    )
                        .observe(fragment.viewLifecycleOwner) { res ->
                            res.onSuccess(JoinSuccessCallback(fragment))
                            res.handleError(JoinFailCallback(fragment))
                        }
                }
                // Re-enabled after 500 ms whether or not the request has finished.
                button.postDelayed({
                    button.isClickable = true
                }, 500L)
            }
            // Runs on every tap, ignored ones included, pairing with the enter call above.
            QAPMActionInstrumentation.onClickEventExit()
        }
    }
}
