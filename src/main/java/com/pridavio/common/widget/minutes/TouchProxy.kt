/*
 * One-method contract for toggling whether touch events may be intercepted.
 */
package com.pridavio.common.widget.minutes

interface TouchProxy {
    fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
}
