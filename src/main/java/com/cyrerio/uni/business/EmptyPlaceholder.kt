/*
 * Class with no members, state or behaviour of its own.
 */
package com.cyrerio.uni.business

class EmptyPlaceholder
