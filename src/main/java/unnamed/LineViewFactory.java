/*
 * Builds settings-style lists by appending views to a LinearLayout the caller supplies: clickable
 * white rows with a name and a value text, gray divider lines, and 10dp gap strips. Each row
 * method returns that row's value TextView so the caller can fill or update it later. Every call
 * appends at the end, so the order of calls sets the on-screen order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.albemex.seeu.R;

/**
 * 添加一行
 */

public class LineViewFactory {
	Context context;

	public LineViewFactory(Context context) {
		this.context = context;
	}

	public TextView addItem(LinearLayout linear, View.OnClickListener onClickListener, String name) {
		// The row is inflated with no parent and then added with addView.
		View line = LinearLayout.inflate(context, R.layout.view_add_line, null);
		line.setBackgroundResource(R.color.white);
		TextView nameView = (TextView) line.findViewById(R.id.view_add_line_name);
		TextView numView = (TextView) line.findViewById(R.id.view_add_line_num);
		line.setOnClickListener(onClickListener);
		nameView.setText(name);
		linear.addView(line);
		return numView;
	}

	public TextView addTextItem(LinearLayout linear, View.OnClickListener onClickListener, String name) {
		View line = LinearLayout.inflate(context, R.layout.view_add_line, null);
		line.setBackgroundResource(R.color.white);
		// This row differs from addItem only in hiding the right-side image.
		ImageView arrow = (ImageView) line.findViewById(R.id.view_add_line_right);
		TextView nameView = (TextView) line.findViewById(R.id.view_add_line_name);
		TextView numView = (TextView) line.findViewById(R.id.view_add_line_num);
		line.setOnClickListener(onClickListener);
		nameView.setText(name);
		arrow.setVisibility(View.GONE);
		linear.addView(line);
		return numView;
	}
	public void addLine(LinearLayout linear) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View div = inflater.inflate(R.layout.view_gray_1dp_left10, null);
		linear.addView(div);
	}

	public void addGap(LinearLayout linear) {
		View div = new View(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.dpToPx(10.0F, context));
		div.setBackgroundResource(R.color.color_f4f4f4);
		div.setLayoutParams(p);
		linear.addView(div);
	}
}
