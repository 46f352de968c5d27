/*
 * Shows a popup with a horizontal list of filter items and Cancel and Done buttons. The
 * constructor inflates the layout, wires the list, sets window properties and then wires the
 * buttons. Selections from the adapter are relayed to whatever listener setItemListener last
 * stored, and either button dismisses the window.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;

import unnamed.FilterAdapter.OnFilterSelectedListener;

/**
 * 滤镜特效选择
 */
public class FilterPopupWindow extends PopupWindow {


    private View contentView;
    private RecyclerView recyclerView;
    private TextView cancelView, doneView;

    public int selectedIndex = -1;
    FilterAdapter adapter;

    private CancelListener cancelListener;
    /**
     * Read at each selection, not at construction, so it can be set any time after the window is
     * built; while null, selections are ignored here.
     */
    private OnFilterSelectedListener itemListener;

    public interface CancelListener {
        public void onCancel();
    }

    public FilterPopupWindow() {
        contentView =
                LayoutInflater.from(MeetApplication.getInstance()).inflate(R.layout.horizontalview_filter_layout, null);
        setContentView(contentView);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.record_filter_layout_recylerview);

        cancelView = (TextView) contentView.findViewById(R.id.record_filter_item_cancel_textview);
        doneView = (TextView) contentView.findViewById(R.id.record_filter_item_done_textview);

        setupRecycler();

        // Height is a fixed 400 pixels, not scaled by density; width fills the parent.
        this.setHeight(400);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopwindowAnimation);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Replaces the BitmapDrawable set just before; translucent black with alpha 0xb0 is the
        // background actually used.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // setupButtons dereferences cancelView and doneView, so it must run after they are looked
        // up above.
        setupButtons();
    }

    private void setupRecycler() {
        adapter = new FilterAdapter(this, FilterData.createFilterItems());
        adapter.setOnFilterSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int index) {
                if (itemListener != null) {
                    itemListener.onFilterSelected(index);
                }
            }
        });
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(MeetApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setupButtons() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies cancelListener first and then dismisses; Done only dismisses,
                // with no callback.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                FilterPopupWindow.this.dismiss();
            }
        });

        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterPopupWindow.this.dismiss();
            }
        });

    }

    public void setItemListener(OnFilterSelectedListener listener) {
        this.itemListener = listener;
    }
}
