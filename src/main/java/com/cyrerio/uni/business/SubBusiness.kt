package com.cyrerio.uni.business

/**
 * The event NetErrorHandler posts on the EventBus for a network error; it carries nothing.
 * Written from its caller (no first-commit file holds it).
 */
class SubBusiness
