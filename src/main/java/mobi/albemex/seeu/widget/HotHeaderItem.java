/*
 * A single topic tile: an image loaded through ImageLoader2 above the topic name, shown with a
 * coloured '#' in front. Both constructors call init, which inflates the layout into the tile and
 * binds the two views. setData then fills them from a topic and can be called again to show a
 * different one.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POTopic;

import unnamed.DrawableUtils;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;

public class HotHeaderItem extends LinearLayout {

	Context context;

	@BindView(R.id.hotheader_item_img)
	SimpleDraweeView hotheaderItemImg;
	@BindView(R.id.hotheader_item_text)
	TextView hotheaderItemText;

	public HotHeaderItem(Context context) {
		super(context);
		init(context);
	}

	public HotHeaderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	int sizePx;

	/**
	 * This method is public, but both constructors already call it; calling it again would inflate
	 * a second copy of the layout into the tile.
	 */
	public void init(Context context) {
		this.context = context;
		sizePx = CompatUtils.dpToPx(context, 110F);
		LayoutInflater.from(context).inflate(R.layout.hotheader_item, this);
		ButterKnife.bind(this);
	}

	public void setData(POTopic topic) {
		// The topic must not be null, because its image and name are read right away.
		ImageLoader2.displayImage(hotheaderItemImg, topic.getImage(), false);
		// Plain string concatenation is used here, so a null name shows as "#null".
		SpannableString ss = new SpannableString("#" + topic.getName());
		// colour only the leading '#'
		ss.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_2ebcea)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		hotheaderItemText.setText(ss);
	}
}
