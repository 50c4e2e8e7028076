/*
 * Draws a two-state switch entirely in onDraw from the checked flag. setChecked and taps both
 * trigger a redraw, and the size defaults to 52 by 30 dp unless the layout sets one.
 */
package com.bravenix.wwwwyb.userdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, on at the right. It starts on, and a tap
 * toggles it.
 */
public class SlideSwitchView extends View {

	private static final int COLOR_ON = 0xFF06C1AE;
	private static final int COLOR_OFF = 0xFFCCCCCC;

	private boolean checked = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideSwitchView(Context context) {
		this(context, null);
	}

	public SlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets taps reach performClick, which does the toggling.
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// Flipped before super.performClick so any click listener reads the new state.
		setChecked(!checked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// Half the height serves both as the corner radius, which makes the ends round, and as the
		// height of the thumb's centre.
		float r = h / 2;
		paint.setColor(checked ? COLOR_ON : COLOR_OFF);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		float inset = h / 15;
		paint.setColor(0xFFFFFFFF);
		// The thumb's centre sits r in from the right when on and from the left when off; for
		// example, at 156 by 90 px, r is 45 and inset is 6, so the on-thumb has radius 39 and is
		// centred at x 111.
		canvas.drawCircle(checked ? w - r : r, r, r - inset, paint);
	}
}
