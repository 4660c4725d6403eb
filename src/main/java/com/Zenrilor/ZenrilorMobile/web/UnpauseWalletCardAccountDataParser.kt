/*
 * Names WalletCardAccount as the single object Jackson binds the JSON into.
 */
package com.Zenrilor.ZenrilorMobile.web

public class UnpauseWalletCardAccountDataParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>()
