package com.Zenrilor.ZenrilorMobile.views

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * No-op result handler; a returned Long array delivered here is ignored.
 */
public object EmptyLongArrayResultScope : (NavigationResultScope<Array<Long>, NavigationKey.WithResult<Array<Long>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Array<Long>, NavigationKey.WithResult<Array<Long>>>) { }
}
