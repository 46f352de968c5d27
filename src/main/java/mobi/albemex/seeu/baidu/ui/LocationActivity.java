/*
 * Shows a window titled "定位" with a back icon over the activity_location layout, and keeps the
 * "targetId" string passed in the launching intent's extras.
 */
package mobi.albemex.seeu.baidu.ui;

import android.os.Bundle;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

public class LocationActivity extends BaseFragmentActivity {

	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initCommonWindow();
		this.readTargetId();

	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		mHeadView.setTitle("定位");
		mHeadView.setLeftButton(R.drawable.back_white);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_location;
	}

	public void readTargetId() {
		// The intent must carry extras, because getExtras() returns null when none were put, and
		// this call would then throw.
		targetId = this.getIntent().getExtras().getString("targetId");
	}
}
