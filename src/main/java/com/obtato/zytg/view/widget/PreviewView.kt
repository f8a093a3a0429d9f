/*
 * Extends SubsamplingScaleImageView so a loaded image opens scaled to fill the view along one
 * dimension. Pinching below that scale is allowed only during the gesture; on release the image
 * animates back to the fill scale. onImageLoaded computes fitScale, the minimum and maximum scales
 * and the first position from the image size, with width and height swapped by EXIF orientation.
 * onTouchEvent switches the library's minimum scale type between custom and center-inside as
 * fingers go down and up. setFitStart only affects the position set in onImageLoaded, so it must
 * be called before the image loads.
 */
package com.obtato.zytg.view.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class PreviewView : SubsamplingScaleImageView {

    /**
     * Caches the type last passed to setMinimumScaleType, so the library is only called when the
     * type changes.
     */
    private var scaleType = SCALE_TYPE_CENTER_INSIDE
    private var animating = false
    /**
     * Stays 0 until an image has loaded, which turns off the snap-back in onTouchEvent.
     */
    private var fitScale = 0f
    private var fitStart = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        orientation = ORIENTATION_USE_EXIF
        setDoubleTapZoomDuration(300)
    }

    override fun onImageLoaded() {
        val displayHeight = getDisplayHeight()
        val displayWidth = getDisplayWidth()
        // Example: a 1080x1920 view and a displayWidth of 3000 with a displayHeight of 1000 give
        // 3.0 > 1.78. That takes this branch, with fitScale = 1920/3000 = 0.64.
        if (displayWidth * 1.0f / displayHeight > height * 1.0f / width) {
            //以竖屏为基准铺满,底部切割
            fitScale = height * 1.0f / displayWidth
            // The pinch-out floor is a third of fitScale: 0.213 in the example.
            setMinScale(height / 3f / displayWidth)
            // The maximum is at least three times fitScale. For a long image it is raised further
            // when scaling to it still would not cover width with displayHeight.
            maxScale = if (displayHeight < width) {
                //长图
                var longImageMaxScale = maxScale.coerceAtLeast(height * 3 / displayWidth.toFloat())
                if (longImageMaxScale * displayHeight < width) {
                    //上下空余,应该把高占满
                    longImageMaxScale = 3 * width / displayHeight.toFloat()
                }
                longImageMaxScale
            } else {
                maxScale.coerceAtLeast(height * 3 / displayWidth.toFloat())
            }
            if (fitStart) {
                // With fitStart, the view centers on the image's top edge instead of its middle.
                setScaleAndCenter(width * 1.0f / displayHeight, PointF((displayHeight / 2).toFloat(), 0f))
            } else {
                setScaleAndCenter(fitScale, PointF((displayHeight / 2).toFloat(), (displayWidth / 2).toFloat()))
            }
        } else {
            //以横屏为基准铺满,左右切割
            fitScale = width * 1.0f / displayHeight
            setMinScale(width / 3f / displayHeight)
            maxScale = maxScale.coerceAtLeast(width * 3 / displayHeight.toFloat())
            setScaleAndCenter(fitScale, PointF((displayHeight / 2).toFloat(), (displayWidth / 2).toFloat()))
        }
        // A double tap zooms straight to the computed maximum.
        setDoubleTapZoomScale(maxScale)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pointerCount = event.pointerCount
        when(event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_DOWN -> {
                // A second finger maps to SCALE_TYPE_CUSTOM, so the floor set by setMinScale
                // applies and the image can shrink below the fill scale.
                if (pointerCount >= 2) {
                    applyScaleType(scale, SCALE_TYPE_CENTER_CROP)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Releasing below the fill scale animates back to fitScale in 200 ms and cannot be
                // interrupted.
                if (fitScale != 0f) {
                    val currentScale = scale
                    if (currentScale < fitScale) {
                        //回弹效果
                        animating = true
                        val center = PointF((getDisplayHeight() / 2).toFloat(), (getDisplayWidth() / 2).toFloat())
                        animateScaleAndCenter(fitScale, center)
                            ?.withDuration(200)
                            ?.withEasing(EASE_OUT_QUAD)
                            ?.withInterruptible(false)
                            ?.start()
                        // The scale type returns to center-inside only after the animation's 200
                        // ms. The early return keeps the custom type in place meanwhile.
                        postDelayed({ restoreScaleType() }, 200)
                        return super.onTouchEvent(event)
                    }
                }
                // SCALE_TYPE_CUSTOM resolves to center-inside in applyScaleType.
                applyScaleType(scale, SCALE_TYPE_CUSTOM)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pointerCount >= 2) {
                    applyScaleType(scale, SCALE_TYPE_CENTER_CROP)
                }
            }
            else -> {

            }
        }
        return super.onTouchEvent(event)
    }

    private fun restoreScaleType() {
        applyScaleType(scale, SCALE_TYPE_CENTER_INSIDE)
    }

    private fun getDisplayHeight(): Int {
        // At 0 or 180 degrees this returns the source width, and at 90 or 270 the source height;
        // getDisplayWidth does the reverse.
        return if (appliedOrientation == ORIENTATION_0 || appliedOrientation == ORIENTATION_180) {
            sWidth
        } else {
            sHeight
        }
    }
    private fun getDisplayWidth(): Int {
        return if (appliedOrientation == ORIENTATION_0 || appliedOrientation == ORIENTATION_180) {
            sHeight
        } else {
            sWidth
        }
    }

    private fun applyScaleType(scale: Float, newType: Int) {
        // Only CENTER_CROP maps to CUSTOM; every other requested type becomes CENTER_INSIDE.
        val resetType = if (newType == SCALE_TYPE_CENTER_INSIDE) {
            SCALE_TYPE_CENTER_INSIDE
        } else if (newType == SCALE_TYPE_CENTER_CROP) {
            SCALE_TYPE_CUSTOM
        } else {
            SCALE_TYPE_CENTER_INSIDE
        }
        if (scaleType != resetType) {
            scaleType = resetType
            setMinimumScaleType(scaleType)
        }
    }

    fun setFitStart(fitStart: Boolean) {
        // Read only in onImageLoaded, so it has no effect once an image is shown.
        this.fitStart = fitStart
    }
}
