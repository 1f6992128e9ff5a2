/*
 * Login saves the user record, and logout saves null, which removes it.
 */
package com.melsanor.helper

import com.melsanor.entity.LoginUserInfo

object LoginInOutHelper {
    fun onLoginIn(info: LoginUserInfo) = LoginUserInfoHelper.save(info)

    fun onLoginOut() = LoginUserInfoHelper.save(null)
}
