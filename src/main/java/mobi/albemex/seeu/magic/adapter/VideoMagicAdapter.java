/*
 * Shows MagicData items in a RecyclerView. Each holder is inflated from item_magic_holder and
 * bound through ButterKnife. Binding fills it from the item at its position: the effect name, the
 * selection state, an editing mask tinted by the effect color, and an icon loaded by effect id.
 * Every item is cast to MagicData, whatever the view type. The adapter also acts as an item touch
 * listener but never intercepts or handles touches.
 */
package mobi.albemex.seeu.magic.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.view.CornerView;
import mobi.albemex.seeu.po.model.MagicData;

import unnamed.BaseListAdapter;
import unnamed.ColorUtil;
import unnamed.ImageLoader2;

public class VideoMagicAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> implements RecyclerView.OnItemTouchListener {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a holder from createMagicHolder, so this cast holds
        // for every view type.
        bindMagicHolder((MagicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMagicHolder(parent, viewType);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {}

    public MagicHolder createMagicHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent; RecyclerView attaches the item view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_magic_holder, null);
        return new MagicHolder(rootView);
    }

    public void bindMagicHolder(MagicHolder holder, int position) {
        holder.bindData((MagicData) getItem(position));
    }


    class MagicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_magic_play_type)
        SimpleDraweeView ivMagicType;
        @BindView(R.id.tv_magic_play_type)
        TextView tvMagicType;
        @BindView(R.id.container_magic_type)
        FrameLayout container;
        @BindView(R.id.mask_magic_effect_editing)
        ImageView ivMask;
        @BindView(R.id.view_stroke)
        View viewStroke;
        @BindView(R.id.corner)
        CornerView mCorner;

        public MagicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MagicData data) {
            tvMagicType.setText(data.effectName);
            viewStroke.setSelected(data.isSelected);

            // Without a usable effectColor the mask starts as 0xFFFFFF, whose alpha byte is zero.
            // Any string that Color.parseColor rejects also leaves this default in place.
            int maskColor = 0xFFFFFF;
            if (!TextUtils.isEmpty(data.effectColor) && data.effectColor.length() > 0) {
                try {
                    maskColor = Color.parseColor(data.effectColor);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // Whichever color was chosen goes through ColorUtil.withAlpha with 204 before it tints
            // the mask.
            maskColor = ColorUtil.withAlpha(maskColor, 204);
            ivMask.setBackgroundColor(maskColor);

            // The mask shows only while the item is being edited; GONE also frees its layout
            // space.
            ivMask.setVisibility(data.isEditing ? View.VISIBLE : View.GONE);

            ImageLoader2.load(ivMagicType, data.effectId);
        }
    }
}
