/*
 * Keeps ArrayList<AuthChallengeOption> whole for Jackson, where a plain Class would lose the
 * element type.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.fasterxml.jackson.core.type.TypeReference

internal class AuthenticateUserChallengeOptionsType : TypeReference<java.util.ArrayList<AuthChallengeOption>>()
