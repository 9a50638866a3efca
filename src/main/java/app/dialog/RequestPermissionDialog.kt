/*
 * Requests the permissions named in the "data" string array argument as soon as its view exists.
 * It reports the outcome to permissionListener and then dismisses itself. The result is 0 when
 * every permission was granted, 1 when any was refused, and -1 when the result array is empty.
 */
package app.dialog

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.ui.listing.LoadingDialogFragment
import logging.AppLogger

class RequestPermissionDialog : LoadingDialogFragment() {
    // 用于存储监听器实例
    var permissionListener: PermissionResultListener? = null
    
    // 定义监听器接口
    interface PermissionResultListener {
        fun onResult(result : Int)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 9009 matches the request code sent in onViewCreated; other codes are ignored and leave
        // the dialog open.
        if(requestCode == 9009){
            // 检查是否所有权限都被授予
            if (grantResults.isNotEmpty()) {
                var allGranted = true
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break // 一个没同意就等于全部没同意
                    }
                }
                permissionListener?.onResult(if(allGranted) 0 else 1)
            }else{
                permissionListener?.onResult(-1)
            }
            this.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logAll("RequestPermissionDialog", "show")
        // Without the argument no request is made, so no result arrives.
        val s =  arguments?.getStringArray("data") ?: return
        requestPermissions(s, 9009)
    }
}
