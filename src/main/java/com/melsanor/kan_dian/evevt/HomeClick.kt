/*
 * Bodyless event that MainActivity posts when the already shown home tab is tapped again.
 */
package com.melsanor.kan_dian.evevt

class HomeClick
