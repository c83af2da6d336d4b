/*
 * Keeps one TabStrip as its only child. setViewPager fills it with a TextView per adapter page and
 * hooks page changes, and the strip's onDraw paints the dividers and the underline from
 * mTabColorizer and the pager's current item. setDistributeEvenly must be called before
 * setViewPager, and ponerColor after it, to affect the titles.
 */
package com.valtavel.basura;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one title per page; tapping a title shows its page, and the
 * selected page's title is underlined in the colorizer's indicator colour, with dividers between
 * titles in its divider colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private boolean mDistributeEvenly;
    /**
     * Default colours: the indicator is a light blue, and dividers are black at alpha 0x40, about
     * a quarter opaque.
     */
    private TabColorizer mTabColorizer = new TabColorizer() {
        @Override
        public int getIndicatorColor(int position) { return Color.rgb(0x33, 0xB5, 0xE5); }

        @Override
        public int getDividerColor(int position) { return Color.argb(0x40, 0, 0, 0); }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, which the equal weights of
        // setDistributeEvenly need to spread the titles across the screen.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Read only while setViewPager builds the titles, so changing it later leaves existing titles
     * as they are.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        // Only the strip is redrawn; title text colours change only through ponerColor.
        mTabStrip.invalidate();
    }

    /**
     * Removes any earlier titles first, so calling it again rebuilds the strip. The pager must
     * already have an adapter, or getAdapter returns null and getCount fails.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            // Padding is 12 dp in pixels: at density 2 it is 24 px on every side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives each title an equal share of the strip.
                mTabStrip.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                mTabStrip.addView(title);
            }
        }
        // This listener replaces any single listener the pager already had.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws so the underline moves to the new page's title.
                mTabStrip.invalidate();
                View title = mTabStrip.getChildAt(position);
                // Scrolls until the selected title's left edge sits at the left of the view.
                smoothScrollTo(title.getLeft(), 0);
            }
        });
    }

    /**
     * Gives every title the colorizer's colour, the themed look of the strip.
     */
    public void ponerColor() {
        // Colours only the titles present now, each with the indicator colour for its position.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(mTabColorizer.getIndicatorColor(i));
        }
    }

    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final float mDensity = getResources().getDisplayMetrics().density;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this, no dividers or underline would
            // be drawn.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View title = getChildAt(i);
                if (i > 0) {
                    mPaint.setColor(mTabColorizer.getDividerColor(i));
                    // The divider is 1 dp wide at each title's left edge, except for the first
                    // title, and spans the middle half of the height: for a height of 100 it runs
                    // from 25 to 75.
                    canvas.drawRect(title.getLeft(), height / 4, title.getLeft() + mDensity, height * 3 / 4, mPaint);
                }
                if (mViewPager != null && i == mViewPager.getCurrentItem()) {
                    mPaint.setColor(mTabColorizer.getIndicatorColor(i));
                    // The underline is 3 dp tall along the bottom of the selected title, as wide
                    // as the title.
                    canvas.drawRect(title.getLeft(), height - 3 * mDensity, title.getRight(), height, mPaint);
                }
            }
        }
    }
}
