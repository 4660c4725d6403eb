/*
 * Lets Jackson bind a JSON array to an ArrayList of DefaultJsonResponse elements.
 */
package com.Zenrilor.ZenrilorMobile.web

public class RecentPaymentRequestsDataParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse>>()
