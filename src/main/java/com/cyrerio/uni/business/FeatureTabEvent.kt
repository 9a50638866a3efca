/*
 * A class with no state whose instances are equal only to themselves.
 */
package com.cyrerio.uni.business

class FeatureTabEvent
