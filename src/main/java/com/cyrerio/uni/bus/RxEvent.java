/*
 * Integer action codes for bus events, grouped by hundreds (100s general, 300s family, 800s
 * party), plus one event class that carries an in-app push id under code 103.
 */
package com.cyrerio.uni.bus;

import androidx.annotation.Keep;

import com.cyrerio.uni.common.rx.RxBusEvent;

@Keep
public class RxEvent {


    /**
     * 匹配
     */
    public static final int EVENT_MATCH_LBS = 100;
    /**
     * 进入聊天页面
     */
    public static final int EVENT_CHAT_OPEN = 101;

    /**
     * 应用内推送消费
     */
    public static final int EVENT_IN_APP_CANCEL = 103;

    // 家族相关
    /**
     * 加入家族
     */
    public static final int EVENT_FAMILY_JOIN = 300;
    /**
     * 家族邀请
     */
    public static final int EVENT_FAMILY_INVITATION = 302;
    /**
     * 发送邀请文案
     */
    public static final int EVENT_FAMILY_INVITE_WORDS = 301;

    /**
     * 家族解散
     */
    public static final int EVENT_FAMILY_DISSOLVE = 303;

    // 派对相关
    public static final int EVENT_PARTY_AUCTION_BID = 801;//竞拍出价
    /**
     * The codes are not contiguous (102 is skipped, 301 is declared after 302), so match on each
     * constant rather than on order or range.
     */
    public static final int EVENT_PARTY_AUCTION_DONE = 802;//竞拍结束

    @Keep
    public static class InAppPushCancelEvent implements RxBusEvent {
        /**
         * Null until setParams is called; getParams then returns null.
         */
        private String id;

        public void setParams(String id) {
            this.id = id;
        }

        @Override
        public int getAction() {
            // Fixed code, so a subscriber filtering on 103 receives every instance of this class.
            return EVENT_IN_APP_CANCEL;
        }

        @Override
        public Object getParams() {
            return id;
        }
    }
}
