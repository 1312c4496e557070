/*
 * Declares an empty open class that other classes may extend.
 */
package com.android.vinterface.util.ad

open class ViewBinder
