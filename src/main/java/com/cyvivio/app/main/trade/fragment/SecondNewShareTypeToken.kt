/*
 * Gson type token that parses recently listed pages into NewShareItem lists.
 */
package com.cyvivio.app.main.trade.fragment

import com.cyvivio.app.main.trade.presenter.entity.NewShareItem
import com.google.gson.reflect.TypeToken

internal class SecondNewShareTypeToken : TypeToken<List<NewShareItem>>()
