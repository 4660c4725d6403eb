package com.Zenrilor.ZenrilorMobile.features.p2p.data

/**
 * The module type is fixed as "zenrilor_pay_intro", and `position` is passed to the base.
 */
class P2PIntroWalletModule(
    val position: Int,
    val body: String,
    val buttonText: String?,
) : BaseWalletModule("zenrilor_pay_intro", position)
