/*
 * Shows the confirmation page after an application is sent. Its only wiring is the back button,
 * which is passed to DispatchClickListener together with this fragment.
 */
package apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrerio.uni.R
import databinding.FragmentApplySubmitBinding
import app.listener.DispatchClickListener

class ApplySubmitFragment : ApplySubmitBaseFragment() {

    private lateinit var binding: FragmentApplySubmitBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent, so the container argument is unused; binding has to be set here
        // before onViewCreated reads it.
        binding = FragmentApplySubmitBinding.bind(layoutInflater.inflate(R.layout.fragment_apply_submit, null, false))
        return binding.root
    }

    /**
     * Nothing is loaded lazily on this page.
     */
    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            back.setOnClickListener(DispatchClickListener(this@ApplySubmitFragment, 12))
        }
    }
}
