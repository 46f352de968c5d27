/*
 * A header widget that lists topics. On construction it inflates its layout into itself and binds
 * the inner container. setLayoutData then fills that container with one HotHeaderItem per topic,
 * and tapping an item starts TopicActivity for that topic using the header's own context.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.TopicActivity;

import tv.privonex.base.po.POTopic;

public class HotHeader extends LinearLayout {

	Context context;
	@BindView(R.id.dynamicheader_lay)
	LinearLayout dynamicheaderLay;

	public HotHeader(Context context) {
		super(context);
		init(context);
	}

	public HotHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.dynamicheader, this);
		ButterKnife.bind(this);
	}

	public void setLayoutData(final List<POTopic> topics) {
		// A null list leaves the current items in place, while an empty list clears them all.
		if (topics == null)
			return;
		// Clearing first makes repeated calls replace the items instead of appending to them.
		dynamicheaderLay.removeAllViews();
		for (int i = 0; i < topics.size(); i++) {
			HotHeaderItem hotHeaderItem = new HotHeaderItem(context);
			hotHeaderItem.setData(topics.get(i));
			// The loop index is copied into a final local for the click listener, so each item
			// keeps its own position. The topic itself is read from the list at click time, so a
			// later change to the list changes which topic opens.
			final int index = i;
			hotHeaderItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HotHeader.this.context.startActivity(TopicActivity.createIntent(HotHeader.this.context, topics.get(index)));
				}
			});
			dynamicheaderLay.addView(hotHeaderItem);
		}
	}

}
