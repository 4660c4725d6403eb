/*
 * Reads a JSON array into an ArrayList of FundsFlow.
 */
package com.Zenrilor.ZenrilorMobile.web

public class P2PFundsFlowsParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.data.FundsFlow>>()
