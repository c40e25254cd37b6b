/*
 * Draws a battery icon from its current size on every onDraw. setPower and setChargeStatus store
 * state and call invalidate so the icon is redrawn.
 */
package com.app.common_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the charge in percent: white, green while charging, red at 20 or
 * below.
 */
public class BatteryView extends View {
    private int power;
    private boolean charge;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Clamps the value, so -5 is stored as 0 and 150 as 100.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public int getPower() {
        return power;
    }

    public void setChargeStatus(boolean charge) {
        this.charge = charge;
        invalidate();
    }

    public boolean isCharge() {
        return charge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the view. In a 120x40 view the stroke is 4, the head 10 wide and the
        // body ends at x 110.
        float stroke = Math.max(1f, getHeight() / 10f);
        float headWidth = getWidth() / 12f;
        float bodyRight = getWidth() - headWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        // The terminal is a filled block on the right, a third of the height tall and vertically
        // centred.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        // Charging wins over low charge, so a charging battery at 10 percent is green.
        paint.setColor(charge ? Color.GREEN : power <= 20 ? Color.RED : Color.WHITE);
        float inner = stroke * 1.5f;
        float fullWidth = bodyRight - inner * 2;
        // The fill starts 1.5 strokes inside. In the 120x40 example the inset is 6 and the full
        // width 98, so 50 percent fills from x 6 to 55.
        canvas.drawRect(inner, inner, inner + fullWidth * power / 100f, getHeight() - inner, paint);
    }
}
