/*
 * Page indicator that draws the current page as centred "n/total" text instead of dots, in a box
 * sized from one radius. BaseIndicatorView supplies the page count and position; this view only
 * measures and draws.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zallario.ui.bannerview.utils.BannerUtils;
import com.zhpan.indicator.base.BaseIndicatorView;

/**
 * 数字角标
 */
public class FigureIndicatorView extends BaseIndicatorView {

    /**
     * The box is 4*radius wide and 2*radius tall, so the default 10dp gives 40dp x 20dp.
     */
    private int radius = BannerUtils.dp2px(10.0F);

    private int textColor = 0xffffffff;

    private int textSize = BannerUtils.dp2px(13.0F);

    private Paint paint;
    
    public FigureIndicatorView(Context context) {
        this(context, null);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 只有页数>1才去画
        if (getPageSize() > 1) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // The position is zero-based. For example, position 2 of 5 pages shows "3/5".
            String text = (getCurrentPosition() + 1) + "/" + getPageSize();
            int textWidth = (int) paint.measureText(text);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // This centres the glyph box vertically. Example: height 60, top -28, bottom 7 gives
            // (60-7-28)/2+28 = 40, so the text spans 12..47.
            int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 -
                    fontMetricsInt.top;
            canvas.drawText(text, (getWidth() - textWidth) / 2f, baseline, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the superclass measured and ignores the measure specs, so the box is
        // always 4*radius by 2*radius.
        setMeasuredDimension(radius * 4, radius * 2);
    }

    /**
     * 外圈半径
     *
     * @param radius px
     */
    public void setRadius(int radius) {
        // The new radius is used at the next measure pass.
        this.radius = radius;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    /**
     * 文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }



}
