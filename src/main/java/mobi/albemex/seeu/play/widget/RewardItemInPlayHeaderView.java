/*
 * Holds the avatar, comment and short-name views of a reward header row; the matching binder fills
 * these three fields by id.
 */
package mobi.albemex.seeu.play.widget;

import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;

import unnamed.ItemViewHolder;

public class RewardItemInPlayHeaderView extends ItemViewHolder {

    @BindView(R.id.head_image)
    SimpleDraweeView headImage;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.name_short)
    TextView nameShort;

    protected RewardItemInPlayHeaderView() {
        super(null);
    }

}
