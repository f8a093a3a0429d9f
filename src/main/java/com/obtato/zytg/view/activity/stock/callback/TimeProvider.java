/*
 * Contract through which a caller asks an implementer for the current time text.
 */
package com.obtato.zytg.view.activity.stock.callback;

/**
 * Description:时间提供接口
 */
public interface TimeProvider
{
	public String getTime();
}
