package com.cyrerio.uni.business

/** EventBus event: the user's collections changed, so the collection tab reloads. */
class CollectionRefreshEvent
