package com.Zenrilor.ZenrilorMobile.web

/**
 * Fixes ArrayList as the concrete type, unlike the List in GetPaymentMethodsParser1.
 */
public class GetWalletDepositFundingSourceOptionsParser1 : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption>>()
