/*
 * Describes one purchasable store item: its identifiers, durations, extra amounts, prices in
 * several forms, display text and whether it was already bought. Gson's SerializedName maps the
 * snake_case JSON keys to camelCase properties, and the other properties use their own names as
 * keys.
 */
package com.cyrerio.uni.business.pay

import com.cyrerio.core.platform.BaseBean

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built even when keys are missing. Some
 * defaults are not empty, such as additionalCurrency 80, price "100" and priceCurrencySign "$".
 */
data class ThirdStoreSku(
    @SerializedName("product_id") val productId: String = "",
    @SerializedName("suit_id") val suitId: Int = 0,
    @SerializedName("active_months") val activeMonths: Long = 0L,
    @SerializedName("additional_currency") val additionalCurrency: Long = 80L,
    @SerializedName("additional_days") val additionalDays: Long = 0L,
    @SerializedName("additional_months") val additionalMonths: Long = 0L,
    val currency: Long = 0L,
    val label: Int = 0,
    val price: String = "100",
    // The Google Play price of a coin package, filled in from its product details.
    val originalPrice: String = "",
    val currencyCode: String = "",
    val priceAmountMicros: Long = 0L,
    val priceCurrency: String = "USD",
    @SerializedName("price_currency_sign") val priceCurrencySign: String = "$",
    val localCurrencyName: String = "USD",
    val localCurrency: Long = 0,
    val type: Int = 1,
    val name: String = "",
    val pic: String = "",
    val desc: String = "",
    @SerializedName("is_bought") val isBought: Boolean = false
) : BaseBean
