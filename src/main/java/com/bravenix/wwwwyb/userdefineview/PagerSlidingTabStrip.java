/*
 * Draws a scrolling row of title tabs over a ViewPager. setViewPager builds a TextView per page
 * and installs PageListener, which records the scroll position and the selected page; onDraw reads
 * that state to place the indicator, and updateTabStyles recolours the titles. Styling comes from
 * XML attributes in the constructor, and the setters change it later.
 */
package com.bravenix.wwwwyb.userdefineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;

/**
 * A row of tabs for a ViewPager, one per page title. Tapping a tab selects its page, and the
 * indicator under the tabs follows the pager while it scrolls. The styling setters restyle the
 * tabs that already exist, since the screens call them after setViewPager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tab views in page order, so child i is the tab for page i.
	 */
	private final LinearLayout tabsContainer;
	private ViewPager pager;

	/**
	 * Page the indicator starts from; currentPositionOffset is how far, from 0 to 1, the pager has
	 * moved towards the next page. Both come from onPageScrolled.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * Page whose title gets selectedTextColor; it changes only when a page is selected, not while
	 * dragging.
	 */
	private int selectedPosition = 0;

	private final Paint rectPaint = new Paint();
	private final Paint dividerPaint = new Paint();

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackgroundResId = 0;
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	private int textSize;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the tabs to the strip's width when they are narrower than it.
		setFillViewport(true);
		// A scroll view skips onDraw by default; clearing the flag lets the indicator and lines be
		// drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults in density pixels, replaced below by any size set in the layout's attributes.
		indicatorHeight = dp(8);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		scrollOffset = dp(52);
		// 12sp converted to pixels, since updateTabStyles applies textSize as a pixel size.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		a.recycle();

		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dp(1));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager from now on. The
	 * adapter must be set on the pager first.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener holds only one listener, so this replaces any the pager had.
		pager.setOnPageChangeListener(new PageListener());
		// Clearing first lets setViewPager be called again, for example after the adapter changes,
		// without duplicate tabs.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		// Starts from the pager's current page so the indicator and selected colour match it
		// before any scroll event arrives.
		currentPosition = selectedPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab's index is its page index; the pager then reports the move through
				// PageListener.
				pager.setCurrentItem(position);
			}
		});
		tabsContainer.addView(tab);
	}

	/**
	 * Applies the current size, colours, background and layout to every tab.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand every tab gets weight 1 and zero width, so the tabs share the
			// width equally; otherwise each tab is as wide as its text plus padding.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setBackgroundResource(tabBackgroundResId);
			// Side padding is dropped when expanding, since the width comes from the weight.
			tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setAllCaps(textAllCaps);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
		invalidate();
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		int newScrollX = tab.getLeft() + offset;
		// For any place other than the first tab at rest, the target is shifted so it sits
		// scrollOffset pixels in from the left edge; for example, a tab at left 300 with offset 0
		// and scrollOffset 156 scrolls to 144.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// In the layout editor, or with no tabs, there is nothing to place the indicator under.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// indicator under the current tab, sliding towards the next one while paging
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Interpolates only while moving towards an existing next tab; the last tab has none.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges: with current left 0, next left 200 and offset
			// 0.25, lineLeft is 0.25 × 200 + 0.75 × 0 = 50.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// underline across the whole strip
		rectPaint.setColor(underlineColor);
		// Drawn after the indicator, so where the two overlap the underline is on top.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// dividers between the tabs
		dividerPaint.setColor(dividerColor);
		// One divider after each tab but the last, inset dividerPadding from top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Drives the indicator: position is the page on the left of the scroll, and
			// positionOffset is the fraction of the way to the next page.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Keeps the strip scrolled along with the page; for example, halfway from page 1
				// to page 2 with a 200-pixel tab scrolls 100 pixels past tab 1's left edge, before
				// scrollOffset is applied.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Only selection recolours titles; updateTabStyles also reapplies every other style
			// and redraws.
			selectedPosition = position;
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling stops, the indicator and scroll snap to the settled page with no
			// offset left over.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
		}
	}

	/**
	 * Setters that change tab layout or text go through updateTabStyles; those that only affect
	 * drawn lines just invalidate.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * The size is in pixels.
	 */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * Colour of the selected tab's title; the other titles keep the default grey.
	 */
	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/**
	 * 0 clears the tabs' background.
	 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
