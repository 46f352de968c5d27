/*
 * Dialog that fills the window, anchors its content to the bottom, lists topics and passes on the
 * one the user picks. The constructor sizes the window, then initViews binds the views and wires a
 * TopicAdapter whose picks go to the listener given to setOnTopicSelectedListener. It also asks a
 * HomeWorksPresenter to load topics. The presenter answers through the TopicCallback methods, and
 * only onTopicsLoaded acts, by replacing the adapter's list. Each show asks for topics again, so
 * the list can refresh between openings.
 */
package mobi.albemex.seeu.recorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POTopic;

import unnamed.DividerDecoration;
import unnamed.HomeWorksPresenter;
import unnamed.SpaceDecoration;
import unnamed.TopicAdapter;
import unnamed.TopicCallback;

public class RecorderEditTopicPopwindow extends Dialog implements TopicCallback {

    private final String tag = "RecorderEditMoneyPopwindow";
    private OnTopicSelectedListener listener;
    private android.content.Context context;
    @BindView(R.id.parentView)
    View rootView;
    @BindView(R.id.tv_cancel)
    TextView mTVCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mListView;
    HomeWorksPresenter presenter;
    TopicAdapter adapter;

    public RecorderEditTopicPopwindow(Context context) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
        setContentView(R.layout.pop_record_edit_topic);
        // The edited attributes are written back with setAttributes, which applies the full-size,
        // bottom-gravity layout to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setWindowAnimations(R.style.PopwindowAnimation);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        presenter = new HomeWorksPresenter(this, 1);
        // The inner listener is created once but reads the listener field on each pick. A listener
        // set after construction therefore still gets selections, and with none set a pick is
        // dropped.
        adapter = new TopicAdapter(getContext(), new OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(POTopic topic) {
                if (listener!=null) listener.onTopicSelected(topic);
            }
        });
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mListView.addItemDecoration(SpaceDecoration.create(0, 1));
        mListView.addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15_white));
        mListView.setAdapter(adapter);
        presenter.loadTopics();
    }

    @OnClick({R.id.tv_cancel,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener l) {
        this.listener = l;
    }

    @Override
    public void onListLoaded(boolean success, POListData<POWorksList> listData) {

    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POWorksList> listData) {

    }

    @Override
    public void show() {
        // presenter is null only if initViews never ran, so the check guards a show that happens
        // before setup.
        if (presenter!=null) presenter.loadTopics();
        super.show();
    }

    @Override
    public void onTopicsLoaded(POListData<POTopic> listData) {
        // Null data or a null list keeps the topics already shown rather than clearing them.
        // Otherwise the adapter's list is replaced and the whole RecyclerView redraws.
        if (listData!=null && listData.getList()!=null){
            adapter.setTopics(listData.getList());
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnTopicSelectedListener{
        void onTopicSelected(POTopic topic);
    }

}
