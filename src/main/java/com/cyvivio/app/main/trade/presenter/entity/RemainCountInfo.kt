/*
 * Per-account click quota record holding total and remaining counts as Ints plus a time string.
 */
package com.cyvivio.app.main.trade.presenter.entity

data class RemainCountInfo(var id: Int,
                           var account: String,
                           var totalClickCount: Int,
                           var remainClickCount: Int,
                           var time: String)
