package com.cyrerio.unity

import android.content.Intent
import android.os.Bundle
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.login.entity.UserInfo
import com.unity3d.player.UnityPlayerActivity

/**
 * The Unity scene screen. UnityLauncher starts it with the scene's extras, and SplashActivity
 * brings it back on top of MainActivity ("resume") while a scene is still running.
 */
class UniPlayActivity : UnityPlayerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readSceneExtras(intent)
        // The main process's service learns that a scene runs; backToUniApp tells it the end.
        startService(Intent(this, UniService::class.java).putExtra("type", "GAME_STATUS").putExtra("status", true))
    }

    /**
     * Copies the launch extras into UnityLauncher, whose getSceneConfig hands them to the scene
     * under the same names. A "resume" start (SplashActivity) carries only the switches and keeps
     * the scene that is running.
     */
    private fun readSceneExtras(intent: Intent) {
        UnityLauncher.fpsSwitch = intent.getIntExtra("fps_switch", UnityLauncher.fpsSwitch)
        UnityLauncher.authority = intent.getIntExtra("authority", UnityLauncher.authority)
        UnityLauncher.authMask = intent.getIntExtra("auth_mask", UnityLauncher.authMask)
        if (intent.getBooleanExtra("resume", false)) return
        (intent.getSerializableExtra("user") as? UserInfo)?.let { UnityLauncher.currentUser = it }
        UnityLauncher.budId = intent.getStringExtra("id") ?: ""
        UnityLauncher.targetScene = intent.getStringExtra("type") ?: ""
        UnityLauncher.creatorId = intent.getStringExtra("creator_id")
        UnityLauncher.sceneType = intent.getIntExtra("sceneType", 0)
        UnityLauncher.editMode = intent.getIntExtra("editMode", 0)
        UnityLauncher.nodeName = intent.getStringExtra("nodename")
        UnityLauncher.addr = intent.getStringExtra("addr")
        UnityLauncher.autoUpdateSwitch = intent.getIntExtra("auto_update_switch", 1)
        UnityLauncher.ver = intent.getIntExtra("ver", 0)
        UnityLauncher.template = intent.getStringExtra("template") ?: ""
        UnityLauncher.source = intent.getStringExtra("source") ?: ""
        UnityLauncher.joinedUid = intent.getStringExtra("joined_uid") ?: ""
        UnityLauncher.subType = intent.getIntExtra("sub_type", Int.MIN_VALUE)
        UnityLauncher.roomType = intent.getIntExtra("room_type", 0)
        UnityLauncher.roomName = intent.getStringExtra("room_name") ?: ""
        UnityLauncher.roomInvitees = intent.getStringArrayExtra("room_invitees")
        UnityLauncher.playerLimit = intent.getIntExtra("player_limit", 0)
    }

    /** One picked media file as sent to the scene: its path and media type. */
    data class MediaFile(val path: String, val type: Int)

    /** The files picked for one request, sent to the scene as JSON. */
    data class MediaFileList(val requestCode: Int, val files: List<MediaFile>)
}
