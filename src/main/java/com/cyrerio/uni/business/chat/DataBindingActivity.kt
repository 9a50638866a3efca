package com.cyrerio.uni.business.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity base whose content is the view binding that inflateBinding gives; ui is that binding
 * as its own type. (UniConversationActivity is its one subclass.)
 */
abstract class DataBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: ViewBinding

    @Suppress("UNCHECKED_CAST")
    val ui: VB
        get() = binding as VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    abstract fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding

    /** The toolbar's back arrow (home/up) closes the screen, as in the app's BaseActivity. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
