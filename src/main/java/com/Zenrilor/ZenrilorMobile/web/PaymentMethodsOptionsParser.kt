/*
 * Captures List<FundingSourceOption> for Jackson, keeping the element type that erasure drops.
 */
package com.Zenrilor.ZenrilorMobile.web

public class PaymentMethodsOptionsParser : com.fasterxml.jackson.core.type.TypeReference<List<com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption>>()
