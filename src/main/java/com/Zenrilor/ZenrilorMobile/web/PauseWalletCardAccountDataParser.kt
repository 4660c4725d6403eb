/*
 * A Jackson target that binds one JSON object to WalletCardAccount.
 */
package com.Zenrilor.ZenrilorMobile.web

public class PauseWalletCardAccountDataParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>()
