// Stand-in for AAChartCore-Kotlin's AAColor: colour strings for chart options.
package com.github.aachartmodel.aainfographics.aatools

object AAColor {
    val white: String get() = "#ffffff"
}
