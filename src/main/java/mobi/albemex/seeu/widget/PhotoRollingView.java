/*
 * Shows a swipeable row of photos with a dot indicator, or a cover image when the list is empty.
 * init inflates the layout into this view and binds the fields. setPhoto installs a
 * PhotoPagerAdapter and a page listener, and the listener keeps currentPosition and the dots
 * (rebuilt by setImage) in step with the selected page. Looping works by giving the adapter a
 * large page count, mapping each page to a photo with modulo, and starting near the middle.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POPhotos;

import unnamed.ActivityUtil;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import android.support.v4.view.PagerAdapter;

public class PhotoRollingView extends LinearLayout {
    @BindView(R.id.photo_item_viewpager)
    ViewPager homePageViewpager;
    @BindView(R.id.photo_item_lay)
    LinearLayout photoItemLay;
    @BindView(R.id.photo_item_cover)
    ImageView photoItemCover;
    /**
     * The photo index in 0 to size-1, not the raw pager page. It keeps its value across setPhoto
     * calls.
     */
    int currentPosition;
    Bitmap placeholderBitmap;
    List<POPhotos> photos;
    Context context;
    /**
     * Read by the adapter's getCount, so it is set before the adapter is installed.
     */
    boolean loopEnabled = true;
    int dotSize, activeDotSize;

    public PhotoRollingView(Context context) {
        super(context);
        init(context);
    }

    public PhotoRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoRollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.photo_rolling_view, this);
        ButterKnife.bind(this);
        // Keeps up to five pages on each side of the current one alive.
        homePageViewpager.setOffscreenPageLimit(5);
        // Inactive dots are 5dp square. The active dot is 7dp wide and 5dp high.
        dotSize = CompatUtils.dpToPx(context, 5);
        activeDotSize = CompatUtils.dpToPx(context, 7);
        placeholderBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.shape_gray);
    }

    public void setPhoto(final List<POPhotos> photos, boolean loopEnabled) {
        // An empty list shows the cover and leaves the pager, the dots and the stored photos as
        // they were.
        if (photos.size() < 1){
            photoItemCover.setVisibility(VISIBLE);
        }else{
            photoItemCover.setVisibility(GONE);
            this.photos = photos;
            this.loopEnabled = loopEnabled;
            // Pads the top of the dot row by the status bar height.
            photoItemLay.setPadding(0, ActivityUtil.getStatusBarHeight(context), 0, 0);
            // Clamps the index so a shorter new list keeps it in range. For example, index 4 with
            // three photos becomes 2.
            if (currentPosition > photos.size() - 1)
                currentPosition = photos.size() - 1;
            // Draws the dots for photo 0 first. When setCurrentItem below selects a different
            // page, the listener redraws them.
            setImage(photos, 0);
            homePageViewpager.setAdapter(new PhotoPagerAdapter(photos));
            homePageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Modulo maps the raw page number back to a photo index.
                    currentPosition = position % photos.size();
                    setImage(photos, position % photos.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (this.loopEnabled)
                homePageViewpager.setCurrentItem((5000 / photos.size()) * photos.size() + currentPosition);
            else
                homePageViewpager.setCurrentItem(0);
        }
    }

    public void setImage(final List<POPhotos> photos, int position) {
        // Rebuilds the dot row from scratch on each call, and a single photo gets no dots. The dot
        // at position is white and wider, the others are gray, and each has 2dp side margins.
        photoItemLay.removeAllViews();
        if (photos.size() != 1) {
            for (int i = 0; i < photos.size(); i++) {
                Button button = new Button(context);
                if (i == position) {
                    button.setBackgroundResource(R.drawable.shape_white);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(activeDotSize, dotSize);
                    layoutParams.setMargins(CompatUtils.dpToPx(context, 2), 0, CompatUtils.dpToPx(context, 2), 0);
                    button.setLayoutParams(layoutParams);
                } else {
                    button.setBackgroundResource(R.drawable.shape_gray);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                    layoutParams.setMargins(CompatUtils.dpToPx(context, 2), 0, CompatUtils.dpToPx(context, 2), 0);
                    button.setLayoutParams(layoutParams);
                }
                photoItemLay.addView(button);
            }
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        private List<POPhotos> photos;

        public PhotoPagerAdapter(List<POPhotos> photos) {
            this.photos = photos;
        }

        // a large page count lets the pager loop over the photos
        @Override
        public int getCount() {
            // With one photo, or with looping off, the count is the real size. Otherwise there are
            // 10000 pages.
            return photos.size() == 1 || !loopEnabled ? photos.size() : 10000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            if (photos != null) {
                // Maps the page to a photo, and each page inflates a fresh view.
                int pos = position % photos.size();
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.recycler_item_mymedia, null);
                SimpleDraweeView mediaImage = (SimpleDraweeView) view.findViewById(R.id.media_item_image);
                ImageView selectedImg = (ImageView) view.findViewById(R.id.selectedImg);
                selectedImg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaImage.getLayoutParams();
                // Makes the image a square as wide as the screen.
                layoutParams.width = CompatUtils.getScreenWidth(container.getContext());
                layoutParams.height = CompatUtils.getScreenWidth(container.getContext());
                mediaImage.setLayoutParams(layoutParams);

                // Fresco shows the thumbnail as the low-resolution request while the full file
                // loads. The old controller is passed so Fresco can reuse it.
                mediaImage.setController(Fresco.newDraweeControllerBuilder().setLowResImageRequest(ImageRequest.fromUri(ImageLoader2.toUri(photos.get(pos).getThumbnail())))
                        .setImageRequest(ImageRequest.fromUri(ImageLoader2.toUri(photos.get(pos).getFile()))).setOldController(mediaImage.getController()).build());
                container.addView(view);
            }
            // The returned view is the page's key object: isViewFromObject compares it by
            // identity, and destroyItem removes it.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }


}
