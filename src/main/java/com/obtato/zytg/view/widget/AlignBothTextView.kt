/*
 * Draws a TextView's plain String text itself, line by line, and can stretch each line except the
 * last to the full content width. onDraw takes line breaks and baselines from the existing layout.
 * For each line it picks one of three ways to spread the spare width, based on LanguageUtil's
 * language checks rather than on the characters in the line. For Chinese, Japanese or Thai the
 * space goes between every character. For Arabic or Hebrew it goes on spaces while drawing from
 * the right, and for any other language on spaces while drawing from the left. The justify flag is
 * read from XML once, in every constructor.
 */
package com.obtato.zytg.view.widget

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.LanguageUtil

/**
 * 两端都对齐
 */
/**
 * 左右对齐
 */
class AlignBothTextView : AppCompatTextView {

    /**
     * 是否两端对齐
     */
    private var justify = false

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    /**
     * Reads abtv_a_justify, which stays false when the attribute is absent or attrs is null. The
     * typed array is recycled right away.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AlignBothTextView)
        justify = a.getBoolean(R.styleable.AlignBothTextView_abtv_a_justify, false)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Any CharSequence that is not a plain String, such as styled text, uses the normal
        // TextView drawing.
        if (text !is String) {
            super.onDraw(canvas)
            return
        }
        // The manual drawText calls below use this paint, so it must carry the current text color
        // first.
        paint.color = currentTextColor
        val lineNum = layout.lineCount
        for (i in 0 until lineNum) {
            // Layout baselines are measured from the layout's top, so paddingTop is added to get
            // canvas y. Every x starts from paddingLeft.
            val lineBaseLine: Int = layout.getLineBaseline(i) + paddingTop
            val lineStart: Int = layout.getLineStart(i)
            val lineEnd: Int = layout.getLineEnd(i)
            if (justify) {
                // The last line is drawn unstretched, from lineStart to the end of the text, and
                // the return ends the loop.
                if (i == layout.lineCount - 1) {
                    canvas?.drawText(
                        text.subSequence(lineStart, text.length).toString(),
                        paddingLeft.toFloat(),
                        lineBaseLine.toFloat(),
                        paint
                    )
                    return
                }
                val lineString = text.subSequence(lineStart, lineEnd).toString()
                // width is the line's natural width. The spare space to share is measuredWidth
                // minus width minus both paddings.
                val width: Float = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint)
                if (isCjkLanguage()) {
                    drawCharJustified(canvas, lineString, lineBaseLine.toFloat(), width)
                } else if (isRtlLanguage()) {
                    drawRightJustified(canvas, lineString, lineBaseLine.toFloat(), width)
                } else drawSpaceJustified(canvas, lineString, lineBaseLine.toFloat(), width)
            } else {
                canvas?.drawText(
                    text.subSequence(lineStart, lineEnd).toString(), paddingLeft.toFloat(),
                    lineBaseLine.toFloat(), paint
                )
            }
        }
    }

    private fun drawSpaceJustified(
        canvas: Canvas?,
        lineString: String,
        lineBaseLine: Float,
        width: Float
    ) {
        if (lineString.isEmpty()) return
        val lastIndex = lineString.length - 1
        // A line ending in a newline, or holding only one character, is drawn unstretched.
        if (lineString[lastIndex] != '\n' && lastIndex != 0) {
            var end = lineString
            var drawX: Float = paddingLeft.toFloat()
            var spaceCount: Int = countSpaces(end)
            // 行尾空格不参与分配
            if (end[lastIndex] == ' ') {
                spaceCount--
                end = end.substring(0, end.length - 1)
            }
            // This is the extra width per space. Example: measuredWidth 300, width 240 and
            // paddings of 10 each leave 40 px; with 4 spaces d = 10.
            val d: Float = ((measuredWidth - width - paddingLeft - paddingRight) / spaceCount)
            var j = 0
            // Walks the line word by word. Each piece runs up to and including the next space, or
            // up to the last character. Example: "ab cd" gives "ab " and then "cd". Only a piece
            // that ends in a space moves drawX by its width plus d.
            while (j < end.length) {
                var s0 = ""
                while (end[j] != ' ' && j < end.length - 1) s0 += end[j++]
                val s: String = s0 + end[j]
                var temp: Float = StaticLayout.getDesiredWidth(s, paint)
                if (end[j] == ' ') temp += d
                canvas?.drawText(s, drawX, lineBaseLine, paint)
                drawX += temp
                j++
            }
        } else canvas?.drawText(lineString, paddingLeft.toFloat(), lineBaseLine, paint)
    }

    private fun drawCharJustified(
        canvas: Canvas?,
        lineString: String,
        lineBaseLine: Float,
        width: Float
    ) {
        if (lineString.isEmpty()) return
        var drawX: Float = paddingLeft.toFloat()
        if (lineString[lineString.length - 1] != '\n' && lineString.length - 1 != 0) {
            // The spare width is split over the length-1 gaps between characters. Example: 4
            // characters and 30 px spare put 10 px after each of the first three.
            val d: Float = ((measuredWidth - width - paddingLeft - paddingRight) / (lineString.length - 1))
            for (i in lineString.indices) {
                val stringWidth: Float = StaticLayout.getDesiredWidth(lineString[i].toString() + "", paint)
                canvas?.drawText(lineString[i].toString() + "", drawX, lineBaseLine, paint)
                drawX += stringWidth + d
            }
        } else canvas?.drawText(lineString, drawX, lineBaseLine, paint)
    }

    /**
     * 支持从右向左书写的语言（阿拉伯语和希伯来语）
     */
    private fun drawRightJustified(
        canvas: Canvas?,
        lineString: String,
        lineBaseLine: Float,
        width: Float
    ) {
        if (lineString.isEmpty()) return
        // drawX starts at the right content edge. Each piece is measured, drawX moves left by that
        // width, and the piece is drawn at the new position.
        var drawX: Float = measuredWidth.toFloat() - this@AlignBothTextView.paddingRight
        val lastIndex = lineString.length - 1
        // Unlike the left-to-right path, a trailing space is counted here. d is added only when
        // the line does not end in a newline and has more than one character.
        val spaceCount: Int = countSpaces(lineString)
        val d: Float = ((measuredWidth - width - this@AlignBothTextView.paddingLeft
                - this@AlignBothTextView.paddingRight) / spaceCount)
        var j = 0
        while (j < lineString.length) {
            var s0 = ""
            // 数字中间的小数点不作为分隔符
            while (!isBreakChar(lineString[j]) || isDot(lineString[j]) && j + 1 < lastIndex && j - 1 >= 0 && isDigit(
                    lineString[j + 1]
                ) && isDigit(lineString[j - 1])
            ) {
                // Stopping before the last index keeps lineString[j] in range below. The final
                // character is then drawn on its own.
                if (j >= lineString.length - 1) break
                s0 += lineString[j++]
            }
            // Example "3.5 x": the dot has digits on both sides, so s0 becomes "3.5" and the
            // following space is drawn separately with d added.
            drawX -= StaticLayout.getDesiredWidth(s0, paint)
            canvas?.drawText(s0, drawX, lineBaseLine, paint)
            // Break characters (space, quotes, comma, dot) are drawn as single units to the left
            // of the run. Only a space gets the extra d.
            if (isBreakChar(lineString[j])) {
                var temp: Float = StaticLayout.getDesiredWidth("" + lineString[j], paint)
                if (lineString[j] == ' ' && lineString[lastIndex] != '\n' && lastIndex != 0) temp += d
                drawX -= temp
            } else drawX -= StaticLayout.getDesiredWidth("" + lineString[j], paint)
            canvas?.drawText(lineString[j].toString() + "", drawX, lineBaseLine, paint)
            j++
        }
    }

    /**
     * 是否中文、日文或泰文
     */
    private fun isCjkLanguage(): Boolean {
        // The result depends on LanguageUtil, not on the text being drawn.
        return LanguageUtil.isChineseLanguage()
                || LanguageUtil.isJapaneseLanguage() || LanguageUtil.isThaiLanguage()
    }

    /**
     * 是否从右向左读
     */
    private fun isRtlLanguage(): Boolean {
        return LanguageUtil.isArabicLanguage() || LanguageUtil.isHebrewLanguage()
    }

    /**
     * Counts only the ' ' character; tabs and other whitespace get no extra width.
     */
    private fun countSpaces(lineString: String): Int {
        var spaces = 0
        for (i in lineString.indices) {
            if (lineString[i] == ' ') spaces++
        }
        return spaces
    }

    private fun isBreakChar(ch: Char): Boolean {
        return ch == ' ' || ch == '\"' || ch == '\'' || ch == ',' || ch == '.'
    }

    private fun isDigit(ch: Char): Boolean {
        // Only ASCII digits count, which matters for the decimal-point rule in drawRightJustified.
        return ch >= '0' && ch <= '9'
    }

    private fun isDot(ch: Char): Boolean {
        return ch == '.'
    }
}
