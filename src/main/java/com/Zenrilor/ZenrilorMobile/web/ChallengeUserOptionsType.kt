/*
 * Subclassing TypeReference keeps the AuthChallengeOption element type that erasure would
 * otherwise drop.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.fasterxml.jackson.core.type.TypeReference

internal class ChallengeUserOptionsType : TypeReference<java.util.ArrayList<AuthChallengeOption>>()
