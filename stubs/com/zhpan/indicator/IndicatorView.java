// Stand-in for zhpan viewpagerindicator's com.zhpan.indicator.IndicatorView: draws one dot a page, the current page's dot marked.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

public class IndicatorView extends BaseIndicatorView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float diameter;
    private final float gap;
    private final int normalColor = 0x80FFFFFF;
    private final int checkedColor = 0xFFFFFFFF;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        diameter = 6 * density;
        gap = 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getPageSize();
        int width = n <= 0 ? 0 : (int) Math.ceil(n * diameter + (n - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = getPageSize();
        if (n <= 1) return;
        float r = diameter / 2;
        float total = n * diameter + (n - 1) * gap;
        float x = (getWidth() - total) / 2 + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == getCurrentPosition() ? checkedColor : normalColor);
            canvas.drawCircle(x, y, r, paint);
            x += diameter + gap;
        }
    }
}
