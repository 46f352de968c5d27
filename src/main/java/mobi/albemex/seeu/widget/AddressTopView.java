/*
 * A panel for picking a region and a gender filter. It shows region names as 12-item grid pages in
 * a ViewPager, with a dot indicator. attach must be called first: it stores the IdCallback, starts
 * an AddressLoader and selects gender 0. The loader reports back through onAddressLoaded, which
 * builds the pages and preselects "全国". Grid taps come back through onAddressClicked, which stores
 * the keyword and marks it on every page. The ok view then hands the keyword and gender index to
 * the IdCallback.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POAddress;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AddressCallback;
import unnamed.AddressLoader;
import unnamed.BasePageAdapter;
import unnamed.CompatUtils;
import unnamed.IdCallback;

public class AddressTopView extends LinearLayout implements AddressCallback {
    @BindView(R.id.alladress_current_all)
    LinearLayout alladressCurrentAll;
    @BindView(R.id.alladress_current_men)
    LinearLayout alladressCurrentMen;
    @BindView(R.id.alladress_current_women)
    LinearLayout alladressCurrentWomen;
    @BindView(R.id.alladress_current_viewpage)
    ViewPager alladressCurrentViewpage;
    @BindView(R.id.alladress_current_ok)
    TextView alladressCurrentOk;
    @BindView(R.id.alladress_current_point)
    LinearLayout alladressCurrentPoint;

    /**
     * Entries per grid page. pageCount and the slice bounds in onAddressLoaded are both computed
     * from it.
     */
    int pageSize = 12;
    List<String> addresses;
    List<AddressTopViewPageItem> pageItems;
    AddressTopViewPagerAdapter pagerAdapter;
    AddressLoader presenter;
    IdCallback listener;
    /**
     * Number of pager pages, which is also the number of indicator dots drawn by setImage.
     */
    int pageCount;
    /**
     * keyword is the last entry passed to onAddressClicked, and genderIndex is 0, 1 or 2 for the
     * all, men and women views.
     */
    private String keyword;
    private int genderIndex;
    int dotSize;
    int selectedDotWidth;

    public AddressTopView(Context context) {
        super(context);
        initView(context);
    }

    public AddressTopView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context,R.layout.address_view, this);
        ButterKnife.bind(this);
        // 5dp is both the dot height and the width of unselected dots. The selected dot is 10dp
        // wide.
        dotSize = CompatUtils.dpToPx(context, 5.0F);
        selectedDotWidth = CompatUtils.dpToPx(context, 10.0F);
        // Consume touches so they do not reach views underneath
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        alladressCurrentViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are redrawn on every page change, so the wider dot follows the current
                // page.
                setImage(pageCount, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAddressLoaded(boolean success, POAddress result) {
        // The context is cast to BaseFragmentActivity, so this view must be hosted by one. Results
        // that arrive after it is gone are dropped, and a failed load changes nothing.
        if (((BaseFragmentActivity) getContext()).isContextAlive()) {
            if (success) {
                addresses = result.getAll();

                if(result.getAbroad() == 1) {
                    // When abroad is 1, "海外" is appended at the end of the list. "全国" is always
                    // inserted first.
                    addresses.add(result.getAll().size(), "海外");
                }
                addresses.add(0, "全国");
                // This is ceiling division. Example: 25 entries with pageSize 12 give 25 / 12 = 2,
                // and the remainder of 1 bumps pageCount to 3.
                pageCount = addresses.size() / pageSize;
                if (addresses.size() % pageSize != 0) {
                    pageCount++;
                }
                pageItems = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    List<String> items = new ArrayList<>();
                    // The last page takes only what remains. With 25 entries, page 2 gets
                    // subList(24, 25), a single item, while pages 0 and 1 get full 12-item slices.
                    if (pageSize * (i + 1) > addresses.size()) {
                        items.addAll(addresses.subList(pageSize * i, addresses.size()));
                    } else {
                        items.addAll(addresses.subList(pageSize * i, pageSize * (i + 1)));
                    }
                    // Each page reports taps back to this view, which then fans the selection out
                    // to all pages.
                    AddressTopViewPageItem item = new AddressTopViewPageItem(getContext(), this);
                    item.setItems(items);
                    pageItems.add(item);
                }
                pagerAdapter = new AddressTopViewPagerAdapter(pageItems);
                alladressCurrentViewpage.setAdapter(pagerAdapter);
                alladressCurrentViewpage.setOffscreenPageLimit(3);
                setImage(pageCount, 0);
                // Preselects "全国" so that keyword is set even if the user never taps an entry.
                onAddressClicked("全国");
            }
        }
    }

    @OnClick({R.id.alladress_current_all, R.id.alladress_current_men, R.id.alladress_current_women,
            R.id.alladress_current_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alladress_current_all:
                selectGender(0);
                break;
            case R.id.alladress_current_men:
                selectGender(1);
                break;
            case R.id.alladress_current_women:
                selectGender(2);
                break;
            case R.id.alladress_current_ok:
                // The ok view passes the current keyword and genderIndex to the listener, then
                // asks it to hide the panel. With no listener the tap is ignored.
                if (listener != null) {
                    listener.updateFreshPage(this.keyword,this.genderIndex);
                    listener.hideAddress();
                }
                break;
        }
    }

    @Override
    public void onAddressClicked(String address) {
        this.keyword = address;
        // Every page is told the selection. Pages that do not hold the address end up with no cell
        // marked.
        for (int i = 0; i < pageItems.size(); i++) {
            pageItems.get(i).setSelectedItem(address);
        }
    }

    private void selectGender(int index) {
        // All three views are cleared first, so exactly one is selected after the switch. An index
        // outside 0 to 2 leaves none selected but is still stored.
        alladressCurrentMen.setSelected(false);
        alladressCurrentWomen.setSelected(false);
        alladressCurrentAll.setSelected(false);
        this.genderIndex = index;
        switch (index) {
            case 0:
                alladressCurrentAll.setSelected(true);
                break;
            case 1:
                alladressCurrentMen.setSelected(true);
                break;
            case 2:
                alladressCurrentWomen.setSelected(true);
                break;
        }
    }

    public void setSelectedData() {
        // Reloads only when no address list exists and attach has created a loader. Because attach
        // sets an empty list, this does not trigger while the first load is pending.
        if(addresses == null) {
            if(presenter != null) {
                presenter.load();
            }
        }
    }

    public void attach(IdCallback listener) {
        this.listener = listener;
        addresses = new ArrayList<>();
        presenter = new AddressLoader(this);
        presenter.load();
        selectGender(0);
    }

    /**
     * A pager adapter over prebuilt page views. instantiateItem adds the stored view itself and
     * returns it as the key, which isViewFromObject then matches by identity.
     */
    public class AddressTopViewPagerAdapter extends BasePageAdapter {

        List<AddressTopViewPageItem> pages;

        public AddressTopViewPagerAdapter(List<AddressTopViewPageItem> items) {
            this.pages = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    // Page indicator: a wider dot marks the current page, hidden when there is only one page
    public void setImage(int k, int p) {
        // k is the page count and p the selected index. Example: k 3 and p 1 draw a 5dp dot, a
        // 10dp-wide dot, then a 5dp dot, each with 5dp side margins. A k of 0 leaves the container
        // empty.
        alladressCurrentPoint.removeAllViews();
        if (k != 1) {
            for (int i = 0; i < k; i++) {
                TextView textView = new TextView(getContext());

                if (i == p) {
                    textView.setBackgroundResource(R.drawable.shape_518cff);
                    LinearLayout.LayoutParams params = new LayoutParams(selectedDotWidth, dotSize);
                    params.setMargins(dotSize, 0, dotSize, 0);
                    textView.setLayoutParams(params);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_ebeaee);
                    LinearLayout.LayoutParams params = new LayoutParams(dotSize, dotSize);
                    params.setMargins(dotSize, 0, dotSize, 0);
                    textView.setLayoutParams(params);
                }
                alladressCurrentPoint.addView(textView);
            }
        }
    }
}
