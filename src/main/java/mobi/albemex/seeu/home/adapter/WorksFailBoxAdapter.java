/*
 * Lists uploaded works, each row showing a cover loaded from a local file, the creation time, a
 * title and a video marker. Item holders come from onCreateViewHolder when the display mode is 0
 * and the type is neither header nor footer. bindMessageHolder fills them from the
 * POUploadWorksInfo at each position. The retry button and a long press hand the work back to a
 * hosting WorksFailBoxActivity, and tapping the cover opens the local file for viewing if it still
 * exists.
 */
package mobi.albemex.seeu.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.WorksFailBoxActivity;
import mobi.albemex.seeu.play.ui.ChatShowWorksActivity;
import mobi.albemex.seeu.po.POUploadWorksInfo;

import unnamed.BaseAdapter2;
import unnamed.FileUtils;
import unnamed.ImageLoader2;
import unnamed.ItemType;
import unnamed.ItemViewHolder;
import unnamed.ScreenUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class WorksFailBoxAdapter extends BaseAdapter2 {

    private Context context;
    int[] coverResIds = {
            R.drawable.color_6192f8_5, R.drawable.color_ff984c_5, R.drawable.color_30d8c0_5,
    };

    public WorksFailBoxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createMessageHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMessageHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createMessageHolder(ViewGroup parent) {
        return null;
    }

    public void bindMessageHolder(ItemViewHolder holder, int position) {
        if (holder instanceof FriendMessageHolder) {
            FriendMessageHolder item = (FriendMessageHolder)holder;
            final POUploadWorksInfo work = (POUploadWorksInfo) getItem(position);
            // The cover is loaded from the work's local file path at a 65 dp size converted to
            // pixels.
            ImageLoader2.loadImage(item.mIVCover, ImageLoader2.fromFile(work.filePath), ScreenUtil.dpToPx(65.0f, context));

            // A createTime of zero or below shows the unknown-time text instead of a formatted
            // time.
            if (work.createTime > 0){
                item.mTVTime.setText(TimeFormatter.format(work.createTime));
            }else {
                item.mTVTime.setText("未知");
            }
            item.mTVReupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry and delete act only when the adapter's context is a
                    // WorksFailBoxActivity. With any other context these gestures do nothing.
                    if (context instanceof WorksFailBoxActivity) {
                        ((WorksFailBoxActivity) context).retryUpload(work);
                    }
                }
            });
            item.mIVCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FileUtils.exists(work.filePath)) {
                        // The context is cast to Activity so that both enter and exit transition
                        // animations can be switched off with zero resources.
                        context.startActivity(ChatShowWorksActivity.createIntentForUrl(context, work.filePath));
                        ((Activity)context).overridePendingTransition(0,0);
                    } else {
                        ToastUtil.show("视频已被删除！");
                    }
                }
            });
            item.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (context instanceof WorksFailBoxActivity) {
                        ((WorksFailBoxActivity) context).deleteWork(work);
                    }
                    // Returning false reports the long press as unconsumed, so the view still
                    // treats the following release as a normal tap.
                    return false;
                }
            });
            if(work.isVideo()) {
                item.mIVCoverV.setVisibility(View.VISIBLE);
            } else {
                item.mIVCoverV.setVisibility(View.GONE);
            }

            // An empty title falls back to a video or picture upload message, chosen by isVideo.
            if (TextUtils.isEmpty(work.title)) {
                if (work.isVideo()) {
                    item.mTVTitle.setText("你上传了一条视频");
                } else {
                    item.mTVTitle.setText("你上传了一张图片");
                }
            } else {
                item.mTVTitle.setText(work.title);
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // header and footer holders are created by the base adapter
        if (getDisplayMode() == 0 && viewType != ItemType.TYPE_HEADER.ordinal() && viewType != ItemType.TYPE_FOOTER.ordinal()) {
             // Inflated with the parent for layout params but not attached, because RecyclerView
             // attaches it.
             return new FriendMessageHolder(LayoutInflater.from(context).inflate(R.layout.item_works_fail_box, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class FriendMessageHolder extends ItemViewHolder {
        @BindView(R.id.iv_cover)
        SimpleDraweeView mIVCover;
        @BindView(R.id.tv_reupload)
        TextView mTVReupload;
        @BindView(R.id.tv_time)
        TextView mTVTime;
        @BindView(R.id.tv_title)
        TextView mTVTitle;
        @BindView(R.id.iv_cover_v)
        ImageView mIVCoverV;
        View rootView;
        public FriendMessageHolder(View view) {
            super(view);
            // The row root is kept separately because it receives the long-press listener, and no
            // bound field covers it.
            this.rootView = view;
            ButterKnife.bind(this,view);
        }

    }
}
