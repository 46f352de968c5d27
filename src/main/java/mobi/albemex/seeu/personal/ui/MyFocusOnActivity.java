/*
 * Hosts a followers or following list screen. createIntent packs a user id and a list type into
 * extras, and readExtras unpacks them. The header title is chosen from the type, and onCreate
 * places a MyFocusOnFrament built from the same two values into the frame. followType selects the
 * following list, and any other type value is treated as the fans list.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import android.support.v4.app.FragmentTransaction;

public class MyFocusOnActivity extends BaseFragmentActivity{
	Fragment contentFragment;
	public static int fansType = 2;
	public static int followType = 4;

	int type;
	String userId;
	
	@Override
	protected int getContentView() {
		return  R.layout.moneyrecord_activity;
	}
	
	/**
	 * The keys "uid" and "type" must match the ones readExtras reads back.
	 */
	public static Intent createIntent(Context context ,String uid,int type){
		Intent intent = new Intent(context, MyFocusOnActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Both initHeadView and onCreate call this, so the fields are set whichever of them runs
	 * first.
	 */
	public void readExtras(){
		Bundle bundle=getIntent().getExtras(); 
		userId = bundle.getString("uid");
		type = bundle.getInt("type");	
	}
	@Override
	protected void initHeadView() {
		super.initHeadView();
		readExtras();
		mHeadView.setLeftButton(R.drawable.back_black);
		if(type == followType){
			mHeadView.setTitle(getString(R.string.focus));
		}else{
			mHeadView.setTitle(getString(R.string.fans));
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCommonWindow();

		ButterKnife.bind(this);
		readExtras();
		// A recreated screen keeps the list that Android restored.
		if (savedInstanceState == null) {
			contentFragment = MyFocusOnFrament.newInstance(userId,type);
			showFragment(contentFragment);
		}
	}
	
	public void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace rather than add, so the frame holds a single list fragment even if this is
		// called again.
		fragmentTransaction.replace(R.id.moneyrecord_frame, fragment);
		fragmentTransaction.commit();
	}


}
