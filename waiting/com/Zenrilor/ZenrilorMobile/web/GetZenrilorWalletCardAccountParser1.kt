package com.Zenrilor.ZenrilorMobile.web

/**
 * Same target type as GetZenrilorWalletCardParser1; changing one does not change the other.
 */
public class GetZenrilorWalletCardAccountParser1 : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.WalletCardAccount>()
