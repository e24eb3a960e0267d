/*
 * Body for the update check: this app's package name and installed version name.
 */
package com.jp.calculator.goldmedal.bean

class UpdateJPRequest(val packageName: String, val versionName: String)
