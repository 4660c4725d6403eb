package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import dev.enro.core.NavigationHandleConfiguration

// Default configuration: nothing to configure.
val LiveSplitsHandlingNavigationConfigurer : (NavigationHandleConfiguration<LiveSplitsHandlingNavigationKey>) -> Unit = {

}
