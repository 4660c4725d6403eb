/*
 * Orders funds flows by creation time, newest first.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.data.FundsFlow

private class FundsFlowCreatedAtDescendingComparator : Comparator<FundsFlow> {
    override fun compare(fundsFlow1: FundsFlow, fundsFlow2: FundsFlow): Int {
        // Swapping the arguments reverses the natural createdAt order.
        return compareValues(fundsFlow2.createdAt, fundsFlow1.createdAt)
    }
}
