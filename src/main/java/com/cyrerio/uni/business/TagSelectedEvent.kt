package com.cyrerio.uni.business

/**
 * Posted on the event bus when a model tag is picked: the tag's id and the page that asked for it.
 */
class TagSelectedEvent(val tagId: String, val source: String?)
