/*
 * Shows a horizontal strip of user cards. init inflates the strip layout into this view, binds its
 * two containers, hides the selection row and adds 10dp of right padding. setLayoutData rebuilds
 * the cards from a list of search results, and each card opens that user's personal page when
 * tapped. The rebuild is posted through a WeakHandler, so it runs later rather than inside the
 * call.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POSearch;

import unnamed.CompatUtils;
import unnamed.WeakHandler;

public class DynamicHeader extends LinearLayout implements WeakHandler.MessageListener {
    WeakHandler handler = new WeakHandler(this);
    @BindView(R.id.dynamicheader_lay)
    LinearLayout dynamicheaderLay;
    Context context;
    @BindView(R.id.dynamicheader_select)
    LinearLayout dynamicheaderSelect;

    public DynamicHeader(Context context) {
        super(context);
        init(context);
    }

    public DynamicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dynamicheader, this);
        ButterKnife.bind(this);
        dynamicheaderSelect.setVisibility(GONE);
        dynamicheaderLay.setPadding(0, 0, CompatUtils.dpToPx(getContext(), 10f), 0);
    }

    @Override
    public void onMessage(Message message) {

    }

    public void setLayoutData(final List<POSearch> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null list leaves the current cards in place, while an empty list clears them.
                if (null != items) {
                    dynamicheaderLay.removeAllViews();
                    for (int i = 0; i < items.size(); i++) {
                        DynamicHeaderItem item = new DynamicHeaderItem(context);
                        item.setData(items.get(i));
                        // Copied into a final local so each click listener looks up its own entry;
                        // the entry is read from the list at click time.
                        final int position = i;
                        item.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(NewOtherPersonalActivity.createIntent(context, items.get(position).getUid()));
                            }
                        });
                        dynamicheaderLay.addView(item);
                    }
                }
            }
        });
    }
}
