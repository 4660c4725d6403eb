package com.Zenrilor.ZenrilorMobile.web

/**
 * Lets Jackson bind a JSON array to an ArrayList of SpeedOption elements.
 */
public class WithdrawalSpeedOptionsType : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.SpeedOption>>()
