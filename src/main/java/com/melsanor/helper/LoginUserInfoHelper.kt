/*
 * Keeps the logged-in user as JSON in SharedPreferences under one key; whether anyone is logged in
 * depends only on whether that entry parses to a user.
 */
package com.melsanor.helper

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.melsanor.entity.LoginUserInfo

object LoginUserInfoHelper {
    private const val KEY = "login_user_info"

    // read from SPUtils each time, so it follows the stored value
    val userInfo: LoginUserInfo?
        get() = GsonUtils.fromJson(SPUtils.getInstance().getString(KEY), LoginUserInfo::class.java)

    val isLogin: Boolean
        get() = userInfo != null

    fun save(info: LoginUserInfo?) {
        // Null removes the key instead of writing a value, so a later read finds no stored user.
        if (info == null) SPUtils.getInstance().remove(KEY) else SPUtils.getInstance().put(KEY, GsonUtils.toJson(info))
    }
}
