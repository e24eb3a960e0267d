package com.jp.calculator.goldmedal.ui.convert.tax

import java.io.Serializable

/**
 * 城市社保、公积金比例（%）；id 0-7 为热门城市，标题带两个字的标记
 */
class CityBean(
    val id: Int,
    val title: String,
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
