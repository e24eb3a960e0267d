/*
 * Update-check reply; versionName and note are shown only when hasUpdate is true.
 */
package com.jp.calculator.goldmedal.bean

class UpdateJPBean(val hasUpdate: Boolean, val versionName: String?, val note: String?)
