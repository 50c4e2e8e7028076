package com.bravenix.wwwwyb.userdefineview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets a drag from the left edge slide it to the right. Released
 * past a third of the width, the activity finishes; otherwise the content moves back. Only drags
 * that start at the edge are taken, so pagers and lists inside keep their own swipes.
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View content;
	private boolean enableGesture = true;

	private final int edgeSize;
	private final int touchSlop;
	private final int shadowWidth;
	private final Paint shadowPaint = new Paint();

	private boolean edgeTouched;
	private boolean dragging;
	private float downX, downY;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		edgeSize = (int) (20 * density);
		shadowWidth = (int) (12 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		shadowPaint.setShader(new LinearGradient(0, 0, shadowWidth, 0, 0x00000000, 0x55000000,
				Shader.TileMode.CLAMP));
	}

	/**
	 * Moves the window's content into this layout and puts this layout in its place. Called before
	 * setContentView, which still fills android.R.id.content inside the moved view.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setEnableGesture(boolean enable) {
		enableGesture = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (track(ev) || edgeTouched) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Follows a gesture; returns true once it is a drag from the edge to the right.
	 */
	private boolean track(MotionEvent ev) {
		if (content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			edgeTouched = enableGesture && downX < edgeSize;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!edgeTouched) {
				break;
			}
			float dx = ev.getX() - downX;
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			if (dragging) {
				content.setTranslationX(Math.max(0, dx));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = dragging;
			if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& ev.getX() - downX > getWidth() / 3) {
				activity.finish();
			} else {
				content.setTranslationX(0);
				invalidate();
			}
			edgeTouched = false;
			dragging = false;
			return wasDragging;
		}
		return dragging;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		float left = child.getTranslationX();
		if (child == content && left > 0) {
			// shadow along the left edge of the sliding content
			canvas.save();
			canvas.translate(left - shadowWidth, 0);
			canvas.drawRect(0, 0, shadowWidth, getHeight(), shadowPaint);
			canvas.restore();
		}
		return result;
	}
}
