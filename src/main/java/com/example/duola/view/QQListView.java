/*
 * An ExpandableListView that keeps a header pinned over the top of the list while the group of the
 * top visible row is expanded. The list is its own scroll listener, so each scroll finds the group
 * of the first visible row, lets a HeaderAdapter fill the header for that group, and invalidates.
 * The header is measured and laid out with the list but never added as a child, so dispatchDraw
 * draws it by hand over the rows. Nothing shows until setHeaderView has been called and the
 * adapter implements HeaderAdapter.
 */
package com.example.duola.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：展开的分组滚到顶部时，头部固定显示该分组
 */
public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** 由adapter把分组内容填到固定的头部 */
	public interface HeaderAdapter {
		void configureHeader(View header, int groupPosition);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnScrollListener call from other code would replace this listener and stop
		// the header updates.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured with the list's own specs, so it can match the list's width.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Placed at the top-left at its measured size on every layout, then refreshed for the
			// current first row so a relayout cannot leave stale text.
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after the rows so it covers them; drawChild is used because the header has no
			// parent.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/** 顶部一行所在的分组展开时显示头部 */
	private void configureHeaderView(int position) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		// Flat positions count group rows and child rows alike: with group 0 expanded to 3
		// children, flat position 2 is a child row of group 0, so the header shows group 0.
		int group = getPackedPositionGroup(getExpandableListPosition(position));
		mHeaderVisible = mHeaderView != null && adapter instanceof HeaderAdapter && group >= 0
				&& group < adapter.getGroupCount() && isGroupExpanded(group);
		if (mHeaderVisible) {
			((HeaderAdapter) adapter).configureHeader(mHeaderView, group);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
