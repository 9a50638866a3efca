package com.oblavex.core.token

import com.oblavex.partybasic.entity.PartyBaseBean

/**
 * The voice-room token part of an enter-party reply; nothing in the app reads its fields.
 */
class TokenBean : PartyBaseBean
