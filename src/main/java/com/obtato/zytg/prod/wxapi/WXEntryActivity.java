/*
 * Final subclass that takes all behavior from WXEntryActivityBase and adds nothing.
 */
package com.obtato.zytg.prod.wxapi;

import com.obtato.zytg.view.activity.base.WXEntryActivityBase;

public final class WXEntryActivity extends WXEntryActivityBase
{
}
