package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import dev.zalvator.core.NavigationHandleConfiguration

// Default configuration: nothing to configure.
val LiveSplitsHandlingNavigationConfigurer : (NavigationHandleConfiguration<LiveSplitsHandlingNavigationKey>) -> Unit = {

}
