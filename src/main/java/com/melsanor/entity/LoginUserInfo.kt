/*
 * Stored user record; every field has a default, and the token may be null.
 */
package com.melsanor.entity

class LoginUserInfo(var id: Int = 0, var tel: String? = null, var name: String? = null, var avatar: String? = null, var token: String? = null)
