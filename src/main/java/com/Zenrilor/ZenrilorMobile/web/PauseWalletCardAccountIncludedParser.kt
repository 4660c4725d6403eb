/*
 * Reads a JSON array into an ArrayList of WalletCard.
 */
package com.Zenrilor.ZenrilorMobile.web

public class PauseWalletCardAccountIncludedParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.WalletCard>>()
