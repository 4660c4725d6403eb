package com.Zenrilor.ZenrilorMobile.web

/**
 * Fixes ArrayList as the concrete type, unlike the List in PaymentMethodsOptionsParser.
 */
public class WalletDepositOptionsParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption>>()
