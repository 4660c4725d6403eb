/*
 * Lets Jackson bind a JSON array to an ArrayList of WalletCard.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetZenrilorWalletCardAccountsIncludedParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.WalletCard>>()
