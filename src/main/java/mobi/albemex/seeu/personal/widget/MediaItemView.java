/*
 * Shows one square tile of a media grid: an add button for a placeholder photo, or the photo's
 * image with an optional selection mark. The constructor inflates the layout into this
 * LinearLayout, binds the views and sizes the tile to a quarter of the parent width. setData then
 * switches visibility and loads the image at that same size.
 */
package mobi.albemex.seeu.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POPhotos;

import unnamed.ImageLoader2;
import unnamed.StringUtils;

public class MediaItemView extends LinearLayout {
    Context context;
    int itemSize;
    @BindView(R.id.media_item_addBtn)
    ImageView mediaItemAddBtn;
    @BindView(R.id.media_item_image)
    SimpleDraweeView mediaItemImage;
    @BindView(R.id.selectedImg)
    ImageView selectedImg;

    public MediaItemView(Context context, int parentWidth) {
        super(context);
        setupView(context, parentWidth);
    }

    public void setupView(Context context, int parentWidth) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.recycler_item_mymedia, this);
        ButterKnife.bind(this);
        // Integer division: a parent 1080 pixels wide gives 270-pixel tiles, and one 1083 pixels
        // wide also gives 270.
        this.itemSize = parentWidth / 4;
        // The cast requires the image's parent in the layout to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mediaItemImage.getLayoutParams();
        params.width = this.itemSize;
        params.height = this.itemSize;
        this.mediaItemImage.setLayoutParams(params);
        // The same params object goes to both views, so the add button gets the same square size
        // as the image.
        this.mediaItemAddBtn.setLayoutParams(params);
    }

    public void setData(POPhotos photo) {
        // A null photo leaves the tile showing whatever it showed before.
        if (photo != null) {
            if (photo.isPlaceholder) {
                this.mediaItemAddBtn.setVisibility(View.VISIBLE);
                this.mediaItemImage.setVisibility(View.GONE);
                this.selectedImg.setVisibility(View.GONE);
                return;
            }
            this.mediaItemAddBtn.setVisibility(View.GONE);
            this.mediaItemImage.setVisibility(View.VISIBLE);
            // Prefers the thumbnail and falls back to the full image only when the thumbnail is
            // empty.
            if (StringUtils.isNotEmpty(photo.getThumbnail())) {
                ImageLoader2.load(this.mediaItemImage, photo.getThumbnail(), this.itemSize, this.itemSize);
            } else {
                ImageLoader2.load(this.mediaItemImage, photo.getImg(), this.itemSize, this.itemSize);
            }
            // status 0 hides the mark, 1 shows media_unselected, and any other value shows
            // media_selected.
            if (photo.status == 0) {
                this.selectedImg.setVisibility(View.GONE);
                return;
            }
            this.selectedImg.setVisibility(View.VISIBLE);
            int i;
            ImageView imageView = this.selectedImg;
            if (photo.status == 1) {
                i = R.drawable.media_unselected;
            } else {
                i = R.drawable.media_selected;
            }
            imageView.setImageResource(i);
        }
    }
}
