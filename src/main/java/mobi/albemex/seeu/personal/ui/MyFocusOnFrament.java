/*
 * Shows one user's following or fans list in a refreshable, paged recycler view. initViews reads
 * the uid and type arguments and builds a FocusListPresenter for the matching list name. It then
 * wires the adapter, presenter and load-more footer into the view and starts a refresh, and
 * results come back through onListLoaded and onMoreLoaded. A FocusOnEventBean from the event bus
 * updates one entry's follow state in place. The same type also picks the analytics page reported
 * in onResume and onPause.
 */
package mobi.albemex.seeu.personal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.po.POFocusOn;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.DividerDecoration;
import unnamed.EventBus;
import unnamed.FocusHelper;
import unnamed.FocusListPresenter;
import unnamed.FocusOnAdapter;
import unnamed.FocusOnListCallback;
import unnamed.ItemClickSupport;
import unnamed.FooterState;
import unnamed.SearchListener;

public class MyFocusOnFrament extends BaseFragment implements SearchListener,FocusOnListCallback{

	@BindView(R.id.myfocuson_recyclerview)
	BRecyclerView myfocusonRecyclerview;
	FocusListPresenter presenter;
	FocusOnAdapter adapter;
	String userId;
	int type;
	public static int fansType = 2;
	public static int followType = 4;
	FocusHelper followHelper;
	LoadingMoreFooter loadingMoreFooter;
	
	public static  MyFocusOnFrament newInstance(String uid,int type){
		MyFocusOnFrament f = new  MyFocusOnFrament();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putInt("type", type);
		f.setArguments(bundle);
		return f;
	}

	
	/**
	 * Reads the same keys that newInstance writes, so the two must stay in step.
	 */
	public void readArguments(){
		Bundle bundle = getArguments();
		userId = bundle.getString("uid");
		type = bundle.getInt("type");
	}
	@Override
	protected int getLayoutId() {
		return R.layout.myfocuson_activity;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// This registration is undone in onDestroy, so the two calls must stay paired.
		EventBus.getDefault().register(this);
		readArguments();
		followHelper = new FocusHelper();
		// Any type other than followType loads the fans list.
		if(type == followType){
			presenter = new FocusListPresenter(MyFocusOnFrament.this,"user_follow_list");
		}else{
			presenter = new FocusListPresenter(MyFocusOnFrament.this,"user_fans_list");
		}
		presenter.putParam("",userId);
		adapter = new FocusOnAdapter(MyFocusOnFrament.this,type,userId);
		loadingMoreFooter = new LoadingMoreFooter(getContext());
		myfocusonRecyclerview.setAdapter(adapter)
		                .setPresenter(presenter)
		                .addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15))
		                .setLoadMoreFooter(loadingMoreFooter)
		                .build();
		myfocusonRecyclerview.setRefreshEnabled(true);
		myfocusonRecyclerview.refresh(true);
		myfocusonRecyclerview.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

			@Override
			public void onItemClick(View item, int position) {
				POFocusOn item1 = (POFocusOn) adapter.getItem(position);
				// Tapping your own entry does nothing, and tapping any other entry opens that
				// user's profile.
				if(!item1.getUser_id().equals(POMember.getInstance().getUid())){
					MyFocusOnFrament.this.startActivity(NewOtherPersonalActivity.createIntent(getContext(),item1.getUser_id()));
				}
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Replaces the adapter contents with the first page. Fewer than 10 entries turns load-more
	 * off: 7 entries disable it, while 15 enable it and take hasMore from the response.
	 */
	@Override
	public void onListLoaded(boolean isSuccess, POListData<POFocusOn> obj) {
		// Callbacks can arrive after the view is gone, so the views are left alone in that case.
		if(isViewAlive()){
		myfocusonRecyclerview.refreshComplete();
		if(isSuccess){
			if(obj.getList() !=null && obj.getList().size()>0){
				adapter.clear();
				adapter.addAll(obj.getList());
				if(obj.getList().size()<10){
					myfocusonRecyclerview.setLoadMoreEnabled(false);
				}else{
					myfocusonRecyclerview.setLoadMoreEnabled(true);
					myfocusonRecyclerview.setHasMore(obj.hasMore());
				}
				adapter.notifyDataSetChanged();
			}else{
				if(type == followType){
					myfocusonRecyclerview.setEmpty("还没有关注人哦！");
				}else{
					myfocusonRecyclerview.setEmpty("您还没有粉丝哦！");
				}
			}
		}else{
			myfocusonRecyclerview.setError();
		}
		
		// a full page of 20 items may have more to load
		if(obj.getList() != null && obj.getList().size() == 20){
			loadingMoreFooter.setState(FooterState.STATE_UP);
		}
		}
	}

	@Override
	public void onMoreLoaded(boolean isSuccess, POListData<POFocusOn> obj) {
		if(isViewAlive()){
		myfocusonRecyclerview.loadMoreComplete();
		if(isSuccess){
			if(obj.getList() != null && obj.getList().size() > 0){
				adapter.appendData(obj.getList());
			}
			myfocusonRecyclerview.setHasMore(obj.hasMore());
		}		
	}
	}
	@Override
	public void onSearchResult(int type, POLogin login, int position, int follow_state) {
		if (follow_state != 0) {
			getContext().startActivity(PrivateChatActivity.newIntent(getContext(), login.getUid()));
        }else {
        	followHelper.follow((BaseFragmentActivity) getActivity(),login);
        }
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FocusOnEventBean focuseBean){
		if(!ActivityChecker.isAlive(MyFocusOnFrament.this)){
			return;
		}
		if(focuseBean == null)return;
		// Only focus-on events are handled. The entry is found by building a POFocusOn from the
		// uid and searching the adapter data with contains and indexOf.
		if(focuseBean.isFocuson()){
		POFocusOn bean = new POFocusOn(focuseBean.getUid());
		if(adapter.getData().contains(bean)){
			int index = adapter.getData().indexOf(bean);
			// Event type 2 marks the entry as followed ("1"), and any other event type marks it as
			// not followed ("0").
			if(focuseBean.getType() == 2){
				((POFocusOn)adapter.getItem(index)).setFollow_state("1");
			}else{
				((POFocusOn)adapter.getItem(index)).setFollow_state("0");
			}
			// The "refreshFollow" payload lets the adapter rebind just this row instead of the
			// whole list.
			adapter.notifyItemChanged(index, "refreshFollow");
		  }
		}
	  }
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(MyFocusOnFrament.this);
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, chosen by the same
		// type test, so the pairs match.
		if(type == followType){
		TCAgent.onPageStart(getContext(), POTalkingData.followingPage);
		}else{
		TCAgent.onPageStart(getContext(), POTalkingData.fansPage);	
		}
	}
	
	@Override
	public void onPause() {
		if(type == followType){
	    TCAgent.onPageEnd(getContext(), POTalkingData.followingPage);
		}else{
		TCAgent.onPageEnd(getContext(), POTalkingData.fansPage);	
		}
		super.onPause();
	}
}
