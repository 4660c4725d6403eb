/*
 * Names ArrayList<WalletCardAccount> as Jackson's target, so the element type survives erasure.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.fasterxml.jackson.core.type.TypeReference

internal class CreateWalletCardAccountDataParser : TypeReference<java.util.ArrayList<WalletCardAccount>>()
