package com.jp.calculator.goldmedal.bean

import java.io.Serializable

/**
 * 房贷参数：金额单位万元，利率为年利率 %，年限为年
 */
class JPMortgage(
    val way: String, // 还款方式：等额本息 / 等额本金
    val businessAmount: String?, // 商业贷款金额
    val businessRate: String?, // 商业利率
    val fundAmount: String?, // 公积金贷款金额
    val fundRate: String?, // 公积金利率
    val years: String // 年限
) : Serializable
