/*
 * Horizontal strip of recommended apps. It inflates its own layout into itself, then builds one
 * child view per item through OtherAppsAdapter when setListData is called. Tapping a child opens
 * that item's play URL with ACTION_VIEW. The adapter's views must carry their OtherApp under the
 * tag key tag_clubsitem, because the click listener reads it from there.
 */
package com.dorvivio.android.font.glad.love;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvivio.android.font.glad.love.adapter.OtherAppsAdapter;
import com.dorvivio.android.font.glad.love.model.OtherApp;
import com.dorvivio.android.font.glad.love.util.LayoutUtils;

import java.util.ArrayList;

public class OtherAppsHorizonScrollView extends HorizontalScrollView {
	
	private Context context;
	private ArrayList<OtherApp> items;
	private OtherAppsAdapter adapter;
	private LinearLayout container;
	/**
	 * In dp. It is converted to pixels for each item's left margin.
	 */
	private final int itemSpacing = 10;
	
	public OtherAppsHorizonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.other_apps_horizon_scrollview, this);
		container = (LinearLayout) findViewById(R.id.horizonscrollview_linearlayout);
	}
	
	private void populateItems() {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Views are requested with no recycled view and no parent. Each one gets the shared
			// click listener.
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(clickListener);
			LinearLayout.LayoutParams layoutParams = LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = LayoutUtils.dpToPx(context, itemSpacing);
			view.setLayoutParams(layoutParams);
			// The container is not cleared first, so a second setListData call appends after the
			// existing children.
			container.addView(view);
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Reads the item that the adapter stored on the tapped view.
			OtherApp info = (OtherApp) view.getTag(R.id.tag_clubsitem);
			Uri uri = Uri.parse(info.getPlayUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			context.startActivity(intent);
		}
	};
	
	public void setListData(ArrayList<OtherApp> items) {
		this.items = items;
		adapter = new OtherAppsAdapter(context, this.items);
		populateItems();
	}

}
