/*
 * Lets Jackson read a JSON array into an ArrayList of Friendship objects.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.fasterxml.jackson.core.type.TypeReference

internal class CancelPaymentRequestIncludedParser : TypeReference<java.util.ArrayList<Friendship>>()
