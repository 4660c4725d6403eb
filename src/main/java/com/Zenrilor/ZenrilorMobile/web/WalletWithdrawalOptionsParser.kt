/*
 * Captures ArrayList<FundingSourceOption> so Jackson keeps the element type through erasure.
 */
package com.Zenrilor.ZenrilorMobile.web

public class WalletWithdrawalOptionsParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption>>()
