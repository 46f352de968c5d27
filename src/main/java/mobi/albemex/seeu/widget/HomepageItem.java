/*
 * Shows one RecyclerView row of up to three city entries, each tile showing an image, a title line
 * and an optional overlay icon. setData picks one of three arrangements from the row position and
 * list size: a wide tile beside two stacked narrow tiles on the left or on the right, or three
 * equal tiles. Each bind method first calls showLayout, which hides every column, divider and
 * bottom tile, sets the row height and shows what that arrangement needs. It then fills three
 * slots through parallel arrays of image, container, title and icon views. resolveImageUri picks
 * each tile's image, and a tile click reports the row position and slot to the HomepageListener.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.HomepageListener;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.StringUtils;

public class HomepageItem extends ItemViewHolder {
    @BindView(R.id.homepage_item_lin1_left_top_img)
    SimpleDraweeView homepageItemLin1LeftTopImg;
    @BindView(R.id.homepage_item_lin1_left_top)
    RelativeLayout homepageItemLin1LeftTop;
    @BindView(R.id.homepage_item_lin1_v1)
    View homepageItemLin1V1;
    @BindView(R.id.homepage_item_lin1_left_bottom_img)
    SimpleDraweeView homepageItemLin1LeftBottomImg;
    @BindView(R.id.homepage_item_lin1_left_bottom)
    RelativeLayout homepageItemLin1LeftBottom;
    @BindView(R.id.homepage_item_lin1_left)
    LinearLayout homepageItemLin1Left;
    @BindView(R.id.homepage_item_lin1_v2)
    View homepageItemLin1V2;
    @BindView(R.id.homepage_item_lin1_center_img)
    SimpleDraweeView homepageItemLin1CenterImg;
    @BindView(R.id.homepage_item_lin1_center)
    RelativeLayout homepageItemLin1Center;
    @BindView(R.id.homepage_item_lin1_v3)
    View homepageItemLin1V3;
    @BindView(R.id.homepage_item_lin1_right_top_img)
    SimpleDraweeView homepageItemLin1RightTopImg;
    @BindView(R.id.homepage_item_lin1_right_top)
    RelativeLayout homepageItemLin1RightTop;
    @BindView(R.id.homepage_item_lin1_v4)
    View homepageItemLin1V4;
    @BindView(R.id.homepage_item_lin1_right_bottom_img)
    SimpleDraweeView homepageItemLin1RightBottomImg;
    @BindView(R.id.homepage_item_lin1_right_bottom)
    RelativeLayout homepageItemLin1RightBottom;
    @BindView(R.id.homepage_item_lin1_right)
    LinearLayout homepageItemLin1Right;
    @BindView(R.id.homepage_item_lin1)
    LinearLayout homepageItemLin1;
    @BindView(R.id.homepage_item_lin1_left_top_text)
    TextView homepageItemLin1LeftTopText;
    @BindView(R.id.homepage_item_lin1_left_top_folding)
    ImageView homepageItemLin1LeftTopFolding;
    @BindView(R.id.homepage_item_lin1_left_bottom_text)
    TextView homepageItemLin1LeftBottomText;
    @BindView(R.id.homepage_item_lin1_left_bottom_folding)
    ImageView homepageItemLin1LeftBottomFolding;
    @BindView(R.id.homepage_item_lin1_center_text)
    TextView homepageItemLin1CenterText;
    @BindView(R.id.homepage_item_lin1_center_folding)
    ImageView homepageItemLin1CenterFolding;
    @BindView(R.id.homepage_item_lin1_right_top_text)
    TextView homepageItemLin1RightTopText;
    @BindView(R.id.homepage_item_lin1_right_top_folding)
    ImageView homepageItemLin1RightTopFolding;
    @BindView(R.id.homepage_item_lin1_right_bottom_text)
    TextView homepageItemLin1RightBottomText;
    @BindView(R.id.homepage_item_lin1_right_bottom_folding)
    ImageView homepageItemLin1RightBottomFolding;

    /**
     * Used for dp conversion, screen width and color lookups while binding.
     */
    Context context;
    int wideWidth;          // 用在大图的宽
    int wideHeight;         //大图的长
    int narrowWidth;        //小图的宽
    int narrowHeight;       //小图的长
    int thirdWidth;         //三格的宽
    int thirdHeight;        //三格的长
    int iconSize;           //视频 icon 大小
    int foldingSize;        //折叠 icon 大小
    int iconMargin;         //icon 边距
    int foldingMargin;      //折叠 icon 边距
    /**
     * Receives every tile click through onItemClick.
     */
    HomepageListener listener;

    /**
     * Inflates with the parent so the inflater can build layout params, but with attachToRoot
     * false, leaving attachment to the RecyclerView.
     */
    public HomepageItem(Context context, ViewGroup viewGroup, HomepageListener listener) {
        this(LayoutInflater.from(context).inflate(R.layout.homepage_item, viewGroup, false), context, listener);
    }

    /**
     * Accepts an already inflated row view, which must contain every id bound above.
     */
    public HomepageItem(View itemView, Context context, HomepageListener listener) {
        super(itemView);
        initViews(itemView, context, listener);
    }

    /**
     * Public, so calling it again rebinds the views and recomputes every size for the given
     * context and listener.
     */
    public void initViews(View itemView, Context context, HomepageListener listener) {
        this.context = context;
        this.listener = listener;
        // Overrides whatever params the inflater produced with full width and content height; the
        // bind methods fix the inner tile heights.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, itemView);

        // Icon sizes and margins are fixed dp values, while the tile sizes below follow the screen
        // width.
        iconSize = CompatUtils.dpToPx(context, 40);
        iconMargin = CompatUtils.dpToPx(context, 10);
        foldingSize = CompatUtils.dpToPx(context, 20);
        foldingMargin = CompatUtils.dpToPx(context, 5);
        // Two thirds of the screen less a 1 dp gap, divided before doubling so truncation happens
        // first. Example: a 1080 px screen with 1 dp at 3 px gives (1080 - 3) / 3 = 359, times 2 =
        // 718.
        wideWidth = (CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 1)) / 3 * 2;
        // Keeps a 250:331 width to height ratio: 718 * 331 / 250 = 950 after integer truncation.
        wideHeight = wideWidth * 331 / 250;
        narrowWidth = wideWidth / 2;
        // Two stacked narrow tiles plus a 1 dp gap match one wide tile: (950 - 3) / 2 = 473,
        // beside a narrowWidth of 718 / 2 = 359.
        narrowHeight = (wideHeight - CompatUtils.dpToPx(context, 1)) / 2;
        // Three equal tiles with two 1 dp gaps: (1080 - 6) / 3 = 358, and thirdHeight becomes 358
        // * 165 / 124 = 476.
        thirdWidth = (CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 2)) / 3;
        thirdHeight = thirdWidth * 165 / 124;
    }

    /**
     * items holds one row's cities and position is the row index; the click handlers set below
     * capture both.
     */
    public void setData(List<POHomeCityWorksList> items, int position) {
        // Null or empty input returns early and leaves the views as the previously bound row left
        // them.
        if (items == null || items.size() <= 0) {
            return;
        }
        // The wide tile arrangements need exactly three items and a position divisible by 3; all
        // else goes to the grid. Example: position 1 with three items, or position 3 with two
        // items, both give the grid.
        if (position % 3 != 0 || items.size() != 3) {
            bindGridLayout(items, position);
        } else {
            // Qualifying rows alternate: positions 0 and 6 give the left arrangement (position / 3
            // is 0 and 2), positions 3 and 9 the right (1 and 3).
            if (((position / 3) % 2) == 0) {
                bindLeftLayout(items, position);
            } else {
                bindRightLayout(items, position);
            }
        }
    }

    /**
     * Wide tile in the center column at slot 1, narrow tiles stacked in the left column at slots 0
     * and 2; slot i always shows items.get(i). The arrays have three slots, so items may hold at
     * most three entries.
     */
    public void bindLeftLayout(final List<POHomeCityWorksList> items, final int position) {

        // Shows the left and center columns, dividers 1 and 2 and the left bottom tile, and sets
        // the tall row height.
        showLayout(1);

        // Both side columns are reset to the narrow width because the grid arrangement leaves them
        // at thirdWidth.
        homepageItemLin1Left.setLayoutParams(new LinearLayout.LayoutParams(narrowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        homepageItemLin1Right.setLayoutParams(new LinearLayout.LayoutParams(narrowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The four arrays are parallel: index i of each holds the image, container, title and icon
        // of one slot.
        SimpleDraweeView[] images = new SimpleDraweeView[]{homepageItemLin1LeftTopImg, homepageItemLin1CenterImg, homepageItemLin1LeftBottomImg};
        RelativeLayout[] layouts = new RelativeLayout[]{homepageItemLin1LeftTop, homepageItemLin1Center, homepageItemLin1LeftBottom};
        TextView[] titles = new TextView[]{homepageItemLin1LeftTopText, homepageItemLin1CenterText, homepageItemLin1LeftBottomText};
        ImageView[] foldings = new ImageView[]{homepageItemLin1LeftTopFolding, homepageItemLin1CenterFolding, homepageItemLin1LeftBottomFolding};

        for (int i = 0; i < items.size(); i ++) {
            Uri uri;
            // Slot 1 is the wide tile: it gets a video icon when the first work has type 1, and
            // that work's title in larger white text.
            if (i == 1) {
                uri = resolveImageUri(items.get(i));
                // The loader is given the tile's pixel size along with the uri.
                ImageLoader2.loadImage(images[i], uri, wideWidth, wideHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wideWidth, wideHeight);
                layouts[i].setLayoutParams(layoutParams);

                List<POWorksList> works = items.get(i).getWorks();
                // A city with no works, which resolveImageUri shows by its owner's image, gets no
                // icon and an empty title.
                if (works != null && !works.isEmpty() && works.get(0).getType() == 1) {
                    foldings[i].setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.setMargins(0, iconMargin, iconMargin, 0);
                    foldings[i].setLayoutParams(rlp);
                    foldings[i].setImageResource(R.drawable.icon_video);
                } else {
                    foldings[i].setVisibility(View.GONE);
                }

                titles[i].setText(works == null || works.isEmpty() ? "" : works.get(0).getTitle());
                titles[i].setTextColor(DrawableUtils.getColor(context, R.color.white));
                titles[i].setTextSize(13);
            }else {
                uri = resolveImageUri(items.get(i));
                ImageLoader2.loadImage(images[i], uri, narrowWidth, narrowHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(narrowWidth, narrowHeight);
                layouts[i].setLayoutParams(layoutParams);

                List<POWorksList> works = items.get(i).getWorks();
                // Narrow tiles show the folding icon only when the city has more than one work.
                if (works != null && works.size() > 1) {
                    foldings[i].setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(foldingSize, foldingSize);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.setMargins(0, foldingMargin, foldingMargin, 0);
                    foldings[i].setLayoutParams(rlp);
                    foldings[i].setImageResource(R.drawable.image_folding);
                } else {
                    foldings[i].setVisibility(View.GONE);
                }

                // Narrow tiles show the first work's diffTime and distance joined by a middle dot,
                // in the smaller size and color_80ffffff.
                titles[i].setText(works == null || works.isEmpty() ? "" : works.get(0).getDiffTime() + "·" + works.get(0).getDistance());
                titles[i].setTextColor(DrawableUtils.getColor(context, R.color.color_80ffffff));
                titles[i].setTextSize(10);
            }

            // Copies the loop counter into a final local so each anonymous listener keeps its own
            // slot; setOnClickListener replaces any listener left from an earlier row.
            final int index = i;
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, index);
                }
            });
        }
    }

    /**
     * Grid row: three equal tiles on the top line. The bottom tiles are hidden by showLayout(2).
     * With fewer than three items, the unused slots are hidden but keep their place.
     */
    public void bindGridLayout(final List<POHomeCityWorksList> cityWorks, final int position) {

        // Hides both bottom tiles and shows all three columns with dividers 2 and 3 at the short
        // row height.
        showLayout(2);
        // Side columns shrink to a third of the screen to match the center tile.
        homepageItemLin1Left.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        homepageItemLin1Right.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only the top tiles are used: left top, center and right top are slots 0, 1 and 2.
        SimpleDraweeView[] images = new SimpleDraweeView[]{homepageItemLin1LeftTopImg, homepageItemLin1CenterImg, homepageItemLin1RightTopImg};
        RelativeLayout[] layouts = new RelativeLayout[]{homepageItemLin1LeftTop, homepageItemLin1Center, homepageItemLin1RightTop};
        TextView[] titles = new TextView[]{homepageItemLin1LeftTopText, homepageItemLin1CenterText, homepageItemLin1RightTopText};
        ImageView[] foldings = new ImageView[]{homepageItemLin1LeftTopFolding, homepageItemLin1CenterFolding, homepageItemLin1RightTopFolding};

        for (int i = 0; i < cityWorks.size(); i ++) {
            Uri uri = resolveImageUri(cityWorks.get(i));
            ImageLoader2.loadImage(images[i], uri, thirdWidth, thirdHeight);
            // Each filled slot is made visible again because an earlier grid row with fewer items
            // may have left it INVISIBLE.
            layouts[i].setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thirdWidth, thirdHeight);
            layouts[i].setLayoutParams(layoutParams);

            List<POWorksList> works = cityWorks.get(i).getWorks();
            if (works != null && works.size() > 1) {
                foldings[i].setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(foldingSize, foldingSize);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlp.setMargins(0, foldingMargin, foldingMargin, 0);
                foldings[i].setLayoutParams(rlp);
                foldings[i].setImageResource(R.drawable.image_folding);
            } else {
                foldings[i].setVisibility(View.GONE);
            }

            titles[i].setText(works == null || works.isEmpty() ? "" : works.get(0).getDiffTime() + "·" + works.get(0).getDistance());
            titles[i].setTextColor(DrawableUtils.getColor(context, R.color.color_80ffffff));
            titles[i].setTextSize(10);

            final int index = i;
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, index);
                }
            });
        }
        // Example: with two items this loop runs once, for i = 2, hiding only the right top tile.
        for (int i = cityWorks.size(); i < layouts.length; i ++) {
            layouts[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of bindLeftLayout: here slot 0 is the wide center tile and slots 1 and 2 are the
     * narrow tiles stacked in the right column.
     */
    public void bindRightLayout(final List<POHomeCityWorksList> items, final int position) {
        // Shows the center and right columns, dividers 3 and 4 and the right bottom tile, at the
        // tall row height.
        showLayout(3);

        homepageItemLin1Left.setLayoutParams(new LinearLayout.LayoutParams(narrowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        homepageItemLin1Right.setLayoutParams(new LinearLayout.LayoutParams(narrowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        SimpleDraweeView[] images = new SimpleDraweeView[]{homepageItemLin1CenterImg, homepageItemLin1RightTopImg, homepageItemLin1RightBottomImg};
        RelativeLayout[] layouts = new RelativeLayout[]{homepageItemLin1Center, homepageItemLin1RightTop, homepageItemLin1RightBottom};
        TextView[] titles = new TextView[]{homepageItemLin1CenterText, homepageItemLin1RightTopText, homepageItemLin1RightBottomText};
        ImageView[] foldings = new ImageView[]{homepageItemLin1CenterFolding, homepageItemLin1RightTopFolding, homepageItemLin1RightBottomFolding};

        for (int i = 0; i < items.size(); i ++) {
            // A grid row of fewer cities may have hidden the top right tile.
            layouts[i].setVisibility(View.VISIBLE);
            Uri uri;
            if (i == 0) {
                uri = resolveImageUri(items.get(i));
                ImageLoader2.loadImage(images[i], uri, wideWidth, wideHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wideWidth, wideHeight);
                layouts[i].setLayoutParams(layoutParams);

                List<POWorksList> works = items.get(i).getWorks();
                if (works != null && !works.isEmpty() && works.get(0).getType() == 1) {
                    foldings[i].setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.setMargins(0, iconMargin, iconMargin, 0);
                    foldings[i].setLayoutParams(rlp);
                    foldings[i].setImageResource(R.drawable.icon_video);
                } else {
                    foldings[i].setVisibility(View.GONE);
                }

                titles[i].setText(works == null || works.isEmpty() ? "" : works.get(0).getTitle());
                titles[i].setTextColor(DrawableUtils.getColor(context, R.color.white));
                titles[i].setTextSize(13);
            }else {
                uri = resolveImageUri(items.get(i));
                ImageLoader2.loadImage(images[i], uri, narrowWidth, narrowHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(narrowWidth, narrowHeight);
                layouts[i].setLayoutParams(layoutParams);

                List<POWorksList> works = items.get(i).getWorks();
                if (works != null && works.size() > 1) {
                    foldings[i].setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(foldingSize, foldingSize);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.setMargins(0, foldingMargin, foldingMargin, 0);
                    foldings[i].setLayoutParams(rlp);
                    foldings[i].setImageResource(R.drawable.image_folding);
                } else {
                    foldings[i].setVisibility(View.GONE);
                }
                titles[i].setText(works == null || works.isEmpty() ? "" : works.get(0).getDiffTime() + "·" + works.get(0).getDistance());
                titles[i].setTextColor(DrawableUtils.getColor(context, R.color.color_80ffffff));
                titles[i].setTextSize(10);
            }

            final int index = i;
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, index);
                }
            });
        }
    }

    /**
     * The index is the item's position in that row's list under every arrangement, because each
     * bind method fills slot i from item i.
     */
    public void onItemClick(int position, int index) {
        listener.onItemClick(position, index);
    }

    /**
     * Any num other than 2 gets the tall height. At a 1080 px width: 1080 * 165 / 375 = 475 for
     * the grid, and 1080 * 331 / 375 = 953 otherwise.
     */
    public void setLayoutHeight(int num) {
        if (num == 2) {
            // RelativeLayout params, matching a RelativeLayout parent of homepageItemLin1.
            homepageItemLin1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CompatUtils.getScreenWidth(context) * 165 / 375));
        } else {
            homepageItemLin1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CompatUtils.getScreenWidth(context) * 331 / 375));
        }
    }

    /**
     * num 1 is the left arrangement, 2 the grid and 3 the right; any other value leaves every
     * column, divider and bottom tile hidden.
     */
    public void showLayout(int num) {

        // Hiding all optional views first means each case only lists what it shows; the left top
        // and right top tiles are not touched here.
        homepageItemLin1Left.setVisibility(View.GONE);
        homepageItemLin1Center.setVisibility(View.GONE);
        homepageItemLin1Right.setVisibility(View.GONE);

        homepageItemLin1V1.setVisibility(View.GONE);
        homepageItemLin1V2.setVisibility(View.GONE);
        homepageItemLin1V3.setVisibility(View.GONE);
        homepageItemLin1V4.setVisibility(View.GONE);

        homepageItemLin1LeftBottom.setVisibility(View.GONE);
        homepageItemLin1RightBottom.setVisibility(View.GONE);

        setLayoutHeight(num);

        switch (num) {
            case 1 :
                homepageItemLin1Left.setVisibility(View.VISIBLE);
                homepageItemLin1Center.setVisibility(View.VISIBLE);
                homepageItemLin1V1.setVisibility(View.VISIBLE);
                homepageItemLin1V2.setVisibility(View.VISIBLE);
                homepageItemLin1LeftBottom.setVisibility(View.VISIBLE);
                break;
            case 2 :
                homepageItemLin1Left.setVisibility(View.VISIBLE);
                homepageItemLin1Center.setVisibility(View.VISIBLE);
                homepageItemLin1Right.setVisibility(View.VISIBLE);
                homepageItemLin1V2.setVisibility(View.VISIBLE);
                homepageItemLin1V3.setVisibility(View.VISIBLE);
                break;
            case 3 :
                homepageItemLin1Right.setVisibility(View.VISIBLE);
                homepageItemLin1Center.setVisibility(View.VISIBLE);
                homepageItemLin1V3.setVisibility(View.VISIBLE);
                homepageItemLin1V4.setVisibility(View.VISIBLE);
                homepageItemLin1RightBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds one tile's image uri from the city's first work; a null city gives null.
     */
    public Uri resolveImageUri(POHomeCityWorksList city) {
        Uri uri = null;
        POWorksList worksList = null;
        if (city != null && city.getWorks() != null && city.getWorks().size() > 0) {
            worksList = city.getWorks().get(0);
        }
        // With no works the master's profile image is used; if there is no master either, the
        // result stays null and no placeholder is applied.
        if (worksList == null) {
            if (city != null && city.getMaster() != null) {
                uri = ImageLoader2.toUri(city.getMaster().getProfileImg());
            }
        } else {
            // status 0: show the blurred image
            if(worksList.getStatus(city.getMaster() == null ? null : city.getMaster().getUid()) == 0) {
                // Status is queried with the master's uid, or null when there is no master. If the
                // blurred url is empty, uri stays null and the thumbnail and gif are not tried;
                // the fallbacks below take over.
                if (StringUtils.isNotEmpty(worksList.getVagueUrl())) {
                    // The "http" prefix also matches https; any other string is loaded as a file
                    // path.
                    if (worksList.getVagueUrl().startsWith("http")) {
                        uri = ImageLoader2.toUri(worksList.getVagueUrl());
                    } else {
                        uri = ImageLoader2.fromFile(worksList.getVagueUrl());
                    }
                }
            } else if(worksList.getType() == 0) {
                // Type 0 uses the thumbnail and type 1 the gif; any other type goes straight to
                // the fallbacks.
                if (StringUtils.isNotEmpty(worksList.getThumbnail())) {
                    if (worksList.getThumbnail().startsWith("http")) {
                        uri = ImageLoader2.toUri(worksList.getThumbnail());
                    } else {
                        uri = ImageLoader2.fromFile(worksList.getThumbnail());
                    }
                }
            } else if(worksList.getType() == 1) {
                if (StringUtils.isNotEmpty(worksList.getGif())) {
                    if (worksList.getGif().startsWith("http")) {
                        uri = ImageLoader2.toUri(worksList.getGif());
                    } else {
                        uri = ImageLoader2.fromFile(worksList.getGif());
                    }
                }
            }
            // First fallback: the work's url decrypted through DesUtil with
            // ConstantKey.getKeyDes(). Any exception is only printed, and uri stays null.
            if(uri == null) {
                try {
                    uri = ImageLoader2.toUri(DesUtil.decrypt(worksList.getUrl(), ConstantKey.getKeyDes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Last fallback, reached whenever every earlier source left uri null.
            if(uri == null) {
                uri = ImageLoader2.fromResource(R.drawable.bg_work_photo_placeholder);
            }
        }
        return uri;
    }
}
