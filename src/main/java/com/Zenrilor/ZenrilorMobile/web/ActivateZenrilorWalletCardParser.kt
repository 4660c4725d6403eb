/*
 * Captures the WalletCard type so Jackson can bind a JSON object straight to it.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.fasterxml.jackson.core.type.TypeReference

internal class ActivateZenrilorWalletCardParser : TypeReference<WalletCard>()
