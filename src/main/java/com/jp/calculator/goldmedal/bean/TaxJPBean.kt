package com.jp.calculator.goldmedal.bean

import java.io.Serializable

/**
 * 个税计算参数，社保、公积金比例单位为 %
 */
class TaxJPBean(
    val city: String,
    val salary: String, // 税前工资
    val sum: Int, // 专项附加扣除合计（元/月）
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
