/*
 * Serializable record of one new-share listing with every field, including prices, volumes and
 * dates, kept as a non-null String. Being Serializable lets it travel in an Android Bundle or
 * Intent.
 */
package com.cyvivio.app.main.trade.presenter.entity

import java.io.Serializable

data class NewShareItem(
        var stock_name: String,
        var seccode: String,
        var low_price: String,
        var high_price: String,
        var placement: String,
        var offvol: String,
        var start_date: String,
        var end_date: String,
        var announcement_date: String,
        var listing_date: String,
        var prospectus_url: String,
        var prospectus_state: String,
        var offer_price: String,
        var open_subscription: String,
        var primary_rate: String) : Serializable
