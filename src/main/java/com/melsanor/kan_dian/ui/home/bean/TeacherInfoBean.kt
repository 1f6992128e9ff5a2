/*
 * Teacher contact info: name, wechat id and avatar URL, each possibly null.
 */
package com.melsanor.kan_dian.ui.home.bean

class TeacherInfoBean {
    var name: String? = null
    var wechat: String? = null
    var avatar: String? = null
}
