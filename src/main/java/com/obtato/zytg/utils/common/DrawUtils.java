package com.obtato.zytg.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 画图工具类
 */

public class DrawUtils {
	/**
	 * Anchor constants are compared with ==, never tested as bits, so an OR-ed combination such as
	 * LEFT | TOP matches no branch in drawString.
	 */
	public static final int LEFT = 2;
	public static final int RIGHT = 1;
	public static final int HCENTER = 4;
	public static final int TOP = 16;
	public static final int BOTTOM = 8;
	public static final int VCENTER = 32;
	/**
	 * These paints are shared static state. Color, style and size persist between calls, so any
	 * method that does not set them draws with what the previous caller left.
	 */
	public static Paint paintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintNum = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintPath = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintFillPath = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 赶入剪切矩形区域
	 * @param left
	 * @param top
	 * @param width
	 * @param heigth
	 * @param canvas
	 */
	public static void setClip(float left, float top, float width, float heigth, Canvas canvas){
		// Converts width and height to right and bottom edges. The clip lasts until the caller
		// restores the canvas.
		canvas.clipRect(left, top, left + width, top + heigth);
	}

	/**
	 * 画线
	 * 
	 * @param sx
	 * @param sy
	 * @param dx
	 * @param dy
	 * @param canvas
	 */
	public static void drawLine(float sx, float sy, float dx, float dy,
                                Canvas canvas) {
		paintLine.setAntiAlias(true);
		paintLine.setDither(true);
		// Each branch moves the end point one unit further along the direction of travel. On a
		// vertical or horizontal line only the varying axis moves, so the drawn segment reaches
		// the end pixel.
		if (sx == dx) {
			canvas.drawLine(sx, sy, dx, dy >= sy ? dy + 1 : dy - 1, paintLine);
		} else if (sy == dy) {
			canvas.drawLine(sx, sy, dx > sx ? dx + 1 : dx - 1, dy, paintLine);
		} else {
			if (dy > sy) {
				if (dx > sx) {
					canvas.drawLine(sx, sy, dx + 1, dy + 1, paintLine);
				} else {
					canvas.drawLine(sx, sy, dx - 1, dy + 1, paintLine);

				}
			} else {
				if (dx > sx) {
					canvas.drawLine(sx, sy, dx + 1, dy - 1, paintLine);
				} else {
					canvas.drawLine(sx, sy, dx - 1, dy - 1, paintLine);

				}
			}
		}

	}

	/**
	 * 画颜色线
	 * 
	 * @param sx
	 * @param sy
	 * @param dx
	 * @param dy
	 * @param color
	 * @param canvas
	 */
	public static void drawLine(float sx, float sy, float dx, float dy,
                                int color, Canvas canvas) {
		paintLine.setColor(color);
		drawLine(sx, sy, dx, dy, canvas);
	}

	/**
	 * 画矩形框 如果宽度或者高度不超过线宽，改为画横线或竖线
	 *
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param color
	 * @param canvas
	 */
	public static void drawRect(float sx, float sy, float width, float height,
                                int color, Canvas canvas) {
		paintRect.setAntiAlias(true);
		paintRect.setDither(true);
		paintRect.setColor(color);
		paintRect.setStyle(Style.STROKE);
		// Stroke width is whatever was last set on the shared paintRect; this class never sets it.
		// Heights at or below it draw a horizontal line instead of a box.
		if (height <= paintRect.getStrokeWidth()) {
			// 画横线
			canvas.drawLine(sx, sy, sx + width, sy, paintRect);
		} else if (width <= paintRect.getStrokeWidth()) {
			// 画竖线
			canvas.drawLine(sx, sy, sx, sy + height, paintRect);
		} else {
			// 画矩形
			canvas.drawRect(sx, sy, sx + width, sy + height, paintRect);
		}
	}
	
	/**
	 * 画实心矩形 如果宽度或者高度小于线宽，改为画横线或竖线
	 *
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param color
	 * @param canvas
	 */
	public static void drawFillRect(float sx, float sy, float width, float height,
                                int color, Canvas canvas) {
		paintRect.setAntiAlias(true);
		paintRect.setDither(true);
		paintRect.setColor(color);
		paintRect.setStyle(Style.FILL);
		if (height <= paintRect.getStrokeWidth()) {
			// 画横线
			canvas.drawLine(sx, sy, sx + width, sy, paintRect);
		} else if (width < paintRect.getStrokeWidth()) {
			// 画竖线
			canvas.drawLine(sx, sy, sx, sy + height, paintRect);
		} else {
			// 画矩形
			canvas.drawRect(sx, sy, sx + width, sy + height, paintRect);
		}
	}

	/**
	 * 画圆角空心矩形
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param rx
	 * @param ry
	 * @param color
	 * @param canvas
	 */
	public static void drawRoundRect(float sx, float sy, float width, float height, float rx, float ry,
                                int color, Canvas canvas) {
		paintRect.setAntiAlias(true);
		paintRect.setDither(true);
		paintRect.setColor(color);
		paintRect.setStyle(Style.STROKE);

		RectF rectF = new RectF();
		rectF.left = sx;
		rectF.right = sx+width;
		rectF.top = sy;
		rectF.bottom = sy+height;
		canvas.drawRoundRect(rectF, rx, ry, paintRect);

	}

