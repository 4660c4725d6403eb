/*
 * Jackson type token for the "options" list of FundingSourceConnectionOption entries in
 * getFundingSourceConnectionOptions.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.fasterxml.jackson.core.type.TypeReference

class ConnectionOptionsParser : TypeReference<ArrayList<FundingSourceConnectionOption?>?>()
