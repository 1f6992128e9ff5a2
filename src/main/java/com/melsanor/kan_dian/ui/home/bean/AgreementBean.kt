/*
 * Holds agreement text, which defaults to an empty string.
 */
package com.melsanor.kan_dian.ui.home.bean

class AgreementBean {
    var agreement = ""
}
