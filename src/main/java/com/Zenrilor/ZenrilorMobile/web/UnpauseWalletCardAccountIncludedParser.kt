/*
 * Lets Jackson bind a JSON array to an ArrayList of WalletCard elements.
 */
package com.Zenrilor.ZenrilorMobile.web

public class UnpauseWalletCardAccountIncludedParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.WalletCard>>()
