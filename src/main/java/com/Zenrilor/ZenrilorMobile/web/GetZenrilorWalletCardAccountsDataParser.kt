/*
 * A Jackson target that turns a JSON array into an ArrayList of WalletCardAccount.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetZenrilorWalletCardAccountsDataParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>>()
