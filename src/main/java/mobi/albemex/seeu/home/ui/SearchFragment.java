/*
 * Runs a search screen with two lists: a recommended list loaded at setup and shown while the
 * input is empty, and a paged result list that each edit of the input refreshes through the
 * presenter. The presenter's SearchListener callbacks fill the adapters only while the activity is
 * alive, and they switch between the lists with showList and showRecommended. Follow and unfollow
 * requests go to the focus helper, and FocusOnEventBean events arriving over the event bus update
 * the matching row in either list. The fragment registers with the event bus in initViews and
 * unregisters in onDestroy, and pairs page-start and page-end analytics in onResume and onPause.
 */
package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.KeyBoardRelativeLayout;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POSearch;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.ETourists;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.widget.PublicEmptyView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.SearchAdapter;
import unnamed.SearchPresenter;
import unnamed.SearchListener;
import unnamed.SearchListListener;
import unnamed.ActionTracker;
import unnamed.ActivityChecker;
import unnamed.FocusHelper;
import unnamed.EventBusManager;
import unnamed.DrawableUtils;
import unnamed.DeviceUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.DividerDecoration;

/**
 * 搜索  fragment
 */
public class SearchFragment extends BaseFragment implements SearchListener,SearchListListener {

	/**
	 * Shown only while the soft keyboard is up, so a tap outside the input reaches onClick and
	 * hides the keyboard.
	 */
	@BindView(R.id.view_input_outside)
	View mInputOutSideView;//输入框外部点击监听视图
	@BindView(R.id.searchlist_edit)
	EditText searchlistEdit;
	@BindView(R.id.search_RecyclerView)         //列表数据
	BRecyclerView searchRecyclerView;
	@BindView(R.id.searchlist_back)
	TextView searchlistBack;
	@BindView(R.id.vv_parent)
	KeyBoardRelativeLayout mKeyBoardRelativeLayout = null;
	@BindView(R.id.search_recommended)     //推荐列表数据
	RecyclerView searchRecommended;
	@BindView(R.id.searchlist_cha)             //清除
	ImageView searchlistCha;
	SearchAdapter recommendedAdapter;
	SearchAdapter searchAdapter;
	private RecyclerView.LayoutManager recommendedLayoutManager;
	PublicEmptyView  emptyView;
	SearchPresenter searchPresenter;
	/**
	 * Last trimmed input text, overwritten on each text change.
	 */
	String keyword;
	FocusHelper userHelper;
	/**
	 * Set on the first focus gain so the focus listener reports the search event only once per
	 * fragment instance, while clicks on the input are reported every time.
	 */
	boolean discoveryTracked;

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_fragment;
	}

	@Override
	protected void initViews() {
		super.initViews();
		emptyView=new PublicEmptyView(getContext());
		emptyView.setEmptyviewStyle( "没有搜到相关信息",DrawableUtils.getDrawable(getContext(), R.drawable.icon_empty_3));
		// This registration is matched by the unregister in onDestroy; both event handlers below
		// depend on it.
		EventBusManager.getDefault().register(this);
		mKeyBoardRelativeLayout.setOnKeyBoardListener(keyBoardListener);
		// The two adapters are told apart by the mode number passed here: 1 for the result list, 2
		// for the recommended list.
		searchAdapter=new SearchAdapter(this,1);
		recommendedAdapter=new SearchAdapter(this,2);
		searchPresenter=new SearchPresenter(this);
		userHelper=new FocusHelper();
		//初始化recyclerView
		searchRecyclerView.setAdapter(searchAdapter)
				.setPresenter(searchPresenter)
				.setEmptyView(emptyView)
				.addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15))
				.setLoadMoreFooter(new LoadingMoreFooter(getContext()));
		searchRecyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {//跳转个人页面
				POSearch item=(POSearch) searchAdapter.getItem(position);
				// Rows for the signed-in member do not open a profile; any other uid starts the
				// other-person activity.
				if(!item.getUid().equals(POMember.getInstance().getUid()))
				startActivity(NewOtherPersonalActivity.createIntent(getContext(),item.getUid()));
			}
		});

		// Pull-to-refresh is off, so the result list is refreshed only from code, by the text
		// watcher or the tourist event.
		searchRecyclerView.setRefreshEnabled(false);
		searchlistEdit.addTextChangedListener(new SearchTextWatcher(searchlistEdit));

		searchlistEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {//输入框首次获取焦点 统计点击
				if(hasFocus&&!discoveryTracked) {
					TCAgent.onEvent(getContext(), POTalkingData._discovery, POTalkingData.discovery_search);
					ActionTracker.trackEvent(POTalkingData._discovery, POTalkingData.discovery_search);
					discoveryTracked=true;
				}
			}
		});

		searchlistEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { //点击搜索框统计
				ActionTracker.trackEvent(POTalkingData._discovery,POTalkingData.discovery_search);
				TCAgent.onEvent(getContext(), POTalkingData._discovery, POTalkingData.discovery_search);
			}
		});

		searchlistEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override//键盘发送键或回车键: 隐藏键盘
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME send action or an Enter key event hides the keyboard and consumes
				// the action; anything else returns false so the editor handles it normally.
				if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) SearchFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchFragment.this.getActivity().getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;
			}
		});

		recommendedLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		searchRecommended.setLayoutManager(recommendedLayoutManager);
		searchRecommended.addItemDecoration(new DividerDecoration(getContext(),R.drawable.shape_divider_left_right_15));
		recommendedAdapter.setOnItemClickListener(searchRecommended, new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {//个人主页跳转
				POSearch item=(POSearch) recommendedAdapter.getItem(position);
				if(!item.getUid().equals(POMember.getInstance().getUid()))
				startActivity( NewOtherPersonalActivity.createIntent(getContext(),item.getUid()));
			}
		});
		// Requested once at setup; onHistoryResult is the callback that fills the recommended
		// list.
		searchPresenter.loadRecommended();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=super.onCreateView(inflater, container, savedInstanceState);
		// Binding on the view returned by the base class fills the @BindView fields and the click
		// handling through the generated binder.
		ButterKnife.bind(this,v);
		return v;
	}

	/**
	 * Left empty; this screen fills its result list from onRefreshWithKeyword and onMoreLoaded.
	 */
	@Override
	public void onListLoaded(boolean isRefresh, POListData<POSearch> data) {

	}

	//获取数据回调,搜索结果
	@Override
	public void onRefreshWithKeyword(boolean isRefresh, POListData<POSearch> data, String msg) {
		if(isActivityAlive()){
			// The refresh indicator is stopped whatever the outcome; isRefresh acts as the success
			// flag, and when it is false only msg is shown and the current rows stay.
			searchRecyclerView.refreshComplete();
			if(isRefresh){
				//数据加载成功
				if(data.getList()!=null&&data.getList().size()>0){//数据有数据
					searchAdapter.clear();
					searchAdapter.addAll(data.getList());
					// Load-more is enabled only when a full first page arrives: for example 7 rows
					// turn it off, while 10 rows turn it on and let data.hasMore decide whether
					// more pages follow.
					if(data.getList().size()<10){
						searchRecyclerView.setLoadMoreEnabled(false);
					}else{
						searchRecyclerView.setLoadMoreEnabled(true);
						searchRecyclerView.setHasMore(data.hasMore());
					}
					searchAdapter.notifyDataSetChanged();
				}
				else {//数据没数据
					// On an empty result the old search items are cleared here, so the adapter
					// holds none of the previous keyword's rows.
					searchRecyclerView.setEmpty("此时还没有信息哦");
					searchAdapter.clear();
					searchAdapter.notifyDataSetChanged();
				}
				// Called for both non-empty and empty results, so an empty search still shows the
				// result list with its empty view rather than the recommendations.
				showList();
			}else{
				ToastUtil.show(msg);
			}
		}

	}

	@Override
	public void onMoreLoaded(boolean isSuccess, POListData<POSearch> data) {//加载更多数据
		if(isActivityAlive()){
			// Load-more is finished even on failure; on success new rows are appended, and hasMore
			// is updated even when the page came back empty.
			searchRecyclerView.loadMoreComplete();
			if (isSuccess) {//成功
				if (data.getList() != null&&data.getList().size()>0) {
					searchAdapter.appendData(data.getList());
				}
				searchRecyclerView.setHasMore(data.hasMore());
			}
		}

	}

	@Override
	public void onHistoryResult(boolean isSuccess, POListData<POSearch> data) {//推荐数据回调
		// A failed or empty response leaves the previous recommendations in place; the adapter is
		// attached to the list only here, on each non-empty response, not in initViews.
		if(isActivityAlive()&&isSuccess){//成功
			if(data.getList() != null && data.getList().size() > 0){//数据有数据才改变adapter
				recommendedAdapter.clear();
				recommendedAdapter.addAll(data.getList());
				searchRecommended.setAdapter(recommendedAdapter);
				recommendedAdapter.notifyDataSetChanged();
			}
		}
	}

	//键盘事件监听
	private KeyBoardRelativeLayout.KeyBoardListener keyBoardListener=new KeyBoardRelativeLayout.KeyBoardListener() {
		@Override
		public void onKeyBoardShow(View contentView) {
			if(isActivityAlive()){
				mInputOutSideView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onKeyBoardHide(View contentView) {
			if(isActivityAlive()){
				mInputOutSideView.setVisibility(View.GONE);
			}
		}
	};

	@OnClick({R.id.view_input_outside, R.id.searchlist_back,R.id.searchlist_cha})
	public void onClick(View view) {
		// One handler serves all three bound views, told apart by id.
		switch (view.getId()) {
			case R.id.view_input_outside://隐藏键盘
				DeviceUtil.hideKeyboard(getActivity());
				break;
			case R.id.searchlist_cha://清除搜索框
				searchlistEdit.setText("");
				break;
			case R.id.searchlist_back://退出界面
				getActivity().finish();
				break;
		}
	}

	@Override
	public void onSearchResult(int position, POLogin data, int memberState, int operaState) {//关注-取消关注
		// operaState 1 unfollows by uid; any other value follows, passing the whole POLogin.
		if(operaState==1){//取消关注
			userHelper.unfollow((BaseFragmentActivity)getActivity(),data.getUid());
		}else{//关注
			userHelper.follow((BaseFragmentActivity)getActivity(),data);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FocusOnEventBean data) {
		// The alive check guards the whole body, including the null check nested under it.
		if(ActivityChecker.isAlive(this))//判断Activity结束没有
		if(data!=null){
			if(data.isFocuson()){//关注-取消关注 需要刷新recommendedAdapter和searchAdapter
				// A POSearch built from just the uid serves as the lookup key, so contains and
				// indexOf depend on how POSearch defines equality. Type 2 sets follow_state to "1"
				// and any other type sets it to "0". Each list is updated on its own, and the
				// "refreshFollow" payload asks for a partial rebind of that row only.
				POSearch po=new POSearch(data.getUid());
				if(recommendedAdapter.getData().contains(po)){//刷新recommendedAdapter数据
					int temp=recommendedAdapter.getData().indexOf(po);
					POSearch po1 = (POSearch) recommendedAdapter.getItem(temp);
					if(data.getType()==2){
						po1.setFollow_state("1");
					}else {
						po1.setFollow_state("0");
					}
					recommendedAdapter.notifyItemChanged(temp,"refreshFollow");
				}

				if(searchAdapter.getData().contains(po)){//刷新searchAdapter数据
					int temp=searchAdapter.getData().indexOf(po);
					POSearch po2 = (POSearch) searchAdapter.getItem(temp);
					if(data.getType()==2){
						po2.setFollow_state("1");
					}else {
						po2.setFollow_state("0");
					}
					searchAdapter.notifyItemChanged(temp,"refreshFollow");
				}
			}
		}
	}

	//用于游客
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ETourists data) {
		if(ActivityChecker.isAlive(this)){//判断Activity结束没有
				// Reruns the current input the same way the text watcher does: non-empty trimmed
				// text searches, otherwise recommendations are reloaded and the result list is
				// emptied.
				String keyword = searchlistEdit.getText().toString().trim();
				if(StringUtils.isNotEmpty(keyword)){//关键词有效，
					searchPresenter.search("keyword",keyword);
					searchRecyclerView.refresh(true);
				}else{//关键词无效
					searchPresenter.loadRecommended();//加载推荐
					showRecommended();//显示推荐
					searchRecyclerView.setEmpty("此时还没有信息哦");
					searchAdapter.clear();
					searchAdapter.notifyDataSetChanged();
				}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the analytics page session spans the time the
		// screen is resumed.
		TCAgent.onPageStart(getContext(), POTalkingData.searchPage);
	}

	/**
	 * Also reveals the clear button, which showRecommended hides, so clearing is offered only
	 * while results are shown.
	 */
	public void showList(){//显示搜索列表
		searchRecyclerView.setVisibility(View.VISIBLE);
		searchRecommended.setVisibility(View.GONE);
		searchlistCha.setVisibility(View.VISIBLE);
	}

	public void showRecommended(){//显示推荐列表
		searchRecyclerView.setVisibility(View.GONE);
		searchRecommended.setVisibility(View.VISIBLE);
		searchlistCha.setVisibility(View.GONE);

	}

	@Override
	public void onPause() {
		// Ended before super.onPause, mirroring onResume, which starts the page after
		// super.onResume.
		TCAgent.onPageEnd(getContext(),POTalkingData.searchPage);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		EventBusManager.getDefault().unregister(this);
		super.onDestroy();
	}

	class SearchTextWatcher implements TextWatcher {
		EditText editText;

		public SearchTextWatcher(EditText editText) {
			this.editText=editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int count, int after) {
			// Every keystroke starts a new search with the trimmed text, for example "  ab "
			// searches for "ab". Text that trims to empty switches back to recommendations and
			// empties the result adapter, so old rows are not kept.
			keyword = s.toString().trim();
			if(StringUtils.isNotEmpty(keyword)){//有关键词，
				searchPresenter.search("keyword",keyword);
				searchRecyclerView.refresh(true);
			}else{
				showRecommended();
				//默认无关键词,显示推荐
				searchRecyclerView.setEmpty("此时还没有信息哦");
				//清除数据
				searchAdapter.clear();
				searchAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