	/**
	 * 画圆角实心矩形
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param rx
	 * @param ry
	 * @param color
	 * @param canvas
	 */
	public static void drawFillRoundRect(float sx, float sy, float width, float height, float rx, float ry,
								   int color, Canvas canvas) {
		paintRect.setAntiAlias(true);
		paintRect.setDither(true);
		paintRect.setColor(color);
		paintRect.setStyle(Style.FILL);

		RectF rectF = new RectF();
		rectF.left = sx;
		rectF.right = sx+width;
		rectF.top = sy;
		rectF.bottom = sy+height;
		canvas.drawRoundRect(rectF, rx, ry, paintRect);

	}


	/**
	 * 画矩形框 高度不超过 1 时改为画横线
	 * 
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param color
	 * @param canvas
	 */
	public static void drawStrokeRect(float sx, float sy, float width,
                                      float height, int color, Canvas canvas) {
		paintRect.setAntiAlias(true);
		paintRect.setDither(true);
		paintRect.setColor(color);
		paintRect.setStyle(Style.STROKE);
		if (height <= 1) {
			// 画横线
			canvas.drawLine(sx, sy, sx + width, sy, paintRect);
		} else {
			// 画矩形
			canvas.drawRect(sx, sy, sx + width, sy + height, paintRect);
		}
	}

	/**
	 * 画路径
	 * 
	 * @param path
	 * @param color
	 * @param canvas
	 */
	public static void drawPath(Path path, int color, Canvas canvas) {
		paintPath.setAntiAlias(true);
		paintPath.setDither(true);
		paintPath.setColor(color);
		paintPath.setStyle(Style.STROKE);
		canvas.drawPath(path, paintPath);
	}

	/**
	 * 画实心路径
	 * 
	 * @param path
	 * @param color
	 * @param canvas
	 */
	public static void drawFillPath(Path path, int color, Canvas canvas) {
		paintFillPath.setAntiAlias(true);
		paintFillPath.setDither(true);
		paintFillPath.setColor(color);
		paintFillPath.setStyle(Style.FILL);
		canvas.drawPath(path, paintFillPath);
	}

