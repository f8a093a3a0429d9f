/*
 * Fills each cell after the first column of a Symbol row. The column title is mapped to an index
 * through the column callback, and the shared RightCellRenderer switches on that index to pick one
 * quote field, format it with QuoteUtils and colour it. Each cell is treated as a TextView whose
 * size comes from getTextSize, which subclasses may override. Price, change and bid/ask columns
 * get a change-based colour; other columns use the theme colour resolved from the title attribute.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class SymbolRightColumnAdapter extends RightColumnAdapter<Symbol>{

	public SymbolRightColumnAdapter(Context context,
			QuoteColumnCallback<Symbol> columnCallback) {
		super(context, columnCallback);
	}
	
	/**
	 * 绑定特定表头的数据
	 * 
	 * @param view 单元格视图
	 * @param columnIndex 列的位置
	 * @param item 数据
	 * @param title 列名称
	 * @return true 已处理，false 未处理。未处理的数据，会调用 columnCallback 的回调处理
	 */
	@Override
	protected boolean bindCell(View view, int columnIndex, Symbol item, String title) {
		// The right-content layout's root must be a TextView, or this cast throws and
		// MultiColumnAdapter logs the exception.
		TextView tv=(TextView)view;
		tv.setGravity(Gravity.RIGHT);
		// setTextSize(float) takes sp units, so cells show 18 sp text by default.
		tv.setTextSize(getTextSize());
		int index = indexOfTitle(title);
		// Copies the adapter's title attribute into the shared renderer before each bind, so the
		// default colour follows it.
		renderer.textColorAttr = getTitleAttr();
		return renderer.bindColumnValue(context, tv, index, item);
	}
	
	private RightCellRenderer renderer = new RightCellRenderer();
	protected float getTextSize(){
		return 18;
	}
	
	/**
	 * 右侧表格单元绘制器
	 */
	public static class RightCellRenderer {

		/**
		 * 默认文字颜色属性
		 */
		int textColorAttr = R.attr.quote_list_item_title;

		/**
		 * 绑定表格行数据
		 * @param context
		 * @param tv 能够显示文本的控件
		 * @param index 列索引，由 indexOfTitle 得到
		 * @param item 见 {@link Symbol}
		 * @return true
		 */
		public boolean bindColumnValue(Context context, final TextView tv, int index, Symbol item){
			// dec is used for prices and most amounts; otherDec is used for the change, volume
			// rate and P/E.
			int dec = item.getDec();
			int otherDec=item.getOtherDec();
			int color = StockUiUtils.getChangeColor(context, item.getChange(context));
			boolean isHKMarket = Stocks.isHKMarket(item.market);
			String[] numberUnit = context.getResources().getStringArray(R.array.number_unit);

			// Each bind resets colour and gravity first, so a recycled cell does not keep the
			// previous column's colour; the cases that need a change colour override it below.
			tv.setTextColor(StockUiUtils.resolveColorAttr(context,
					textColorAttr != 0 ? textColorAttr : R.attr.quote_list_item_title));
			tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			// Unmatched indices, including -1 when there is no callback, fall to default and leave
			// the cell's earlier text in place.
			switch (index) {
			case 1:
				tv.setText(QuoteUtils.getPrice(item.price, dec));
				tv.setTextColor(color);
				break;
			case 2:
				tv.setText(QuoteUtils.getPercentWithSign(item.getChangePct(context), dec));
				tv.setTextColor(color);
				break;
			case 3:
				tv.setText(QuoteUtils.getWithSign(item.getChange(context), otherDec));
				tv.setTextColor(color);
				break;
			case 38:
				tv.setText(QuoteUtils.getPrice(item.open, dec));
				break;
			case 39:
				tv.setText(QuoteUtils.getPrice(item.lastClose, dec));
				break;
			case 4:
				tv.setText(QuoteUtils.getAmount(item.amount, dec, isHKMarket, numberUnit));
				break;
			case 5: {
				// Volume is first converted with the market's display unit, then formatted with
				// the localized number units.
				long unit = MarketUtils.getShowVolumeUnit(context, item.market);
				tv.setText(QuoteUtils.getVolume(QuoteUtils.getVolume(item.volume, unit), dec, isHKMarket, numberUnit));
				break;
			}
			case 10:
				tv.setText(QuoteUtils.getPrice(item.volumeRate,otherDec));
				break;
			case 8:
				tv.setText(QuoteUtils.getAmplitudeString(item.high, item.low, item.lastClose, dec));
				break;
			case 13:
		        tv.setText(String.valueOf(item.getUpDownNum().up));
		        break;
		    case 14:
		        tv.setText(String.valueOf(item.getUpDownNum().down));
		        break;
			case 47:
				tv.setText(QuoteUtils.getVolume(item.getBuyVolume(),dec, isHKMarket, numberUnit));
				break;
			case 46:
				tv.setText(QuoteUtils.getVolume(item.sellVolume,dec, isHKMarket, numberUnit));
				break;
			case 11:
				tv.setText(QuoteUtils.getWbPctString(item.getFiveBuyVolume(), item.getFiveSellVolume(), dec));
				break;
			case 43:
				tv.setText(QuoteUtils.getVolume(item.curHold, dec, isHKMarket, numberUnit));
				break;
			case 6:
				tv.setText(QuoteUtils.getHslPercent(item.tradeRate,dec));
				break;
			case 9:
				// Market value is computed from price and total capital through QuoteUtils.getMv
				// and formatted as an amount.
				tv.setText(QuoteUtils.getAmount(QuoteUtils.getMv(item.price,item.getFinance().allCapital),dec,isHKMarket,numberUnit));
				break;
			case 7:
				tv.setText(QuoteUtils.getPePrice(item.pe,otherDec));
				break;
			// Indices 16 and 42 both show the hold figure.
			case 16:
			case 42:
				tv.setText(QuoteUtils.getVolume(item.hold, dec, isHKMarket, numberUnit));
				break;
			case 44:
				tv.setText(QuoteUtils.getPrice(item.lastSettle, dec));
				break;
			case 45:
				tv.setText(QuoteUtils.getPrice(item.settle, dec));
				break;
			case 48: {
				// Bid and ask cells are coloured by Symbol.getChange evaluated at that price, not
				// by the last price.
				int changeColor = StockUiUtils.getChangeColor(context, item.getChange(context, item.buyPrice0));
				tv.setText(QuoteUtils.getPrice(item.buyPrice0, dec));
				tv.setTextColor(changeColor);
				break;
			}
			case 49:{
				int changeColor = StockUiUtils.getChangeColor(context, item.getChange(context, item.sellPrice0));
				tv.setText(QuoteUtils.getPrice(item.sellPrice0, dec));
				tv.setTextColor(changeColor);
				break;
			}
			case 40:
				tv.setText(QuoteUtils.getPrice(item.getFinance().week52High, dec));
				break;
			case 41:
				tv.setText(QuoteUtils.getPrice(item.getFinance().week52Low, dec));
				break;
			case 17:
				tv.setText(QuoteUtils.getHoldRatePercent(item.currVolume, item.hold, dec));
				break;
			default:
				break;
			}
			// Always returns true, so the column callback is never used for these cells.
			return true;
		}

	}

}
