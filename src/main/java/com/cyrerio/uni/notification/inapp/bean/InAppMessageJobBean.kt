/*
 * Carries one in-app message's content, colors and routes, and derives its layout from which text
 * fields are non-empty. The type string picks banner or popup. A filled title or content means
 * rich mode, filled button labels show buttons, and nothing filled means a pure image. The what
 * field is marked transient, so Java serialization skips it.
 */
package com.cyrerio.uni.notification.inapp.bean

import com.cyrerio.core.platform.BaseBean

data class InAppMessageJobBean(
    var isPush: Boolean = false,
    var push_id: String = "",
    var message_id: String = "",
    var type: String = "",
    var lit_label: String = "",
    var pic: String = "",
    var portrait: String = "",
    var pic_key: String = "",
    var act_title: String = "", // 預設顯示的標題文字
    var act_content: String = "", // 預設顯示的內文文字
    var route: String? = null, // 點擊跳轉路由連結
    var in_app_disp: String = "1",
    var impress_seconds: String = "", //in_app_banner類型訊息-自動停留關閉秒數
    var title_color: String = "", //預設顯示的主標題文字顏色
    var content_color: String = "", //預設顯示的內文文字顏色
    var background_color: String = "", //橫幅/Popup 彈窗的背景色
    var background_pic: String = "", //橫幅/Popup 彈窗的背景圖片
    var banner_route: String = "", //自訂義view連結
    var display_location: String = "top", //上方/下方標題>橫幅位置
    var main_button_color: String = "", //主要按鈕顏色
    var main_button_bg_color: String = "", //主要按鈕背景色
    var main_button_disp: String = "", //主要按鈕文字
    var main_button_route: String? = null,//主要按鈕跳轉連結route
    var sub_button_color: String = "", //次要按鈕顏色
    var sub_button_bg_color: String = "", //次要按鈕背景色
    var sub_button_disp: String = "", //次要按鈕文字
    val sub_button_route: String? = null,//次要按鈕跳轉連結route
    var page_el_name: String = "",
    var other_user_id: String = "",
    @Transient var what:Any? = null, //帶到終端的參數
) : BaseBean {
    /**
     * Exact string match, so an empty or unknown type is neither banner nor popup.
     */
    fun isBanner() = type == "in_app_banner"
    fun isPopup() = type == "in_app_message_popup"
    /**
     * Whitespace-only text counts as filled, since only empty strings are checked.
     */
    fun pureImageMode(): Boolean {
        return !showTitle() && !showContent() && !showMainButton() && !showSubButton()
    }

    /**
     * Only the main label counts here: title "Hi" with just sub_button_disp set gives false.
     */
    fun richModeWithBtn():Boolean{
        return richMode() && showMainButton()
    }

    fun richMode():Boolean{
        return showTitle() || showContent()
    }

    fun showTitle():Boolean{
        return act_title.isNotEmpty()
    }

    fun showContent():Boolean{
        return act_content.isNotEmpty()
    }

    fun showMainButton():Boolean{
        return main_button_disp.isNotEmpty()
    }

    fun showSubButton():Boolean{
        return sub_button_disp.isNotEmpty()
    }
    /**
     * Either button label alone is enough.
     */
    fun withBtn():Boolean{
        return showMainButton() || showSubButton()
    }
}