	/**
	 * 画等边三角形，顶点为 (x1, y1)
	 * 
	 * @param x1
	 * @param y1
	 * @param length 边长
	 * @param isFill 是否实心
	 * @param isTop 底边在顶点上方
	 * @param color
	 * @param canvas
	 */
	public static void drawTriangle(float x1, float y1, float length,
			boolean isFill, boolean isTop, int color, Canvas canvas) {

		paintFillPath.setAntiAlias(true);
		paintFillPath.setDither(true);
		paintFillPath.setColor(color);
		paintFillPath.setStyle(isFill ? Style.FILL : Style.STROKE);
		float dlength = length / 2;
		// Height is L·√3/2. With length 10, dlength is 5 and height is about 8.66. With isTop the
		// base lies above the apex, since screen y grows downward.
		float height = (float) Math.sqrt(length * length - dlength * dlength);
		Path path = new Path();
		if (isTop) {
			// 指定上
			path.moveTo(x1, y1);
			// 并且指定连线路径
			path.lineTo(x1 - dlength, y1 - height);
			path.lineTo(x1 + dlength, y1 - height);
		} else {
			// 指定下
			path.moveTo(x1, y1);
			// 并且指定连线路径
			path.lineTo(x1 - dlength, y1 + height);
			path.lineTo(x1 + dlength, y1 + height);
		}

		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, paintFillPath);
	}

	/**
	 * 画文字
	 * 
	 * @param str
	 * @param textSize
	 * @param sx
	 * @param sy
	 * @param hCorner
	 *            水平锚点 LEFT，HCENTER
	 * @param vCorner
	 *            垂直锚点 TOP，VCENTER
	 * @param canvas
	 */
	public static void drawString(String str, float textSize, float sx,
			float sy, int hCorner, int vCorner, Canvas canvas) {
		paintNum.setAntiAlias(true);
		paintNum.setDither(true);
		Rect rect = new Rect();
		int width = 0;
		int height = 0;

		paintNum.setTextSize(textSize);
		paintNum.getTextBounds(str, 0, str.length(), rect);

		width = rect.right - rect.left;
		height = rect.bottom - rect.top;

		// 为了处理，不同字体的小数点不一样的情况
		sx -= rect.left;
		sy -= rect.top;

		Align align = Align.LEFT;
		// LEFT puts the right edge at sx and TOP puts the bottom at sy. RIGHT, BOTTOM or any other
		// value keeps the top-left corner at (sx, sy).
		if (hCorner == LEFT) {
			sx -= width;
		} else if (hCorner == HCENTER) {
			sx -= width / 2.0f;
		}
		if (vCorner == TOP) {
			sy -= height;
		} else if (vCorner == VCENTER) {
			sy -= height / 2.0f;
		}

		paintNum.setTextAlign(align);

		canvas.drawText(str, sx, sy, paintNum);
	}

	/**
	 * Uses whatever color paintNum currently holds.
	 */
	public static void drawString(String str, float textSize, float sx,
			float sy, Canvas canvas) {
		paintNum.setAntiAlias(true);
		paintNum.setDither(true);
		Rect rect = new Rect();

		paintNum.setTextSize(textSize);
		paintNum.getTextBounds(str, 0, str.length(), rect);

		Align align = Align.LEFT;

		paintNum.setTextAlign(align);

		canvas.drawText(str, sx, sy, paintNum);
	}

	/**
	 * 画指定颜色文字
	 * 
	 * @param str
	 * @param textSize
	 * @param color
	 * @param sx
	 * @param sy
	 * @param canvas
	 */
	public static void drawString(String str, float textSize, int color,
			float sx, float sy, Canvas canvas) {
		paintNum.setAntiAlias(true);
		paintNum.setDither(true);
		paintNum.setColor(color);
		Rect rect = new Rect();

		paintNum.setTextSize(textSize);
		paintNum.getTextBounds(str, 0, str.length(), rect);

		Align align = Align.LEFT;

		paintNum.setTextAlign(align);

		canvas.drawText(str, sx, sy, paintNum);
		// Clears every setting on the shared paintNum, including size and color, so a later
		// drawString without a color draws with default paint settings.
		paintNum.reset();
	}

	/**
	 * 画图片
	 * 
	 * @param src
	 * @param sx
	 * @param sy
	 * @param width
	 * @param height
	 * @param canvas
	 */
	public static void drawBitmap(Bitmap src, float sx, float sy, float width,
			float height, Canvas canvas) {
		paintBitmap.setAntiAlias(true);
		// The draw filter stays on the canvas after this call and affects later drawing on it.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		paintBitmap.setDither(true);
		paintBitmap.setStyle(Style.STROKE);
		Rect dst = new Rect();
		// Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
		// Negative ones truncate toward zero, so -0.7 becomes 0.
		dst.left = (int) (sx + 0.5f);
		dst.top = (int) (sy + 0.5f);
		dst.right = (int) (sx + width + 0.5f);
		dst.bottom = (int) (sy + height + 0.5f);
		// A null source rect draws the whole bitmap, scaled into dst.
		canvas.drawBitmap(src, null, dst, paintBitmap);

	}

	/**
	 * 画个圆点
	 * 
	 * @param sx
	 * @param sy
	 * @param radius
	 * @param color
	 * @param canvas
	 */
	public static void drawPoint(float sx, float sy, float radius, int color,
			Canvas canvas) {
		paintCircle.setColor(color);
		paintCircle.setAntiAlias(true);
		paintCircle.setDither(true);
		paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(sx, sy, radius, paintCircle);

	}
	
	/**
	 * 画圆
	 * 
	 * @param sx
	 * @param sy
	 * @param radius
	 * @param color
	 * @param canvas
	 */
	public static void drawCircle(float sx, float sy, float radius, int color,
								 Canvas canvas) {
		paintCircle.setAntiAlias(true);
		paintCircle.setDither(true);
		paintCircle.setColor(color);
		paintCircle.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(sx, sy, radius, paintCircle);
		
	}

	/**
	 * 画实心圆
	 *
	 * @param sx
	 * @param sy
	 * @param radius
	 * @param color
	 * @param canvas
	 */
	public static void drawFillCircle(float sx, float sy, float radius, int color,
								  Canvas canvas) {
		paintCircle.setColor(color);
		paintCircle.setAntiAlias(true);
		paintCircle.setDither(true);
		paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(sx, sy, radius, paintCircle);

	}
	/**
	 * 获取指定字符的宽度
	 * 
	 * @param info
	 * @param pt
	 * @return
	 */
	public static int stringWidthWithPaint(String info, Paint pt) {
		// Null or empty text returns 0 without measuring.
		if (info == null) {
			return 0;
		}
		if (info.length() == 0) {
			return 0;
		}
		Rect r = new Rect();
		pt.getTextBounds(info, 0, info.length(), r);

		return r.right - r.left;
	}

	public static int stringHeightWithPaint(String info, Paint pt) {
		if (info == null) {
			return 0;
		}
		if (info.length() == 0) {
			return 0;
		}
		Rect r = new Rect();
		pt.getTextBounds(info, 0, info.length(), r);

		return r.bottom - r.top;
	}

	/**
	 * 获取字体高度
	 * 
	 * @param textSize
	 * @return
	 */
	public static int stringHeightWithPaint(float textSize) {
		Rect r = new Rect();
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		pt.setTextSize(textSize);
		// Height comes from the ink bounds of two digits, so glyphs with ascenders or descenders
		// can be taller.
		pt.getTextBounds("00", 0, 2, r);

		return r.bottom - r.top;
	}

	public static int stringWidthWithOneWord(float textSize) {
		Rect r = new Rect();
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		pt.setTextSize(textSize);
		// Ink width of a single CJK character at this size, measured with a new paint on each
		// call.
		pt.getTextBounds("量", 0, "量".length(), r);

		return r.right - r.left;
	}

}
