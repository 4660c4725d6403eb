/*
 * A Jackson target that binds one JSON object to WalletCardAccount, not to WalletCard.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetZenrilorWalletCardDataParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>()
