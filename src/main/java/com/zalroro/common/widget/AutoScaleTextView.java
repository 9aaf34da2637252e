/*
 * Shrinks the font one pixel at a time until the text fits the view's content area, and re-checks
 * whenever the size or the text changes. Each attempt starts again from the size captured at
 * construction. It measures the text on a private copy of the view's paint and compares the width,
 * the height or both with the space left after padding. The first size that fits is applied in
 * pixels.
 */
package com.zalroro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalroro.common.R;

public class AutoScaleTextView extends AppCompatTextView {

    // Is enabled auto size right now
    private boolean autoHeight = true;
    /**
     * Both flags default to true when the styled attribute is absent; when both are false no
     * scaling is done.
     */
    private boolean autoWidth = true;

    // Paint for calculation
    private TextPaint textPaint;

    /**
     * Set in the three-argument constructor and not changed afterwards, so each fit starts from
     * the styled size instead of building on an earlier shrink.
     */
    private float originalTextSize;
    /**
     * Measured text extent anchored at 0,0: right holds the advance width, bottom holds the line
     * height, and an axis that is not checked stays 0.
     */
    private final RectF contentRect = new RectF();

    public AutoScaleTextView(@NonNull Context context) {
        super(context);
    }

    public AutoScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autoScaleTextStyle);
        if (typedArray != null) {

            autoHeight = typedArray.getBoolean(R.styleable.autoScaleTextStyle_autoCustomHeight, true);
            autoWidth = typedArray.getBoolean(R.styleable.autoScaleTextStyle_autoCustomWidth, true);

            typedArray.recycle();
        }
        originalTextSize = getTextSize();
    }

    //将文字缩小到适合画布
    private void scaleTextToFit(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!autoHeight && !autoWidth) {
            // Auto size is not enabled
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The width budget uses the total padding, which also covers compound drawables; e.g. 300
        // measured minus 20 and 20 leaves 260.
        int totalPaddingLeft = getTotalPaddingLeft();
        int paddingStart = totalPaddingLeft;
        int totalPaddingRight = getTotalPaddingRight();
        int paddingEnd = totalPaddingRight;
        int parentWidth = (measuredWidth - paddingStart) - paddingEnd;
        int paddingTop = getCompoundPaddingTop();
        int paddingBottom = getCompoundPaddingBottom();
        int parentHeight = measuredHeight - paddingTop - paddingBottom;
        // Before the first layout both measured sizes are 0, so nothing is scaled until a real
        // size arrives through onSizeChanged.
        if ((parentWidth <= 0) || (parentHeight <= 0)) {
            // Layout is not ready yet
            return;
        }

        float textSize = originalTextSize;
        if (textSize <= 0) {
            return;
        }

        TextPaint paint = preparePaint(textSize);

        contentRect.setEmpty();
        if (autoWidth) {
            contentRect.right = paint.measureText(text);
            if (contentRect.width() <= 0) {
                return;
            }
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        if (autoHeight) {
            if (metrics != null) {
                // Top is negative above the baseline and bottom is positive below it, so the
                // difference is the full line height.
                contentRect.bottom = metrics.bottom - metrics.top;
            }
            if (contentRect.height() <= 0) {
                return;
            }
        }

        boolean fit = isTextFitting(contentRect, parentWidth, parentHeight);

        if (fit) {
            setCustomTextSize(textSize);
            return;
        }

        // Decrease the text size until it fits
        for (; textSize > 0.0f; textSize -= 1) {
            paint.setTextSize(textSize);
            contentRect.setEmpty();
            if (autoWidth) {
                contentRect.right = paint.measureText(text);
                if (contentRect.width() <= 0) {
                    return;
                }
            }
            if (autoHeight) {
                metrics = paint.getFontMetrics();
                if (metrics != null) {
                    contentRect.bottom = (metrics.bottom - metrics.top);
                }
                if (contentRect.height() <= 0) {
                    return;
                }
            }

            fit = isTextFitting(contentRect, parentWidth, parentHeight);
            if (fit) {
                setCustomTextSize(textSize);
                return;
            }
        }
    }

    /**
     * Resets the shared paint and refills it from the view's own paint so the typeface and style
     * match, then sets only the trial size, leaving the view's paint untouched.
     */
    private TextPaint preparePaint(float textSize) {
        if (textPaint == null) {
            textPaint = new TextPaint();
        } else {
            textPaint.reset();
        }
        TextPaint paint = getPaint();
        if (paint != null) {
            textPaint.set(paint);
        }
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    /**
     * Compares the shared contentRect filled by scaleTextToFit with the budget and requires each
     * enabled axis to fit; with neither axis enabled it reports no fit.
     */
    private boolean isTextFitting(RectF rect, int fittingWidth, int fittingHeight) {
        if (autoHeight && autoWidth) {
            return (contentRect.width() <= fittingWidth) && (contentRect.height() <= fittingHeight);
        } else if (autoHeight) {
            return contentRect.height() <= fittingHeight;
        } else if (autoWidth) {
            return contentRect.width() <= fittingWidth;
        }
        return false;
    }

    private void setCustomTextSize(float textSize) {
        // Pixel units match getTextSize and the paint measurements, so the chosen size is applied
        // without conversion.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            final CharSequence text = getText();
            if (text != null) {
                scaleTextToFit(text.toString());
            }
        }
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        final CharSequence newText = getText();
        // A null text is passed as an empty string, which scaleTextToFit ignores.
        scaleTextToFit(newText != null ? newText.toString() : "");
    }
}
