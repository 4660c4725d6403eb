/*
 * Reads a JSON array into an ArrayList of Friendship for Jackson.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetPaymentRequestIncludedParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.Friendship>>()
