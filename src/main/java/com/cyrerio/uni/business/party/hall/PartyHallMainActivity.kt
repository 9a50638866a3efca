/*
 * Hosts the party hall screen. onCreate makes the window transparent, places a fresh
 * PartyMainFragment in the content frame, guards the create and back buttons against repeat taps,
 * and observes the view model's my-party result to choose which toolbar entry to show.
 * inflateBinding builds the ActivityPartyMainBinding that every toolbar lookup casts to, or throws
 * if a required view is missing. Each lifecycle override wraps its super call with
 * performance-tracing calls.
 */
package com.cyrerio.uni.business.party.hall

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.party.PartyViewModel
import util.iter.MapBuilder
import app.config3.AsrConfigHolder
import databinding.ActivityPartyMainBinding
import app.network.support.handleError
import app.network.support.onSuccess
import app.party2.PartyMainFragment
import app.party2.PartyRoomClickListener
import router.Router as Router2
import display.StatusBarUtils as WindowHelper

/**
 * Both host and scheme use the pattern ".*", so any host and scheme route to this activity as long
 * as the path is /party/main.
 */
@Router(host = ".*", path = "/party/main", scheme = ".*")
@QAPMInstrumented
class PartyHallMainActivity : Hilt_PartyHallMainActivity<ViewBinding>() {

    /**
     * The view model is scoped to this activity, so it outlives configuration changes, and
     * getMyParty is observed again on each create.
     */
    private val viewModel: PartyViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the span includes the base class's work;
        // activityCreateEndIns at the end of onCreate closes it.
        QAPMTraceEngine.startTracing(PartyHallMainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        WindowHelper.setTransparent(window)
        val backStackRecord = supportFragmentManager.beginTransaction()
        // replace, not add, so whatever fragment is already in fl_content is swapped for a new
        // PartyMainFragment.
        backStackRecord.replace(R.id.fl_content, PartyMainFragment())
        backStackRecord.commit()

        // This cast holds only because inflateBinding returns ActivityPartyMainBinding; if that
        // return type changes, every cast in this class throws ClassCastException.
        val createPartyButton = (binding as ActivityPartyMainBinding).toolbarBtnCreatePartyRoom
        createPartyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                QAPMActionInstrumentation.onClickEventEnter(v, this)
                val timeStamp = 500L

                // The first tap disables the button, opens /party/create and schedules re-enabling
                // after 500 ms, so a double tap within that window opens only one create screen.
                if (createPartyButton.isClickable) {
                    createPartyButton.isClickable = false
                    Router2.navigate("/party/create", MapBuilder.build())
                    createPartyButton.postDelayed(object : Runnable {
                        override fun run() {
                            createPartyButton.isClickable = true
                        }
                    }, timeStamp)
                }

                QAPMActionInstrumentation.onClickEventExit()
            }
        })

        val backButton = (binding as ActivityPartyMainBinding).ivBack
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                QAPMActionInstrumentation.onClickEventEnter(v, this)
                val timeStamp = 500L
                // This uses the same 500 ms guard as the create button, so finish() runs once even
                // if the user taps repeatedly while the activity closes.
                if (backButton.isClickable) {
                    backButton.isClickable = false
                    finish()
                    backButton.postDelayed(object : Runnable {
                        override fun run() {
                            backButton.isClickable = true
                        }
                    }, timeStamp)
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })

        val partyViewModel = viewModel
        // Each emission resets the toolbar. With a party, the my-room entry shows and the create
        // button hides. Without one, the my-room entry hides and the create button follows config.
        // On error, both hide. A null payload leaves the toolbar as it was.
        viewModel.getMyParty().observe(this) { res ->
            res.onSuccess { data ->
                if (data == null) return@onSuccess
                val partyInfo = data.party_info
                // A party counts as existing only with non-null party_info and a non-empty id; an
                // id of "" takes the else branch and is treated as no party.
                if (partyInfo != null && !partyInfo.id.isEmpty()) {
                    val myPartyRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnMyPartyRoom
                    myPartyRoomButton.visibility = View.VISIBLE
                    val createRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnCreatePartyRoom
                    createRoomButton.visibility = View.GONE

                    // Set avatar and click listener
                    val avatarView = (binding as ActivityPartyMainBinding).ivPartyChatToolbarMyRoom
                    val hostInfo = partyInfo.host_info
                    avatarView.bindUser(hostInfo, false)

                    // The listener gets this emission's data, and a later emission with a party
                    // replaces it with a listener built from the newer data.
                    myPartyRoomButton.setOnClickListener(PartyRoomClickListener(myPartyRoomButton, data))
                } else {
                    // No party exists; hide the my-party-room entry and show the create button if enabled
                    val myPartyRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnMyPartyRoom
                    myPartyRoomButton.visibility = View.GONE
                    val createRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnCreatePartyRoom
                    // The config is loaded right before the flag is read; if enablePartyRoomCreate
                    // is false, the create button stays hidden even though the user has no party.
                    AsrConfigHolder.loadAsrConfig()
                    val enablePartyRoomCreate = AsrConfigHolder.asrConfig.enablePartyRoomCreate
                    createRoomButton.visibility = if (enablePartyRoomCreate) View.VISIBLE else View.GONE
                }
            }
            // The three error arguments are ignored, and hiding both entries means the user can
            // neither create nor enter a room until a later successful emission.
            res.handleError { _, _, _ ->
                val myPartyRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnMyPartyRoom
                myPartyRoomButton.visibility = View.GONE
                val createRoomButton = (binding as ActivityPartyMainBinding).toolbarBtnCreatePartyRoom
                createRoomButton.visibility = View.GONE
            }
        }
        // This closes the create trace opened at the top of onCreate.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is only reported; the return value comes unchanged from the default
        // handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PartyHallMainActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PartyHallMainActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PartyHallMainActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The start is reported to the state monitor before super and ended after it; onStop
        // reports only before super, with no end call.
        QAPMApplicationStateMonitor.getInstance().activityStarted(PartyHallMainActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PartyHallMainActivity::class.java.name)
        super.onStop()
    }

    public override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        // The view is inflated without a parent, so the returned root must be attached by the
        // caller.
        val rootView = layoutInflater.inflate(R.layout.activity_party_main, null, false)
        // id is updated before each lookup, so when a lookup returns null, id still holds that
        // missing view's ID for the error below.
        var id = R.id.fl_content
        val flContent = ViewBindings.findChildViewById<View>(rootView, id) as FrameLayout?
        if (flContent != null) {
            id = R.id.iv_back
            val backButton = ViewBindings.findChildViewById<View>(rootView, id) as ImageView?
            if (backButton != null) {
                id = R.id.iv_party_chat_toolbar_my_room
                val avatarView = ViewBindings.findChildViewById<View>(rootView, id) as UniAvatarView2?
                if (avatarView != null) {
                    id = R.id.title_bar
                    val titleBar = ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout?
                    if (titleBar != null) {
                        id = R.id.toolbar_btn_create_party_room
                        val createPartyButton = ViewBindings.findChildViewById<View>(rootView, id) as ImageView?
                        if (createPartyButton != null) {
                            id = R.id.toolbar_btn_my_party_room
                            val partyRoomContainer = ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout?
                            if (partyRoomContainer != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one, and the argument order must match the
                                // binding constructor.
                                return ActivityPartyMainBinding(rootView as ConstraintLayout, flContent, backButton, avatarView, createPartyButton, partyRoomContainer)
                            }
                        }
                    }
                }
            }
        }

        // For example, if title_bar is absent, the nesting stops there with id equal to
        // R.id.title_bar, and the message names that resource.
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
