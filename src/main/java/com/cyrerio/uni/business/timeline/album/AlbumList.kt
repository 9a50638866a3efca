/*
 * Holds a list of albums, which is empty by default.
 */
package com.cyrerio.uni.business.timeline.album

import com.cyrerio.core.platform.BaseBean

data class AlbumList(var albums: List<AlbumData> = emptyList()) : BaseBean
