/*
 * A Jackson target that binds one JSON object to WalletCardAccountEdit.
 */
package com.Zenrilor.ZenrilorMobile.web

public class GetZenrilorWalletCardAccountEditParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountEdit>()
