/*
 * Final subclass that reuses WXEntryActivityBase unchanged, the same base that WXEntryActivity
 * uses.
 */
package com.obtato.zytg.prod.wxapi;

import com.obtato.zytg.view.activity.base.WXEntryActivityBase;

public final class WXPayEntryActivity extends WXEntryActivityBase {
}
