/*
 * Draws the text itself, either spreading each line's characters across the content width or
 * pushing each line to the right edge, and leaves left mode to normal TextView drawing. The mode
 * is read from the AlignTextView styleable at inflation. onTextChanged keeps the text that onDraw
 * slices by the layout's line offsets. setLineSpacing records the spacing used for the fallback
 * layout that onDraw builds when getLayout returns null.
 */
package cn.sd.singlewindow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sd.singlewindow.R;

/**
 * TextView that spreads the characters of each line evenly over the available width,
 * or right-aligns each line.
 */

@SuppressLint("AppCompatCustomView")
public class AlignTextView extends TextView {
    public enum AlignMode {
        ALIGN_CENTER,
        ALIGN_LEFT,
        ALIGN_RIGHT
    }

    private CharSequence text;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * Stays at center when the view is created in code or shown in the layout editor, because
     * readAttributes runs only from the attribute constructors and only outside edit mode.
     */
    private AlignMode alignment = AlignMode.ALIGN_CENTER;

    public AlignTextView(final Context context) {
        super(context);
    }

    /**
     * Builds a layout wrapped to the content width (view width minus horizontal padding) with the
     * spacing values setLineSpacing stored; onDraw uses it only when TextView has no layout yet.
     */
    private Layout createLayout(final CharSequence text) {
        return new StaticLayout(text, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false);
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView, defStyle, defStyleRes);
        // First attribute of the styleable: the alignment mode.
        int align = a.getInt(0, 0);
        a.recycle();

        // Maps the attribute's integer to a mode: 1 gives left, 2 gives right, and 0 or any other
        // value gives center.
        switch (align) {
            case 1:
                alignment = AlignMode.ALIGN_LEFT;
                break;
            case 2:
                alignment = AlignMode.ALIGN_RIGHT;
                break;
            default:
                alignment = AlignMode.ALIGN_CENTER;
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Left mode, and a view not yet measured, are drawn by TextView unchanged.
        if (getMeasuredWidth() <= 0 || alignment == AlignMode.ALIGN_LEFT) {
            super.onDraw(canvas);
            return;
        }

        if (text == null || text.length() == 0) {
            return;
        }

        // Get the layout.
        Layout layout = getLayout();

        if (layout == null) {
            layout = createLayout(text);
        }

        int lineCount = layout.getLineCount();
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        // Layout the characters evenly on each line.
        final int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Lines are placed within the narrower of the layout width and the content width, so a
        // spread or right-aligned line ends inside the right padding.
        final int widthOfLayout = layout.getWidth() <= viewWidth ? layout.getWidth() : viewWidth;
        float x;
        float y;

        for (int i = 0; i < lineCount; ++i) {
            final int lineStart = layout.getLineStart(i);
            final int lineEnd = layout.getLineEnd(i);
            final CharSequence line = text.subSequence(lineStart, lineEnd);
            final int lineLength = line.length();
            final float lineWidth = textPaint.measureText(line, 0, line.length());
            boolean lineIsMultiword = lineLength > 1;

            // Layout characters on this line evenly.
            // Except for the last line of text.
            switch (alignment) {
                case ALIGN_RIGHT: // Right-align the line.
                    // Example: content width 300, line width 240, left padding 8 and paragraph
                    // left 0 give x = 68, so the line ends at 308, the inner edge of the right
                    // padding. The baseline sits at the line's bottom.
                    x = widthOfLayout - lineWidth + getPaddingLeft() + layout.getParagraphLeft(i);
                    y = layout.getLineBottom(i);
                    canvas.drawText(line, 0, line.length(), x, y, textPaint);
                    break;

                case ALIGN_CENTER: // fall through.
                default: {
                    // Compute the gap, and the start (left) point.
                    float gap = lineIsMultiword ? (widthOfLayout - lineWidth) / (float) (lineLength - 1)
                            : (widthOfLayout - lineWidth);
                    x = layout.getParagraphLeft(i) + getPaddingLeft();
                    y = layout.getLineBottom(i);

                    // If this is the last line, don't justify, just draw it from the left edge.
                    boolean lastLine = (lineCount > 1) && (i == lineCount - 1);
                    if (lastLine) {
                        canvas.drawText(line, 0, line.length(), x, y, textPaint);
                        break;
                    }

                    // Otherwise, draw characters in per-character interval.
                    // Draw character by character.
                    for (int j = 0; j < line.length(); ++j) {
                        if (j > 0) {
                            // Character j starts after the measured width of the preceding
                            // characters plus j gaps.
                            x = layout.getParagraphLeft(i) + getPaddingLeft() + j * gap + textPaint.measureText(line, 0, j);
                        }

                        // Drawn one character at a time because a single drawText call cannot
                        // insert the extra gap between characters.
                        canvas.drawText(line, j, j + 1, x, y, textPaint);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // The stored copy is what onDraw slices by the layout's offsets, so it must be the text
        // the layout was built from.
        super.onTextChanged(text, start, before, after);

        // Store the `text` variable.
        this.text = text;
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Kept so createLayout can build a layout with the same spacing as TextView's own.
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public AlignTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            readAttributes(context, attrs, -1, R.style.AlignTextView_Default);
        }
    }

    public AlignTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            readAttributes(context, attrs, defStyle, R.style.AlignTextView_Default);
        }
    }
}
