/*
 * Gives fragments a ViewBinding, created in onCreateView through createBinding, whose root becomes
 * the fragment's view.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * 使用ViewBinding视图绑定
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Called once per onCreateView; the returned binding's root becomes the fragment's view.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    // The screens read the binding under these names too.
    fun requireBinding(): VB = binding

    val viewBinding: VB
        get() = binding

}
