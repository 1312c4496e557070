/*
 * Draws TextView text with each wrapped line stretched to the view width by spreading the leftover
 * width between characters, drawing one character at a time. onDraw follows the line breaks of the
 * framework Layout. Lines not ending in a newline go through drawJustifiedLine, and the rest go
 * through drawSpacedLine. The gap returned by drawJustifiedLine is kept in charSpacing and reused
 * by the next spaced line, so a paragraph's closing line keeps the gap of the line above it.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class JustifiedTextView extends TextView {
    /**
     * Y of the next line's baseline, reset to the text size at each onDraw and moved down one line
     * step per drawn line.
     */
    private int baseline;
    private int viewWidth;
    /**
     * Gap added after each character by drawSpacedLine; it keeps its value across draws until a
     * justified line replaces it.
     */
    private float charSpacing = 0.0F;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private float drawJustifiedLine(Canvas canvas, String line, float lineWidth, int baseline) {
        float spacing = 0.0F;
        float xPosition = 0.0F;
        // A line starting with two ASCII spaces counts as indented: a prefix is drawn at x = 0,
        // the cursor moves by a string's width, and the two spaces are dropped.
        if (this.isIndented(line)) {
            canvas.drawText(StringDecoder2.decode(new byte[]{}, 38), 0.0F, (float) baseline, this.getPaint());
            xPosition += StaticLayout.getDesiredWidth(StringDecoder2.decode(new byte[]{}, 75), this.getPaint());
            line = line.substring(2);
        }

        int length = line.length() - 1;
        int index;
        // Two leading U+3000 ideographic spaces are drawn as one unstretched block so no gap falls
        // inside the indent, but they still count in the gap's divisor.
        if (line.length() > 2 && line.charAt(0) == 12288 && line.charAt(1) == 12288) {
            index = 2;
            String prefix = line.substring(0, index);
            float prefixWidth = StaticLayout.getDesiredWidth(prefix, this.getPaint());
            canvas.drawText(prefix, xPosition, (float) baseline, this.getPaint());
            xPosition += prefixWidth;
        } else {
            index = 0;
        }

        float totalSpacing;
        totalSpacing = (float) this.viewWidth - lineWidth;
        spacing = totalSpacing / (float) length;

        for (; index < line.length(); ++index) {
            String c = String.valueOf(line.charAt(index));
            float charWidth = StaticLayout.getDesiredWidth(c, this.getPaint());
            canvas.drawText(c, xPosition, (float) baseline, this.getPaint());
            xPosition += charWidth + spacing;
        }

        return spacing;
    }

    /**
     * The cursor is truncated to an int after each character, so fractional widths are lost step
     * by step across a line.
     */
    private void drawSpacedLine(Canvas canvas, String line) {
        float actualSpacing = this.charSpacing;
        // A negative gap, from a line wider than the view, is clamped to zero and stored back.
        this.charSpacing = actualSpacing < 0.0F ? 0.0F : actualSpacing;
        int xPos = 0;

        for (int i = 0; i < line.length(); ++i) {
            String c = String.valueOf(line.charAt(i));
            float cLen = StaticLayout.getDesiredWidth(c, this.getPaint());
            canvas.drawText(c, (float) xPos, (float) this.baseline, this.getPaint());
            xPos = (int) ((float) xPos + (cLen + this.charSpacing));
        }
    }

    /**
     * Needs more than three characters, so a line of only two or three spaces is not treated as
     * indented.
     */
    private boolean isIndented(String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * A line ending in a newline closes a paragraph and is not stretched; null or empty lines are
     * not stretched either.
     */
    private boolean needsJustify(String line) {
        if (line != null && line.length() != 0) {
            return line.charAt(line.length() - 1) != '\n';
        } else {
            return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = this.getDrawableState();
        this.viewWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        Logger.log(StringDecryptor.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 116) + (text != null ? "" + text.length() : StringDecryptor.decode(new byte[]{}, 246)));
        this.baseline = 0;
        this.baseline = (int) ((float) this.baseline + this.getTextSize());
        Layout layout = this.getLayout();
        // Without a layout there are no line breaks to follow, so nothing is drawn.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int lineHeight = (int) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
        // The line step follows the line-spacing settings. For example, ascent -30 and descent 8
        // give a 38 px height, and with multiplier 1.2 and extra 4 the step is (int)(45.6 + 4) =
        // 49.
        int align = (int) ((float) lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        int lineCount = layout.getLineCount();
        if (lineCount > 1) {
            // Lines are drawn one at a time until i reaches the second-to-last line. Then the
            // final two lines are handled together and the method returns.
            for (int i = 0; i < lineCount; ) {
                int lastLineIndex = i + 1;
                if (lastLineIndex == lineCount - 1) {
                    int penultimateStart = layout.getLineStart(i);
                    int penultimateEnd = layout.getLineEnd(i);
                    int lastLineStart = layout.getLineStart(lastLineIndex);
                    int lastLineEnd = layout.getLineEnd(lastLineIndex);
                    String penultimateLineInfo = StringDecryptor.decode(new byte[]{}, 89) + penultimateStart + StringDecryptor.decode(new byte[]{}, 238) + penultimateEnd;
                    Logger.log(StringDecoder2.decode(new byte[]{}, 30), penultimateLineInfo);
                    String lastLineInfo = StringDecryptor.decode(new byte[]{}, 148) + lastLineStart + StringDecoder2.decode(new byte[]{}, 222) + lastLineEnd + StringDecryptor.decode(new byte[]{}, 148) + (lastLineEnd - lastLineStart);
                    Logger.log(StringDecoder2.decode(new byte[]{}, 172), lastLineInfo);
                    // A very short last line takes over the final character of the line before it, unless that line ends a paragraph
                    if (lastLineEnd - lastLineStart < 3 && this.needsJustify(text.substring(penultimateStart, penultimateEnd))) {
                        penultimateEnd = penultimateEnd - 1;
                        String penultimateLine = text.substring(penultimateStart, penultimateEnd);
                        float lineWidth = StaticLayout.getDesiredWidth(text, penultimateStart, penultimateEnd, this.getPaint());
                        String lastLine = text.substring(lastLineStart - 1, lastLineEnd);
                        String infoPenultimateLast = StringDecoder2.decode(new byte[]{}, 196) + lastLine + StringDecoder2.decode(new byte[]{}, 111) + penultimateLine;
                        Logger.log(StringDecoder2.decode(new byte[]{}, 184), infoPenultimateLast);
                        // The returned gap also spaces the lengthened last line.
                        this.charSpacing = this.drawJustifiedLine(canvas, penultimateLine, lineWidth, this.baseline);
                        this.baseline += align;
                        this.drawSpacedLine(canvas, lastLine);
                    } else {
                        String line = text.substring(penultimateStart, penultimateEnd);
                        float lineWidth = StaticLayout.getDesiredWidth(text, penultimateStart, penultimateEnd, this.getPaint());
                        if (this.needsJustify(line)) {
                            this.charSpacing = this.drawJustifiedLine(canvas, line, lineWidth, this.baseline);
                        } else {
                            this.drawSpacedLine(canvas, line);
                        }
                        this.baseline += align;
                        String lastLine = text.substring(lastLineStart, lastLineEnd);
                        this.drawSpacedLine(canvas, lastLine);
                    }

                    return;
                }

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                String lineDebuggerInfo = StringDecoder2.decode(new byte[]{}, 238) + (lineEnd - lineStart) + StringDecryptor.decode(new byte[]{}, 47) + lineStart + StringDecryptor.decode(new byte[]{}, 212) + lineEnd;
                Logger.log(StringDecoder2.decode(new byte[]{}, 86), lineDebuggerInfo);
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, this.getPaint());
                String line = text.substring(lineStart, lineEnd);
                if (this.needsJustify(line) && i != lineCount - 1) {
                    this.charSpacing = this.drawJustifiedLine(canvas, line, lineWidth, this.baseline);
                    this.baseline += align;
                } else {
                    this.drawSpacedLine(canvas, line);
                    this.baseline += align;
                }

                i = lastLineIndex;
            }
        } else if (lineCount == 1) {
            // A single line is drawn as one string with normal spacing; zero lines draw nothing.
            canvas.drawText(text, 0.0F, (float) this.baseline, this.getPaint());
        }

    }
}
