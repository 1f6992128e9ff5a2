/*
 * Bus event; MainActivity shows or hides its live button from isLive.
 */
package com.melsanor.kan_dian.evevt

class LiveEvent(val type: Int, val id: Int, val isLive: Boolean)
