package com.evrovan.gamecenter.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One lottery wheel: a vertical strip of symbols seen through a window three symbols high. The
 * symbol at the current position shows in the middle row.
 */
public class WheelView extends View {
    private static final int[] COLORS = { 0xFFD32F2F, 0xFFF9A825, 0xFF388E3C, 0xFF1976D2,
            0xFF7B1FA2, 0xFF5D4037 };
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private String[] symbols = { "" };
    private float position;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        linePaint.setColor(0x33000000);
    }

    void setSymbols(String[] symbols) {
        this.symbols = symbols;
        invalidate();
    }

    int getSymbolCount() {
        return symbols.length;
    }

    float getPosition() {
        return position;
    }

    /** Position in symbols; whole numbers put one symbol exactly in the middle row. */
    void setPosition(float position) {
        int count = symbols.length;
        this.position = ((position % count) + count) % count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / 3f;
        if (rowHeight <= 0) {
            return;
        }
        textPaint.setTextSize(rowHeight * 0.6f);
        int first = (int) Math.floor(position) - 2;
        float fraction = position - (float) Math.floor(position);
        for (int i = 0; i < 5; i++) {
            int index = first + i;
            int symbol = ((index % symbols.length) + symbols.length) % symbols.length;
            float centerY = rowHeight * (i - 2 - fraction) + rowHeight * 1.5f;
            textPaint.setColor(COLORS[symbol % COLORS.length]);
            canvas.drawText(symbols[symbol], getWidth() / 2f,
                    centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.drawLine(0, rowHeight, getWidth(), rowHeight, linePaint);
        canvas.drawLine(0, rowHeight * 2, getWidth(), rowHeight * 2, linePaint);
    }
}
