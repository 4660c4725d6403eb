/*
 * Lets Jackson read a JSON array into an ArrayList of ApiError.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.fasterxml.jackson.core.type.TypeReference

internal class ErrorsTypeReference : TypeReference<java.util.ArrayList<ApiError>>()
