/*
 * Reads a JSON array into an ArrayList of WalletCard for Jackson.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetZenrilorWalletCardIncludedParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.WalletCard>>()
