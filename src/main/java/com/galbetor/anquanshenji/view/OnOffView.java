/*
 * Draws a switch: a rounded track, blue when on and grey when off, with a white knob at the
 * matching end. Each click flips the state, redraws, and then hands the state from before the
 * click to the CheckBoxCall if one is set. setDefOff changes the state without any callback.
 */
package com.galbetor.anquanshenji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时自身切换状态，再把点击前的状态回调出去
 */
public class OnOffView extends View {

    public interface CheckBoxCall {
        void check(boolean wasChecked);
    }

    private boolean isChecked = false;
    private CheckBoxCall checkBoxCall;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public OnOffView(Context context) {
        super(context);
        setClickable(true);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * 设置开/关，不回调
     */
    public void setDefOff(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCheckBoxCall(CheckBoxCall checkBoxCall) {
        this.checkBoxCall = checkBoxCall;
    }

    @Override
    public boolean performClick() {
        boolean before = isChecked;
        isChecked = !isChecked;
        invalidate();
        if (checkBoxCall != null) {
            checkBoxCall.check(before);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 46×26 dp unless the parent asks for an exact or smaller size; at
        // density 2 that is 92×52 px.
        int w = resolveSize((int) (46 * density), widthMeasureSpec);
        int h = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? Color.parseColor("#1E88E5") : Color.parseColor("#BDC3CD"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At h = 52 the radius is 26, the gap 5.2 and the knob radius 20.8, which leaves a margin
        // round the knob.
        float gap = h / 10;
        float knob = radius - gap;
        // The knob's centre sits one radius in from whichever end matches the state.
        float cx = isChecked ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knob, paint);
    }
}
