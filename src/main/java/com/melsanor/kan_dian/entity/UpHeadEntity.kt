/*
 * Holds a single url string, empty until set.
 */
package com.melsanor.kan_dian.entity

class UpHeadEntity {
    var url = ""
}
