/*
 * A Jackson target that turns a JSON array into WalletCard objects held in an ArrayList.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.fasterxml.jackson.core.type.TypeReference

internal class CreateWalletCardAccountIncludedParser : TypeReference<java.util.ArrayList<WalletCard>>()
