package com.Zenrilor.ZenrilorMobile.web

/**
 * Same target type as GetZenrilorWalletCardDataParser; changing one does not change the other.
 */
public class GetZenrilorWalletCardAccountDataParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>()
