/*
 * A Jackson target that turns a JSON array into an ArrayList of Friendship entries.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.fasterxml.jackson.core.type.TypeReference

internal class CreatePaymentRequestIncludedParser : TypeReference<java.util.ArrayList<Friendship>>()
