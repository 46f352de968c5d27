/*
 * Shows the car brands from POConfig's shared car list under sticky alphabetical headers with a
 * side navigation bar, as the first step of a two-screen pick. A tap records the row in
 * selectedPosition and opens CarModelActivity for that brand's id. When that screen returns
 * RESULT_OK, onActivityResult takes its extras, overwrites "image" with the brand's image and
 * finishes with them as this screen's own result. The adapter and the click handler both index the
 * same POConfig list, so a position in one matches the other. Section letters come from the pinyin
 * of normalizeCarName's output.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POCarItem;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.util.PinYinUtil;
import mobi.albemex.seeu.widget.stickylistheader.NavigationBarView;
import mobi.albemex.seeu.widget.stickylistheader.StickyListHeadersListView;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.DensityUtils;
import unnamed.ImageLoader2;
import unnamed.SectionListAdapter;

public class CarListActivity extends BaseFragmentActivity implements StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {


    /**
     * Built in initAdapter from POConfig.getInstance().getCars(). Its getItemSection and
     * getItemView drive the sticky headers.
     */
    CarListAdapter adapter;
    private Context context;
    private StickyListHeadersListView listView;
    private LayoutInflater inflater;
    private NavigationBarView navigationBar;
    private TextView overView;
    /**
     * Row index of the last tapped brand, read back in onActivityResult to choose which brand's
     * image goes into the result.
     */
    int selectedPosition;

    public static Intent createIntent(Context context) {
        return new Intent(context, CarListActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.contact_list;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.car_brand));
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        context = this;
        inflater = LayoutInflater.from(context);
        // The adapter's field initializers (imageSize) read context, so it is built after it is set.
        initAdapter();
        navigationBar = (NavigationBarView) findViewById(R.id.navigationBar);
        overView = (TextView) findViewById(R.id.overView);
        listView = (StickyListHeadersListView) findViewById(R.id.listview);
        // Hands the navigation bar and the overlay text view to the list so it can drive them, so
        // both must be found before this call.
        listView.setNavigationModule(navigationBar, overView);
        listView.setOnStickyHeaderOffsetChangedListener(this);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedPosition = position;
                // Request code 2 is passed, but onActivityResult reacts to resultCode alone.
                startActivityForResult(CarModelActivity.createIntent(CarListActivity.this, POConfig.getInstance().getCars().get(position).getId()), 2);
            }
        });
    }

    /**
     * Fades the sticky header as the next one pushes it up. Alpha is 1 minus the offset as a
     * fraction of the header height: an offset of 15 on a 60px header gives 0.75, and 60 gives 0.
     * View.setAlpha exists only from API 11, so older devices keep the header opaque.
     */
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            float translation = 1f - (float) offset / header.getMeasuredHeight();
            header.setAlpha(translation);
        }
    }

    /**
     * Passes the list reference itself, so the adapter sees whatever POConfig holds; a null list
     * shows zero rows.
     */
    private void initAdapter() {
        adapter = new CarListAdapter(POConfig.getInstance().getCars());
    }

    /**
     * Adapter for the sticky list. getView builds brand rows with a name and a logo, getItemView
     * builds letter headers, and getItemSection gives each row a section id so that consecutive
     * rows with the same id share one header.
     */
    class CarListAdapter extends BaseAdapter implements SectionListAdapter {
        public CarListAdapter(List<POCarItem> data) {
            items = data;
        }

        private List<POCarItem> items;
        /**
         * Only these 26 uppercase letters become header titles; any other first character is shown
         * as "#".
         */
        String sectionLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        /**
         * Logo size in pixels for 45dp, passed to ImageLoader2. It is evaluated when the adapter
         * is constructed, so context must already be set.
         */
        int imageSize = DensityUtils.dpToPx(context, 45.0F);

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public POCarItem getItemAt(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // View-holder reuse: a row is inflated and its child views cached in the tag only when
            // the list offers no recycled view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_list_item, null);
                holder = new ItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.name_logo);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            POCarItem item = getItemAt(position);
            holder.nameText.setText(item.getName());
            ImageLoader2.loadImage(holder.logoView, ImageLoader2.toUri(item.getImage()), imageSize);
            return convertView;
        }


        /**
         * Header view for row i, reused the same way as rows. Its text is the first letter of the
         * pinyin of the normalized name, so a name starting "Audi" gives "A".
         */
        @Override
        public View getItemView(int i, View view, ViewGroup viewGroup) {
            HeaderHolder holder;
            if (view == null) {
                holder = new HeaderHolder();
                view = inflater.inflate(R.layout.stickylist_header, viewGroup, false);
                holder.titleView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (HeaderHolder) view.getTag();
            }
            //set header text as first char in name
            String name = PinYinUtil.getPinYin(normalizeCarName(items.get(i).getName()));
            holder.titleView.setText(getSectionTitle(name));
            return view;
        }

        //取得车辆名字间隔贴首字母
        private CharSequence getSectionTitle(String profileLocation) {
            Log.d("TAG",">>>>>>>>>>>"+profileLocation);
            String locationName = profileLocation.trim().toUpperCase();
            if (TextUtils.isEmpty(locationName)) {
                return "#";
            } else {
                final CharSequence firstName = locationName.subSequence(0, 1);
                if (sectionLetters.contains(firstName)) {
                    return firstName;
                } else {
                    return "#";
                }
            }
        }

        /**
         * The section id is the uppercased first character of the normalized name's pinyin,
         * returned as its char code, so 'B' gives 66. Unlike getSectionTitle, it does not fold
         * other characters into one value, so rows whose pinyin starts with different non-letters
         * get separate sections, each titled "#".
         */
        @Override
        public long getItemSection(int position) {
            String carName = normalizeCarName(items.get(position).getName());
            String name = PinYinUtil.getPinYin(carName);
            return name.substring(0, 1).toUpperCase().charAt(0);
        }

        class HeaderHolder {
            TextView titleView;
        }

        class ItemHolder {
            TextView nameText;
            SimpleDraweeView logoView;
        }

        @Override
        public List<POCarItem> getItems() {
            return items;
        }

        /**
         * Returns null, so this method provides no section index array.
         */
        @Override
        public String[] getSections() {
            return null;
        }
    }


    //预处理车型名字
    public String normalizeCarName(String carName) {
        carName = carName.replace(" ", "");
        carName = carName.replace("\u30fb", "");
        carName = carName.replace("&", "");
        carName = carName.replace("阿", "a");
        carName = carName.replace("长", "chang");
        carName = carName.replace("广", "guang");
        carName = carName.replace("哈", "ha");
        carName = carName.replace("红", "hong");
        carName = carName.replace("卡", "ka");
        carName = carName.replace("蔚", "wei");
        return carName;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is forwarded; a cancelled model screen leaves this list open. The
        // forwarded extras keep the name and id from CarModelActivity, while "image" is replaced
        // with the image of the brand at selectedPosition.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putString("image", POConfig.getInstance().getCars().get(selectedPosition).getImage());
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
