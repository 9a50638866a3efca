/*
 * Shows a scrollable list of countries with their dialing codes, grouped under sticky letter
 * headers, with a side bar of initials for jumping through the list. onCreate builds a map from
 * each initial letter to the first list position that uses it. The side bar is given the map's
 * keys, and its touch listener uses the map to scroll the RecyclerView. The inner adapter supplies
 * the rows, and through getHeaderId and its header methods it gives SectionDecoration the letter
 * groups to draw. The lifecycle and key overrides only wrap the superclass calls with performance
 * tracing.
 */
package com.cyrerio.uni.business.login.country

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import divider.CountryRepository
import divider.DividerDecoration
import app.home.ItemClickListener
import sidebar.SideBarTouchListener
import stickyheader.SectionDecoration
import stickyheader.StickyHeaderAdapter
import app.ui.binding.SideBarListBinding

@SuppressLint("SetTextI18n")
@QAPMInstrumented
class CountrySelectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(CountrySelectActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before the listeners and decorations
        // below read it.
        binding = SideBarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.attachToActivity(this, true)
        title = getString(R.string.area_code)

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        val adapter = CountryAdapter()
        binding.recyclerView.adapter = adapter

        // first list position of each initial letter
        val letterIndex = mutableMapOf<String, Int>()
        // The map keeps insertion order, so its keys follow first appearance: if positions 0 to 2
        // start with A and position 3 with B, it becomes {A=0, B=3}. A repeated initial is
        // skipped, so only its first position is kept. An empty name would throw at name[0].
        for (i in CountryRepository.countries.indices) {
            val country = CountryRepository.countries[i]!!
            val firstLetter = country.name[0].toString()
            if (!letterIndex.containsKey(firstLetter)) {
                letterIndex[firstLetter] = i
            }
        }
        // The side bar lists the letters in that same order, and an empty repository gives an
        // empty bar.
        val letters = ArrayList(letterIndex.keys)
        binding.sideBarView.letters = letters

        binding.sideBarView.setOnQuickSideBarTouchListener(object : SideBarTouchListener() {
            override fun onTouchingChanged(touched: Boolean) {
                // The tip view is visible only while the bar is being touched.
                binding.tipsView.visibility = if (touched) View.VISIBLE else View.INVISIBLE
            }

            override fun onLetterChanged(letter: String, top: Float) {
                binding.tipsView.setText(letter, top)
                // A letter with no entry in the map leaves the list where it is.
                if (letterIndex.containsKey(letter)) {
                    val position = letterIndex[letter]
                    position?.let {
                        binding.recyclerView.scrollToPosition(position)
                    }
                }
            }
        })

        // SectionDecoration reads group ids and header views from the adapter, so the headers
        // follow the first character of each name.
        binding.recyclerView.addItemDecoration(SectionDecoration(adapter))
        binding.recyclerView.addItemDecoration(DividerDecoration(this))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, CountrySelectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(CountrySelectActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(CountrySelectActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(CountrySelectActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(CountrySelectActivity::class.java.name)
        super.onStop()
    }

    inner class CountryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        StickyHeaderAdapter<RecyclerView.ViewHolder> {

        /**
         * Row positions are repository indices, which the letter map above also relies on.
         */
        override fun getItemCount() = CountryRepository.countries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_country_item, parent, false)
            return CountryItemHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val country = CountryRepository.countries[position]
            val itemHolder = holder as CountryItemHolder
            itemHolder.titleView.text = country.name
            // A code of 44, for example, is shown as "+44".
            itemHolder.codeView.text = "+${country.code}"
            // A new listener is made on each bind and holds that row's country, so a recycled view
            // never keeps the previous country.
            itemHolder.itemView.setOnClickListener(
                ItemClickListener(
                    3,
                    country, this@CountrySelectActivity
                )
            )
        }

        override fun onCreateHeaderViewHolder(
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_country_header, parent, false)
            return CountryHeaderHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // The header letter comes from the country at this position, which matches getHeaderId
            // for the same position.
            val letter = CountryRepository.countries[position].name[0].toString()
            val itemView = holder!!.itemView
            val header = itemView.findViewById<View>(R.id.title) as TextView
            header.text = letter
        }

        override fun getHeaderId(position: Int): Long {
            val country = CountryRepository.countries[position]!!
            // The id is the UTF-16 code of the first character, so 'A' gives 65. Every row whose
            // name starts with the same character gets the same id.
            return country.name[0].code.toLong()
        }
    }

    class CountryHeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    class CountryItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookups run once per holder, and later binds reuse these views.
         */
        val titleView: TextView = itemView.findViewById(R.id.title)
        val codeView: TextView = itemView.findViewById(R.id.code)
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SideBarListBinding

}
