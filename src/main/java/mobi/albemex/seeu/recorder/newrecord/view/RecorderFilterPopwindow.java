/*
 * Bottom popup with a horizontal list of filters. Tapping an entry marks it selected, clears the
 * previous one and reports its position; cancel clears the selection, reports -1 and dismisses,
 * while confirm only dismisses and keeps the selection. The constructor inflates the layout and
 * binds the views before setupList uses recylerView.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.recorder.newrecord.bean.RecordBottomBean;

import tv.privonex.base.ui.BaseApplication;

import unnamed.FilterConstants;
import unnamed.FilterData;
import unnamed.RecordBottomAdapter;

public class RecorderFilterPopwindow extends PopupWindow implements
        RecordBottomAdapter.OnItemClickListener {
    @BindView(R.id.pop_recordvideo_bottom_recylerview)
    RecyclerView recylerView;
    @BindView(R.id.pop_recordvideo_bottom_title)
    TextView titleText;
    private RecordBottomAdapter adapter;
    public List<RecordBottomBean> items;
    private RecorderFilterPopwindow.FilterSelectListener selectListener;

    /**
     * Position of the selected entry in adapter.data, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;

    public RecorderFilterPopwindow() {
        View v = LayoutInflater.from(BaseApplication.getAppContext()).inflate(
                R.layout.pop_recordvideo_bottom, null);
        setContentView(v);
        // Binding must come before setupList, which needs recylerView to be set.
        ButterKnife.bind(this, v);
        // The height is a raw pixel count, not a dp value.
        setHeight(400);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowAnimation);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable on older platform versions for outside taps to
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setupList();
    }

    /**
     * 初始化列表
     */
    public void setupList() {
        adapter = new RecordBottomAdapter();
        items = new ArrayList<RecordBottomBean>();
        // One bean per filter constant; the adapter gets the filter set once.
        for (int i = 0; i < FilterConstants.filterItems.length; i++) {
            RecordBottomBean bean = new RecordBottomBean();
            items.add(bean);
        }
        // Selection state lives in adapter.data, which is the list onItemClick and cancelSelection
        // change, not items.
        adapter.addItems(FilterData.createRecordBeans());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                BaseApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerView.setLayoutManager(linearLayoutManager);
        recylerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setTitle(String tile) {
        titleText.setText(tile);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null || adapter.data == null) {
            return;
        }
        // Clearing the previous entry first keeps a single entry selected, e.g. selecting 2 then 5
        // leaves only 5 marked; tapping the same entry again keeps it selected.
        if (selectedIndex != -1) {
            adapter.data.get(selectedIndex).isSelect = false;
        }
        selectedIndex = position;
        adapter.data.get(position).isSelect = true;
        adapter.notifyDataChanged();
        if (selectListener != null) {
            selectListener.onFilterSelected(position);
        }
    }

    @OnClick({R.id.pop_recordvideo_bottom_cancel,
            R.id.pop_recordvideo_bottom_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_recordvideo_bottom_cancel:
                cancelSelection();
                break;
            case R.id.pop_recordvideo_bottom_sure:
                // Confirm leaves the current selection in place and only closes the popup.
                dismiss();
                break;
        }
    }

    public void cancelSelection() {
        if (adapter != null && adapter.data != null) {
            if (selectedIndex != -1) {
                adapter.data.get(selectedIndex).isSelect = false;
            }
            selectedIndex = -1;
            adapter.notifyDataChanged();
        }
        // The listener hears -1 even if the adapter has no data, and the popup is dismissed either
        // way.
        if (selectListener != null) {
            selectListener.onFilterSelected(-1);
        }
        dismiss();
    }

    public void setOnFilterSelectedListener(FilterSelectListener listener) {
        selectListener = listener;
    }

    public interface FilterSelectListener {
        public void onFilterSelected(int index);
    }
}
