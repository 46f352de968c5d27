/*
 * Filter dialog that edits a map of string parameters (gender, type, age range, distance, tags)
 * and hands that map to an OnFilterListener on confirm. Each gender button writes the map and then
 * resyncs the option highlights and both seek bars from it. show() copies the member's liked tag
 * names into both the map and the label. Numbers are kept as strings, so gender, minAge, maxAge
 * and distance must hold parseable integers before a refresh runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.LeaberActivity;
import mobi.albemex.seeu.widget.RangeSeekBar;
import mobi.albemex.seeu.widget.RangeSeekBarTwo;

import tv.privonex.base.po.POMember;

/**
 * 筛选条件的Dialog
 */

public class ScreeningDialog extends Dialog implements View.OnClickListener {
	TextView ageText;
	RangeSeekBar ageSeekBar;
	TextView distanceText;
	RangeSeekBarTwo distanceSeekBar;
	TextView allOption;
	TextView menOption;
	TextView womenOption;
	TextView tagsText;
	Map<String, String> filters;
	OnFilterListener listener;
	Context context;
	
	public interface OnFilterListener {
		void onFilter(Map<String, String> params);
	}

	protected ScreeningDialog() {
		super(null);
	}

	public void setAgeText(int min, int max) {
		// A max below 50 prints as a number and anything from 50 up prints as "50+"; for example,
		// (20, 60) shows 20岁~50+岁.
		ageText.setText(String.format("%s岁~%s岁", min, max < 50 ? "" + max : "50+"));
	}


	public void setDistanceText(int min, int max)
	{
		distanceText.setText(String.format("%sKm~%sKm", min, max < 500 ? "" + max : "500+"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.screening_ok:
				// With no listener set, the confirm button does nothing and does not dismiss the
				// dialog.
				if (listener != null) {
					listener.onFilter(filters);
					dismiss();
				}
				break;
			case R.id.screening_cancel:
				dismiss();
				break;
			case R.id.screening_all:
				filters.put("gender", "0");
				filters.put("type", "1");
				refreshSeekBars(false);
				break;
			case R.id.screening_men:
				filters.put("gender", "1");
				filters.put("type", "1");
				refreshSeekBars(false);
				break;
			case R.id.screening_women:
				filters.put("gender", "2");
				filters.put("type", "1");
				refreshSeekBars(false);
				break;
			case R.id.screening_label_lay:
				context.startActivity(LeaberActivity.createIntent(context, 3));
				break;
			default:
				break;
		}
	}

	private void refreshSeekBars(boolean refresh) {
		// Only a false argument does any work; every caller here passes false.
		if (!refresh) {
			refreshGenderOptions();
			setAgeText(Integer.parseInt(filters.get("minAge")), Integer.parseInt(filters.get("maxAge")));
			int max = Integer.parseInt(filters.get("maxAge"));
			int min = Integer.parseInt(filters.get("minAge"));
			// Values are clamped to the bar's 18..50 range, so minAge 16 and maxAge 60 set 18 and
			// 50.
			ageSeekBar.setValue(min<18?18.0F:min, max>50?50.0F:max);
			// The distance range always starts at 1; only the upper end comes from the map, capped
			// at 500.
			setDistanceText(1, Integer.parseInt(filters.get("distance")));
			max =  Integer.parseInt(filters.get("distance"));
			distanceSeekBar.setValue(1, max > 500? 500.0F: max);

		}
	}

	public void refreshGenderOptions() {
		filters.put("type", "1");
		allOption.setSelected(false);
		womenOption.setSelected(false);
		menOption.setSelected(false);
		// Any gender value other than 0 or 1 selects the women option.
		if (Integer.parseInt(filters.get("gender")) == 0) {
			allOption.setSelected(true);
		} else if (Integer.parseInt(filters.get("gender")) == 1) {
			menOption.setSelected(true);
		} else {
			womenOption.setSelected(true);
		}
	}

	public void reloadTags() {
		loadTags();
	}
	@Override
	public void show() {
		super.show();
		loadTags();
	}

	public void loadTags() {
		// With no liked tags, the label and the tags entry keep their previous values.
		if (POMember.getInstance().getLike_tags() != null && POMember.getInstance().getLike_tags().size() > 0) {
			String tstr = "";
			for (int i = 0; i < POMember.getInstance().getLike_tags().size(); i ++) {
				tstr = tstr + POMember.getInstance().getLike_tags().get(i).getName() +",";
			}
			// Names are joined with commas and the trailing comma is dropped, so tags A and B give
			// "A,B".
			if (tstr.length() > 1)
				tstr = tstr.substring(0, tstr.length() - 1);
			tagsText.setText(tstr);
			filters.put("tags", tstr);

		}
	}
}
