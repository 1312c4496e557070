/*
 * Paints outlined text using a second TextView whose paint strokes rather than fills, drawn
 * beneath this view's own filled text each frame. Measure, layout and layout params are mirrored
 * onto that inner view so both render in the same box, and the text itself is copied across during
 * measure.
 */
package com.quavotor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

// Draws a stroked copy of the text behind this view's own text to produce an outline.
public class OutlinedTextView extends TextView {
  private TextView innerText;

  public OutlinedTextView(Context context) {
    super(context);
    innerText = new TextView(context);
    init();
  }

  public OutlinedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    innerText = new TextView(context, attrs);
    init();
  }

  public OutlinedTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    innerText = new TextView(context, attrs, defStyle);
    init();
  }

  public void init() {
    TextPaint paint = innerText.getPaint();
    paint.setStrokeWidth(2);
    paint.setStyle(Paint.Style.STROKE);
    innerText.setTextColor(Color.BLACK);
    // Gravity is copied only once, at construction, so a later setGravity on this view does not
    // reach the outline.
    innerText.setGravity(getGravity());
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Drawn before super so the filled glyphs land on top, leaving only the outer edge of the
    // stroke visible.
    innerText.draw(canvas);
    super.onDraw(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    innerText.layout(left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    CharSequence outlineText = innerText.getText();
    // Text is copied only when it differs, so a plain re-measure does not schedule another redraw;
    // postInvalidate requests a draw with the updated outline text.
    if(outlineText == null || !outlineText.equals(this.getText())) {
      innerText.setText(getText());
      postInvalidate();
    }
    // Measured after the text sync so the inner view's size reflects the current text.
    innerText.measure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    innerText.setLayoutParams(params);
  }
}
