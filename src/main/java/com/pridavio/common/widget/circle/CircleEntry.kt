package com.pridavio.common.widget.circle

/**
 * One area of the circle chart: its arc in degrees, its colour and its label ("a\nb" for two lines).
 */
data class CircleEntry(var startAngle: Float, var endAngle: Float, var paintColor: Int, var data: String)
