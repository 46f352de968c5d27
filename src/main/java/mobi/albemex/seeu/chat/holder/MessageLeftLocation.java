/*
 * Shows a location message sent by another user as one row of a chat list. bindMessage accepts
 * only LocationMessage content. It stores the Message and calls showLocation, which parses the
 * message's extra JSON into POLocationInfo, wires the avatar and cover listeners, loads the map
 * preview, and fills in the place name and address. bindUser stores the sender profile and draws
 * the avatar with its badges. The avatar click reads that stored profile when the click happens,
 * so it works whichever of the two bind calls comes first. setTimeVisible needs a message that has
 * already been bound.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.baidu.ui.LocationInfoActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POLocationInfo;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;

import unnamed.AppEventBus;
import unnamed.BaseChatHolder;
import unnamed.BitmapLoadCallback;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageLeftLocation extends BaseChatHolder implements WeakHandler.MessageListener {

    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.tv_address)
    TextView mTVAddress;
    @BindView(R.id.tv_name)
    TextView mTVLocationName;
    @BindView(R.id.iv_location)
    SimpleDraweeView mIVLocation;
    @BindView(R.id.rl_location)
    LinearLayout mRLLocation;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;


    View itemView;

    /**
     * Set only by bindMessage. setTimeVisible and the long-click event read it, so both see the
     * most recently bound location message.
     */
    Message message;//当前消息
    POLogin profile;

    /**
     * Registers this holder as the handler's listener. onMessage below has an empty body.
     */
    WeakHandler presenter = new WeakHandler(this);

    @Override
    public void bindMessage(Message message) {
        // A null message, or one whose content is not a location, leaves the previous message and
        // the views as they were.
        if (message != null

                && message.getContent() instanceof LocationMessage) {
            this.message = message;
            showLocation((LocationMessage) message.getContent());
        }


    }

    @Override
    public void bindUser(POLogin profile) {
        if(profile != null) {
            this.profile = profile;
            // The avatar is requested at 45 dp converted to pixels, which uses the context set by
            // the two-argument constructor.
            mIvHead.setHead(Uri.parse(profile.getProfileImg()), CompatUtils.dpToPx(context, 45.0F));
            mIvHead.setVipVisible(profile.isVip());
            mIvHead.setAuthedVisible(profile.isAuth());
        }
    }

    @Override
    public void setTopVisible(boolean isTopVisible) {
        mVVTop.setVisibility(isTopVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean isTimeVisible) {
        // With no bound message there is no sent time to format, so the time is hidden whatever
        // the flag says.
        if (message == null) {
            mTVTime.setVisibility(View.GONE);
            return;
        }

        mTVTime.setText(TimeFormatter.format(message.getSentTime()));

        if (isTimeVisible) {
            mTVTime.setVisibility(View.VISIBLE);
        } else {
            mTVTime.setVisibility(View.GONE);
        }
    }


    /**
     * Assigned only by the (Context, ViewGroup) constructor, after the View constructor has run.
     * Every click, dimension lookup and dp conversion below reads it.
     */
    Context context;

    public MessageLeftLocation(Context context, ViewGroup root) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_left_location, root, false));
        this.context = context;
    }

    public MessageLeftLocation(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Fills every @BindView field from itemView. It must run before any bind or show method
        // touches those fields.
        ButterKnife.bind(this, this.itemView);
    }


    public void showLocation(final LocationMessage location) {
        if (location == null) {
            // A null location hides the whole row.
            itemView.setVisibility(View.GONE);
        } else {
            try {
                // Gson returns null for a null or empty extra. In that case info is null, the
                // address text is left untouched, and the cover click passes an empty description.
                final POLocationInfo info = new Gson().fromJson(location.getExtra(), POLocationInfo.class);
                mIvHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile is read when the avatar is clicked. A click before bindUser
                        // has stored a profile does nothing.
                        if(profile != null) {
                            context.startActivity(NewOtherPersonalActivity.createIntent(context, profile.getUid()));
                        }
                    }
                });

                mRLCover.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Posts event code 2048 with the currently bound message. Returning true
                        // consumes the long press, so no click follows it.
                        AppEventBus.getDefault().post(new EChatMessage(2048, message));
                        return true;
                    }
                });

                //获取定位信息
                mRLCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the location screen with the raw extra JSON, the coordinates, the
                        // place name, and the parsed description or an empty string.
                        context.startActivity(LocationInfoActivity.createIntent(context,
                                location.getExtra(),
                                location.getLat(), location.getLng(), location.getPoi(),
                                info != null ? info.getDesc() : ""));
                    }
                });
                // Both sizes are read from resources and then passed through dpToPx as the target
                // size for the preview image.
                float width = context.getResources().getDimension(R.dimen.private_chat_message_location_width);
                float height = context.getResources().getDimension(R.dimen.private_chat_message_location_height);
                //显示图片
                ImageLoader2.loadImageWithCallback(mIVLocation,location.getImgUri() , CompatUtils.dpToPx(context, width), CompatUtils.dpToPx(context, height), new BitmapLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // The callback only forwards to the superclass, so loading adds no extra
                        // handling here.
                        super.onBitmapLoaded(bitmap);
                    }
                });


                //位置名称
                mTVLocationName.setText(location.getPoi());
                // The address is written only when the extra parsed. Otherwise the text view keeps
                // whatever it showed before.
                if (info != null) {
                    //位置详细信息
                    mTVAddress.setText(info.getDesc());
                }

            } catch (Exception ex) {
                // Any exception is printed and swallowed, and the steps after the throw are
                // skipped. For example, malformed JSON at the parse leaves the listeners and texts
                // from the earlier binding in place.
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }
}
