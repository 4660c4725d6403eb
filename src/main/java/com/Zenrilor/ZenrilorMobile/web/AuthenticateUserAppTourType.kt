/*
 * Gives Jackson a HashMap target keyed by String, with values of any JSON type.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

internal class AuthenticateUserAppTourType : TypeReference<java.util.HashMap<String, Any>>()
