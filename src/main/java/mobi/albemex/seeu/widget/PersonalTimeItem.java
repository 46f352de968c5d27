/*
 * Shows one timeline entry as a RecyclerView item: one, two or three photo tiles, plus the day,
 * month-year and city of the first work. Construction inflates the layout, binds the views and
 * precomputes tile sizes from the screen width. bindData picks a tile layout by work count, and
 * setVisibleViews shows the views that layout needs. Each bind method loads images through
 * getPhotoUri, sizes the containers, and routes tile clicks to the caller's listener with the row
 * position and the tile index.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POPersonalMode;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.ImageLoader2;
import unnamed.CompatUtils;
import unnamed.ItemViewHolder;
import unnamed.OnItemClickListener;
import unnamed.StringUtils;

public class PersonalTimeItem extends ItemViewHolder {
    @BindView(R.id.personal_time_item_img1)
    SimpleDraweeView personalTimeItemImg1;
    @BindView(R.id.personal_time_item_h_line)
    View personalTimeItemHLine;
    @BindView(R.id.personal_time_item_img2)
    SimpleDraweeView personalTimeItemImg2;
    @BindView(R.id.personal_time_item_w_line)
    View personalTimeItemWLine;
    @BindView(R.id.personal_time_item_img3)
    SimpleDraweeView personalTimeItemImg3;
    @BindView(R.id.personal_time_item_lay2)
    LinearLayout personalTimeItemLay2;
    @BindView(R.id.personal_time_item_lay)
    LinearLayout personalTimeItemLay;
    @BindView(R.id.personal_time_item_day)
    TextView personalTimeItemDay;
    @BindView(R.id.personal_time_item_date)
    TextView personalTimeItemDate;
    @BindView(R.id.personal_time_item_city)
    TextView personalTimeItemCity;
    @BindView(R.id.personal_time_item_top)
    LinearLayout personalTimeItemTop;
    @BindView(R.id.personal_time_item1)
    RelativeLayout personalTimeItem1;
    @BindView(R.id.personal_time_item2)
    RelativeLayout personalTimeItem2;
    @BindView(R.id.personal_time_text3)
    TextView personalTimeText3;
    @BindView(R.id.personal_time_lay_text3)
    LinearLayout personalTimeLayText3;
    @BindView(R.id.personal_time_item3)
    RelativeLayout personalTimeItem3;
    Context context;
    /**
     * These are pixel sizes, computed once in initView and reused on every bind. All of them
     * derive from screenWidth.
     */
    int screenWidth, imageHeight, twoPhotoWidth, twoPhotoHeight, threePhotoWideWidth, threePhotoWideHeight, threePhotoNarrowWidth, threePhotoNarrowHeight;
    OnItemClickListener clickCallback;

    public PersonalTimeItem(Context context, ViewGroup parent, OnItemClickListener clickCallback) {
        // Inflates without attaching to parent, since a RecyclerView attaches item views itself.
        this(LayoutInflater.from(context).inflate(R.layout.personal_time_item, parent, false), context, clickCallback);
    }

    public PersonalTimeItem(View itemView, Context context, OnItemClickListener clickCallback) {
        super(itemView);
        initView(itemView, context, clickCallback);
    }

    public void initView(final View itemView, Context context, OnItemClickListener clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
        screenWidth = CompatUtils.getScreenWidth(context);
        // Tiles keep a 375:331 width-to-height ratio. A 1080px screen gives 1080*331/375 = 953
        // after integer division.
        imageHeight = screenWidth * 331 / 375;
        // Replaces the inflated root's params with RecyclerView params: full width, and height
        // that wraps the content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Must run before any bound field is used, because every bind method below writes to these
        // fields.
        ButterKnife.bind(this, itemView);
        // One dp is subtracted before the width is split. With 1dp = 3px on a 1080px screen, each
        // tile is (1080-3)/2 = 538.
        twoPhotoWidth = (screenWidth - CompatUtils.dpToPx(context, 1)) / 2;
        twoPhotoHeight = imageHeight;
        // Division happens before multiplication: 1077/3 = 359, times 2 gives 718 for the wide
        // tile and 359 for each narrow one. The narrow height is (953-3)/2 = 475, and two of those
        // plus the 3px gap equal the wide tile's 953.
        threePhotoWideWidth = (screenWidth - CompatUtils.dpToPx(context, 1)) /3 *2;
        threePhotoWideHeight = imageHeight;
        threePhotoNarrowWidth = (screenWidth - CompatUtils.dpToPx(context, 1)) /3;
        threePhotoNarrowHeight = (imageHeight - CompatUtils.dpToPx(context, 1))/2;
    }

    public void bindData(final POPersonalMode personalMode, final int position) {
        // Returns without touching any view when the model is null or has no works, so in that
        // case the holder keeps whatever it showed before.
        if (personalMode == null || personalMode.getListsWorks().size() <= 0)
            return;
        int photoCount = personalMode.getListsWorks().size();
        // Three or more works use the three-tile layout, exactly two use the two-tile layout, and
        // one uses a single full-width tile.
        if (photoCount >= 3)
            bindThreePhotos(personalMode.getListsWorks(), position);
        else if (photoCount < 3 && photoCount >= 2)
            bindTwoPhotos(personalMode.getListsWorks(), position);
        else
            bindOnePhoto(personalMode.getListsWorks(), position);
        // The header always comes from the first work. createTime is treated as seconds.
        personalTimeItemDay.setText(formatDay(personalMode.getListsWorks().get(0).getCreateTime()));
        personalTimeItemDate.setText(formatMonthYear(personalMode.getListsWorks().get(0).getCreateTime()));
        personalTimeItemCity.setText(personalMode.getListsWorks().get(0).getCity());
    }

    /**
     * 绑定两张图
     */
    public void bindTwoPhotos(final List<POWorksList> listsWorks, final int position) {
        // Resets visibility first, so a third tile and its line left over from an earlier
        // three-photo bind are hidden.
        setVisibleViews(2);
        SimpleDraweeView photos[] = {personalTimeItemImg1, personalTimeItemImg2};
        RelativeLayout photoContainers[] = {personalTimeItem1, personalTimeItem2};
        for (int i = 0; i < photos.length; i++) {
            // Reads indexes 0 and 1, which bindData guarantees exist by calling this only for two
            // works.
            ImageLoader2.loadImage(photos[i], getPhotoUri(listsWorks.get(i)), twoPhotoWidth, twoPhotoHeight);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(twoPhotoWidth, twoPhotoHeight);
            photoContainers[i].setLayoutParams(layoutParams);
            // A per-iteration copy of i, because the anonymous listener can capture only
            // effectively final locals. Each tile reports its own index.
            final int subPosition = i;
            photoContainers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, subPosition);
                }
            });
        }
    }

    /**
     * 绑定一张图
     */
    public void bindOnePhoto(final List<POWorksList> listsWorks, final int position) {
        setVisibleViews(1);
        // The single tile spans the full screen width at imageHeight.
        ImageLoader2.loadImage(personalTimeItemImg1, getPhotoUri(listsWorks.get(0)), screenWidth, imageHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, imageHeight);
        personalTimeItem1.setLayoutParams(layoutParams);
        personalTimeItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, 0);
            }
        });
    }

    /**
     * 绑定三张图
     */
    public void bindThreePhotos(final List<POWorksList> listsWorks, final int position) {
        setVisibleViews(3);
        SimpleDraweeView photos[] = {personalTimeItemImg1, personalTimeItemImg2, personalTimeItemImg3};
        RelativeLayout photoContainers[] = {personalTimeItem1, personalTimeItem2, personalTimeItem3};
        for (int i = 0; i < photos.length; i++) {
            // Tile 0 is wide and full height. Tiles 1 and 2 are narrow and half height.
            if (i == 0) {
                ImageLoader2.loadImage(photos[i], getPhotoUri(listsWorks.get(i)), threePhotoWideWidth, threePhotoWideHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threePhotoWideWidth, threePhotoWideHeight);
                photoContainers[i].setLayoutParams(layoutParams);
            } else {
                ImageLoader2.loadImage(photos[i], getPhotoUri(listsWorks.get(i)), threePhotoNarrowWidth, threePhotoNarrowHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threePhotoNarrowWidth, threePhotoNarrowHeight);
                photoContainers[i].setLayoutParams(layoutParams);
            }
            // The overlay is set on every pass, but only the last pass (i == 2) can show it, so
            // that setting is the one that remains. With five works, the text shows 5 followed by
            // a fixed suffix.
            if (i == photos.length - 1 && listsWorks.size() > photos.length) {
                //有更多
                personalTimeLayText3.setVisibility(View.VISIBLE);
                personalTimeText3.setText(listsWorks.size() + "个时刻");
            } else {
                //没有更多
                personalTimeLayText3.setVisibility(View.GONE);
            }
            final int subPosition = i;
            photoContainers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, subPosition);
                }
            });
        }
    }

    /**
     * Forwards to the listener given at construction. position is the adapter row and subPosition
     * is the tile index, 0 to 2.
     */
    public void onItemClick(int position, int subPosition) {
        clickCallback.onItemClick(position, subPosition);
    }

    //设置显示、隐藏
    public void setVisibleViews(int photoCount) {
        // Hides everything optional first, then the switch shows only what the count needs. Tile 1
        // is never hidden here. A count outside 1 to 3 leaves every optional view hidden.
        personalTimeItemHLine.setVisibility(View.GONE);
        personalTimeItemWLine.setVisibility(View.GONE);
        personalTimeItem2.setVisibility(View.GONE);
        personalTimeItem3.setVisibility(View.GONE);
        personalTimeItemLay2.setVisibility(View.GONE);
        switch (photoCount) {
            case 3:
                personalTimeItemHLine.setVisibility(View.VISIBLE);
                personalTimeItemWLine.setVisibility(View.VISIBLE);
                personalTimeItem2.setVisibility(View.VISIBLE);
                personalTimeItem3.setVisibility(View.VISIBLE);
                personalTimeItemLay2.setVisibility(View.VISIBLE);
                break;
            case 2:
                personalTimeItemLay2.setVisibility(View.VISIBLE);
                personalTimeItemHLine.setVisibility(View.VISIBLE);
                personalTimeItem2.setVisibility(View.VISIBLE);
                break;
            case 1:
                break;
        }
    }

    /**
     * Picks the image source. Status 0 uses the vague url; otherwise type 0 uses the thumbnail,
     * type 1 the gif, and any other type uses none of these. A string starting with "http" becomes
     * a remote URI, and anything else is treated as a file path.
     */
    public Uri getPhotoUri(POWorksList worksList) {
        Uri uri = null;
        if (worksList.getStatus() == 0) {
            if (StringUtils.isNotEmpty(worksList.getVagueUrl()))
                uri = worksList.getVagueUrl().startsWith("http") ?
                        ImageLoader2.toUri(worksList.getVagueUrl()) : ImageLoader2.fromFile(worksList.getVagueUrl());
        } else {
            if (worksList.getType() == 0) {
                if (StringUtils.isNotEmpty(worksList.getThumbnail()))
                    uri = worksList.getThumbnail().startsWith("http") ?
                            ImageLoader2.toUri(worksList.getThumbnail()) : ImageLoader2.fromFile(worksList.getThumbnail());
            } else if (worksList.getType() == 1) {
                if (StringUtils.isNotEmpty(worksList.getGif()))
                    uri = worksList.getGif().startsWith("http") ?
                            ImageLoader2.toUri(worksList.getGif()) : ImageLoader2.fromFile(worksList.getGif());
            }
        }
        // fall back to the encrypted original url
        if (uri == null) {
            // Reached when the chosen field is empty or no field applies. It decrypts getUrl with
            // the key from ConstantKey, and any exception is printed and leaves uri null.
            try {
                uri = ImageLoader2.toUri(DesUtil.decrypt(worksList.getUrl(), ConstantKey.getKeyDes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The last resort is a bundled placeholder drawable, so this method never returns null.
        if (uri == null)
            uri = ImageLoader2.fromResource(R.drawable.bg_work_photo_placeholder);
        return uri;
    }

    public String formatDay(long timeSec) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        // timeSec is a long, so timeSec * 1000 is computed in long arithmetic. The "dd" pattern
        // gives a two-digit day in the default time zone.
        return simpleDateFormat.format(new Date(timeSec * 1000));
    }

    public String formatMonthYear(long timeSec) {
        // Prints a two-digit month and a four-digit year, each followed by a literal character
        // from the pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月yyyy年");
        return simpleDateFormat.format(new Date(timeSec * 1000));
    }
}
