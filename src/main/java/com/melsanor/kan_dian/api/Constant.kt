/*
 * Holds shared preference keys and numeric values in a companion object.
 */
package com.melsanor.kan_dian.api

interface Constant {

    companion object {

        val ISREAD = "ISREAD"

        val XLY = 1
        val XLK = 2

        val BACKPLAY = "backplay"


    }


}
