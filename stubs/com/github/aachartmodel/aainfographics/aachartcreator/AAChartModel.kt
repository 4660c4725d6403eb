// Stand-in for AAChartCore-Kotlin's chart model (AAChartModel, its element and enum types, aa_toAAOptions).
// The options the group-totals chart is built from; AAChartView draws them.
package com.github.aachartmodel.aainfographics.aachartcreator

/**
 * Column is the only chart type here, unlike the library's enum, which has many.
 */
enum class AAChartType(val value: String) { Column("column") }

enum class AAChartAnimationType(val value: String) { EaseOutQuart("easeOutQuart") }

enum class AAChartLineDashStyleType(val value: String) { LongDash("LongDash") }

class AADataElement {
    internal var x: Number? = null
    internal var y: Number? = null
    internal var color: Any? = null

    fun x(prop: Number?) = apply { x = prop }
    fun y(prop: Number?) = apply { y = prop }
    fun color(prop: Any?) = apply { color = prop }
}

class AASeriesElement {
    internal var name: String? = null
    internal var borderColor: Any? = null
    internal var borderRadius: Number? = null
    internal var borderWidth: Number? = null
    internal var data: Array<Any> = emptyArray()

    fun name(prop: String?) = apply { name = prop }
    fun borderColor(prop: Any?) = apply { borderColor = prop }
    fun borderRadius(prop: Number?) = apply { borderRadius = prop }
    fun borderWidth(prop: Number?) = apply { borderWidth = prop }
    fun data(prop: Array<Any>) = apply { data = prop }
}

class AAChartModel {
    internal var type = AAChartType.Column
    internal var categories: Array<String> = emptyArray()
    internal var tooltipEnabled = true
    internal var legendEnabled = true
    internal var yAxisMax: Number? = null
    internal var yAxisVisible = true
    internal var yAxisLabelsEnabled = true
    internal var xAxisTickInterval: Int? = null
    internal var borderRadius: Number? = null
    internal var yAxisTitle: String? = null
    internal var animationDuration: Int? = null
    internal var animationType: AAChartAnimationType? = null
    internal var series: Array<Any> = emptyArray()

    fun chartType(prop: AAChartType) = apply { type = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun tooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
    fun yAxisMax(prop: Number?) = apply { yAxisMax = prop }
    fun yAxisVisible(prop: Boolean) = apply { yAxisVisible = prop }
    fun yAxisLabelsEnabled(prop: Boolean) = apply { yAxisLabelsEnabled = prop }
    fun xAxisTickInterval(prop: Int?) = apply { xAxisTickInterval = prop }
    fun borderRadius(prop: Number?) = apply { borderRadius = prop }
    fun yAxisTitle(prop: String?) = apply { yAxisTitle = prop }
    fun animationDuration(prop: Int?) = apply { animationDuration = prop }
    fun animationType(prop: AAChartAnimationType?) = apply { animationType = prop }
    fun series(prop: Array<Any>) = apply { series = prop }
}

class AAChart {
    internal var backgroundColor: Any? = null
    fun backgroundColor(prop: Any?) = apply { backgroundColor = prop }
}

class AALabels {
    internal var enabled = true
    internal var useHTML = false
    fun useHTML(prop: Boolean) = apply { useHTML = prop }
}

class AAXAxis {
    internal var categories: Array<String> = emptyArray()
    val labels: AALabels? = AALabels()
}

class AAYAxis {
    internal var visible = true
    internal var max: Number? = null
    internal var gridLineDashStyle: String? = null
    internal var gridLineWidth: Number? = null
    val labels: AALabels? = AALabels()
    fun gridLineDashStyle(prop: String?) = apply { gridLineDashStyle = prop }
    fun gridLineWidth(prop: Number?) = apply { gridLineWidth = prop }
}

class AAOptions {
    val chart: AAChart? = AAChart()
    val xAxis: AAXAxis? = AAXAxis()
    val yAxis: AAYAxis? = AAYAxis()
    internal var type = AAChartType.Column
    internal var series: Array<Any> = emptyArray()
}

/**
 * Only the chart type, series, categories and the y axis's visibility, max and label switch are
 * copied. Tooltip, legend, tick interval, border radius, axis title and animation settings are
 * kept on the model but never reach the options, unlike the library's conversion, which builds
 * them in.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions = AAOptions().also { options ->
    options.type = type
    options.series = series
    options.xAxis!!.categories = categories
    options.yAxis!!.visible = yAxisVisible
    options.yAxis.max = yAxisMax
    options.yAxis.labels!!.enabled = yAxisLabelsEnabled
}
