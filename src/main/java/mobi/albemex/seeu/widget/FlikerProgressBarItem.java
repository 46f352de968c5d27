/*
 * Shows a progress row with the profile image from POMember.getInstance() next to a
 * FlikerProgressBar, and passes progress updates and the finish call on to that bar.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.util.FlikerProgressBar;

import tv.privonex.base.po.POMember;

import unnamed.DimensionUtils;
import unnamed.ImageLoader2;

public class FlikerProgressBarItem extends LinearLayout {
    Context context;
    @BindView(R.id.flikerbar_image)
    SimpleDraweeView flikerbarImage;
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    private int size;


    /**
     * Only a Context constructor exists, so this view is built in code rather than inflated from
     * XML.
     */
    public FlikerProgressBarItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 65dp converted to pixels, the size the avatar is loaded at.
        size = DimensionUtils.dpToPx(context, 65f);
        LayoutInflater.from(context).inflate(R.layout.fliker_progress_bar, this);
        ButterKnife.bind(this);
        ImageLoader2.loadImage(flikerbarImage, ImageLoader2.toUri(POMember.getInstance().getProfileImg()), size);
    }

    public void setProgress(int progress) {
        flikerbar.setProgress(progress);
    }

    public void setfinishLoad() {
        flikerbar.finishLoad();
    }
}
