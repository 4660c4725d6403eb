/*
 * A Jackson target that reads a JSON array as an ArrayList of DefaultJsonResponse.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.fasterxml.jackson.core.type.TypeReference

internal class GalleryImagesParser : TypeReference<java.util.ArrayList<DefaultJsonResponse>>()
