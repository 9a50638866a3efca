/*
 * Implementers report, on demand, identifying and descriptive data about one party user; every
 * method is abstract and takes no arguments.
 */
package app.party4

import com.oblavex.partybasic.entity.PartyUserInfo

/**
 * Party用户数据提供者接口
 */
interface PartyUserProvider {
    
    fun getLabelCount(): Pair<String?, Int>

    fun getKind(): Int
    
    /**
     * 获取Party用户信息
     */
    fun getUserInfo(): PartyUserInfo
    
    fun getUserId(): String
    
   
    fun getExtras(): Map<String, Any>
}
