/*
 * Binds one row of a feed list, a PODynamicList, into a RecyclerView holder and handles the row's
 * taps. bindData first resets shared views, then picks one of three layouts: a recommended work
 * (type 100 with no feed list), a system message (type 0 with no feed list), or a group of feed
 * entries whose first entry supplies author, likes and comments. showImages, setImageCount and
 * getImageUri lay out one to three image tiles, and setTitle and setUpTitle build styled captions
 * with clickable topic and link spans. onClick sends header, follow, like, comment, share and
 * select taps to DynamicItemListener or to new activities. showCommentDialog, refreshCommentDialog
 * and dismissCommentDialog manage one CommentsDialog through the commentDialogShown flag, and
 * bindData must run before any tap because onClick reads the list, feed entries and position it
 * stores.
 */
package mobi.albemex.seeu.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.TopicActivity;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PODynamic;
import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.share.ui.ShareDialog;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.ArGameHelper;
import unnamed.ActionTracker;
import unnamed.ClickListener;
import unnamed.ClickThrottle;
import unnamed.CompatUtils;
import unnamed.DialogHelper;
import unnamed.DimenUtils;
import unnamed.DrawableUtils;
import unnamed.DynamicItemListener;
import unnamed.ImageLoader2;
import unnamed.ItemViewHolder;
import unnamed.LoginGuard;
import unnamed.StringUtil;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

/**
 * Holds the row's bound views, filled by ButterKnife.bind in the constructor, plus pixel sizes
 * computed once per holder; bindData can be called again on the same instance for other rows.
 */
public class DynamicItem extends ItemViewHolder {

    @BindView(R.id.dynamic_item_header)
    HeadView dynamicItemHeader;
    @BindView(R.id.dynamic_item_nickname)
    TextView dynamicItemNickname;
    @BindView(R.id.dynamic_item_time)
    TextView dynamicItemTime;
    @BindView(R.id.dynamic_item_up)
    ImageView dynamicItemUp;
    @BindView(R.id.dynamic_item_comment)
    LinearLayout dynamicItemComment;
    @BindView(R.id.dynamic_item_dsc)
    TextView dynamicItemDsc;
    @BindView(R.id.dynamic_item_select_text)
    TextView dynamicItemSelectText;
    @BindView(R.id.dynamic_item_edit)
    ImageView dynamicItemEdit;
    @BindView(R.id.dynamic_item_lin)
    View dynamicItemLin;
    @BindView(R.id.dynamic_item_img1)
    SimpleDraweeView dynamicItemImg1;
    @BindView(R.id.dynamic_item_h_line)
    View dynamicItemHLine;
    @BindView(R.id.dynamic_item_img2)
    SimpleDraweeView dynamicItemImg2;
    @BindView(R.id.dynamic_item_w_line)
    View dynamicItemWLine;
    @BindView(R.id.dynamic_item_img3)
    SimpleDraweeView dynamicItemImg3;
    @BindView(R.id.dynamic_item_lay2)
    LinearLayout dynamicItemLay2;
    @BindView(R.id.dynamic_item_lay)
    LinearLayout dynamicItemLay;
    @BindView(R.id.dynamic_item_share)
    ImageView dynamicItemShare;
    @BindView(R.id.dynamic_item_up_num)
    TextView dynamicItemUpNum;
    @BindView(R.id.dynamic_item_content1)
    TextView dynamicItemContent1;
    @BindView(R.id.dynamic_item_image_bottom)
    LinearLayout dynamicItemImageBottom;
    @BindView(R.id.dynamic_follow_button)
    TextView dynamicFollowButton;
    @BindView(R.id.dynamic_item_day)
    TextView dynamicItemDay;
    @BindView(R.id.dynamic_item_date)
    TextView dynamicItemDate;
    @BindView(R.id.dynamic_item_top)
    LinearLayout dynamicItemTop;
    @BindView(R.id.dynamic_item_select_img)
    ImageView dynamicItemSelectImg;
    @BindView(R.id.dynamic_item_select_type)
    LinearLayout dynamicItemSelectType;
    @BindView(R.id.dynamic_item1)
    RelativeLayout dynamicItem1;
    @BindView(R.id.dynamic_item2)
    RelativeLayout dynamicItem2;
    @BindView(R.id.dynamic_item3)
    RelativeLayout dynamicItem3;
    @BindView(R.id.dynamic_item_text3)
    TextView dynamicItemText3;
    @BindView(R.id.dynamic_item_lay_text3)
    LinearLayout dynamicItemLayText3;
    @BindView(R.id.dynamic_item_up_title)
    TextView dynamicItemUpTitle;
    @BindView(R.id.dynamic_item_title)
    TextView dynamicItemTitle;
    /**
     * Feed entries of the current row. This is null for recommended-work and system rows, and
     * bindData branches on that null.
     */
    List<mobi.albemex.seeu.po.PODynamic> feedList;
    @BindView(R.id.dynamic_item_header_lay)
    LinearLayout dynamicItemHeaderLay;
    @BindView(R.id.dynamic_item_address)
    TextView dynamicItemAddress;
    /**
     * Receives the row-level actions (item, like, follow, comment, up) that this holder does not
     * carry out itself.
     */
    DynamicItemListener listener;
    Context context;
    /**
     * Avatar edge in pixels (40dp), passed to HeadView.setHead.
     */
    int avatarSize;
    /**
     * Pixel sizes derived in the constructor from the screen width; the constructor shows the
     * arithmetic.
     */
    int contentWidth;
    int contentHeight;
    int screenWidth;
    int twoImageWidth;
    int twoImageHeight;
    int threeFirstWidth;
    int threeFirstHeight;
    int smallImageWidth;
    int smallImageHeight;
    /**
     * Row index from the last bindData call. The tile handlers in showSingleImage, showTwoImages
     * and showThreeImages read it when tapped, not when bound.
     */
    int position;
    /**
     * Only one comment dialog is tracked; opening a new one replaces this reference.
     */
    CommentsDialog commentsDialog;
    /**
     * False until refreshCommentDialog runs after a dialog's first onShow; showCommentDialog and
     * dismissCommentDialog reset it.
     */
    boolean commentDialogShown;
    /**
     * The row bound last; onClick, LinkSpan and showThreeImages all read this field.
     */
    PODynamicList dynamicList;
    /**
     * Used only to post refreshCommentDialog after a dialog's onShow, so that call runs on a later
     * pass of the creating thread's looper rather than inside the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 10dp in pixels, used as top padding for system-message text that sits above an image.
     */
    int padding;
    /**
     * Header row of the comment list, replaced on each bind that has comments.
     */
    TextView commentCountText;

    public DynamicItem(View itemView, Context context, DynamicItemListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        avatarSize = DimenUtils.dp2px(context, 40.0F);
        screenWidth = CompatUtils.getScreenWidth(context);
        // Forces the row to full screen width with wrap-content height, overriding whatever the
        // inflated root declared.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must come before the lines below, which size dynamicItemLay.
        ButterKnife.bind(this, itemView);
        padding = DimenUtils.dp2px(context, 10.0F);
        contentWidth = CompatUtils.getScreenWidth(context);
        // The image area keeps a 375:331 width-to-height ratio. On a 1080px screen, 1080*331/375 =
        // 953 after integer division.
        contentHeight = contentWidth * 331 / 375;
        // One dp is kept for the divider between tiles. At 3px per dp, each of two tiles is
        // (1080-3)/2 = 538 wide.
        twoImageWidth = (contentWidth - CompatUtils.dpToPx(context, 1.0F)) / 2;
        twoImageHeight = contentHeight;
        // Three tiles are one large tile two thirds wide and two small tiles stacked beside it.
        // With the same numbers, the large tile is (1077/3)*2 = 718 wide, and the small tiles are
        // 1077/3 = 359 wide and (953-3)/2 = 475 high; dividing before multiplying drops the
        // remainder first.
        threeFirstWidth = (contentWidth - CompatUtils.dpToPx(context, 1.0F)) / 3 * 2;
        threeFirstHeight = contentHeight;
        smallImageWidth = (contentWidth - CompatUtils.dpToPx(context, 1.0F)) / 3;
        smallImageHeight = (contentHeight - CompatUtils.dpToPx(context, 1.0F)) / 2;
        // Sizes the image container up front so it matches contentWidth by contentHeight before
        // any image loads.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
        dynamicItemLay.setLayoutParams(params);
    }

    public DynamicItem(Context context, ViewGroup parent, DynamicItemListener listener) {
        // Inflates the row layout without attaching it to parent, because the RecyclerView
        // attaches rows itself.
        this(LayoutInflater.from(context).inflate(R.layout.dynamic_item, parent, false), context, listener);
    }

    /**
     * index is stored as position and is what the listener callbacks receive. isShowTopDate
     * matters only for system rows, where it decides between the date header and the author
     * header.
     */
    public void bindData(final PODynamicList dynamicList, final int index, boolean isShowTopDate) {
        feedList = dynamicList.getFeedList();
        position = index;
        this.dynamicList = dynamicList;
        // The holder is reused across rows, so these views return to a default state before any
        // branch sets them.
        dynamicItemTop.setVisibility(View.GONE);
        dynamicItemSelectType.setVisibility(View.GONE);
        dynamicItemUpTitle.setVisibility(View.GONE);
        dynamicItemHeaderLay.setVisibility(View.VISIBLE);
        dynamicItemUp.setEnabled(true);
        // The comment button stays disabled unless the feed branch enables it.
        dynamicItemEdit.setEnabled(false);
        // Recommended-work rows: all data comes from getPoWorksList, and a single image fills the
        // area.
        if (feedList == null && dynamicList.getType() == 100) {
            //推荐作品（关注 / 吃红包）
            dynamicItemSelectType.setVisibility(View.VISIBLE);
            dynamicItemLay.setVisibility(View.VISIBLE);
            dynamicItemContent1.setVisibility(View.GONE);
            dynamicItemTitle.setVisibility(View.GONE);
            // getPoWorksList and its master must be non-null here, because this branch
            // dereferences them without checks.
            dynamicItemHeader.setHead(ImageLoader2.toUri(dynamicList.getPoWorksList().getMaster().getProfileImg()), avatarSize);
            dynamicItemHeader.setAuthedVisible(!TextUtils.isEmpty(dynamicList.getPoWorksList().getMaster().getSinaVerifyInfo()));
            if (dynamicList.getPoWorksList().getMaster().isVip()) {
                dynamicItemHeader.setVipVisible(true);
                dynamicItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_vip_name));
            } else {
                dynamicItemHeader.setVipVisible(false);
                dynamicItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_383157));
            }
            setImageCount(1);
            ImageLoader2.loadImage(dynamicItemImg1, getImageUri(dynamicList.getPoWorksList()), contentWidth, contentHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
            dynamicItem1.setLayoutParams(params);
            dynamicItemNickname.setText(dynamicList.getPoWorksList().getMaster().getNick_name());
            dynamicItemImageBottom.setVisibility(View.GONE);
            dynamicItemTime.setText("");
            // The button is hidden only for a followed master on a non-game work; game works
            // always show it.
            if (dynamicList.getPoWorksList().getMaster().getFollow_state() == 1 && !dynamicList.getPoWorksList().isGame()) {
                dynamicFollowButton.setVisibility(View.GONE);
            } else {
                dynamicFollowButton.setVisibility(View.VISIBLE);
            }
            // Game works get the red background and the game labels, and other works get the
            // follow labels. onClick checks isGame again to choose the action.
            if (dynamicList.getPoWorksList().isGame()) {
                dynamicFollowButton.setBackgroundResource(R.drawable.color_f74c31_3_solid);
                dynamicFollowButton.setText("吃红包");
                dynamicItemSelectText.setText("你可以吃的红包");
            } else {
                dynamicFollowButton.setBackgroundResource(R.drawable.color_47bafe_3_solid);
                dynamicFollowButton.setText("关注");
                dynamicItemSelectText.setText("你可能喜欢");
            }
            dynamicItemDsc.setText(dynamicList.getPoWorksList().getCity());
            // Captures index at bind time and reports image index 0, since there is one tile.
            dynamicItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(index, 0);
                }
            });

        } else {

            // System and feed rows do not use the follow button; dynamicItemImageBottom is hidden
            // here and turned back on by the feed branch.
            dynamicFollowButton.setVisibility(View.GONE);
            dynamicItemImageBottom.setVisibility(View.GONE);
            //系统消息
            if (feedList == null && dynamicList.getType() == 0) {
                // With the date header shown, the author header is hidden, and the reverse.
                if (isShowTopDate) {
                    dynamicItemTop.setVisibility(View.VISIBLE);
                    dynamicItemAddress.setVisibility(View.VISIBLE);
                    dynamicItemAddress.setText("北京 朝阳");
                    dynamicItemHeaderLay.setVisibility(View.GONE);
                    dynamicItemDay.setText(TimeFormatter.formatDay(dynamicList.getTime()));
                    dynamicItemDate.setText(TimeFormatter.formatDate(dynamicList.getTime()));
                } else {
                    dynamicItemTop.setVisibility(View.GONE);
                    dynamicItemHeaderLay.setVisibility(View.VISIBLE);
                    dynamicItemAddress.setVisibility(View.GONE);
                }
                setImageCount(1);
                dynamicItemHeader.setHead(ImageLoader2.fromResource(R.drawable.list_message_system), avatarSize);
                dynamicItemHeader.setBorder(DrawableUtils.getColor(context, R.color.gray_line), CompatUtils.dpToPx(context, 1.0F));
                dynamicItemHeader.setVipVisible(false);
                dynamicItemHeader.setAuthedSystemVisible(true);
                dynamicItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_383157));
                dynamicItemNickname.setText("SEEU时刻");
                dynamicItemTime.setText(dynamicList.getCreateTime());
                dynamicItemDsc.setText("北京市 朝阳区");
                // A liked system message disables the up button; the reset at the top of bindData
                // re-enables it for the next row.
                if (dynamicList.isIsLike()) {
                    dynamicItemUp.setImageResource(R.drawable.dynamic_like);
                    dynamicItemUp.setEnabled(false);
                } else {
                    dynamicItemUp.setImageResource(R.drawable.dynamic_unlike);
                    dynamicItemUp.setEnabled(true);
                }
                dynamicItemComment.setVisibility(View.GONE);
                dynamicItemLin.setVisibility(View.GONE);
                dynamicItemUpNum.setText(dynamicList.getLiked() + "次比心");
                SpannableString msp;
                // Without a url or redirectId the text is plain. Otherwise a four-character suffix
                // is appended, one wording when redirectId is set and another for a url alone, and
                // only those last four characters are colored and made clickable through LinkSpan.
                if (StringUtil.isBlank(dynamicList.getUrl()) && StringUtil.isBlank(dynamicList.getRedirectId())) {
                    msp = new SpannableString(dynamicList.getText());
                } else {
                    String str;
                    if(!StringUtil.isBlank(dynamicList.getRedirectId()))
                    {
                        str=dynamicList.getText()+"立即查看";
                    }else
                    {
                        str=dynamicList.getText()+"立即前往";
                    }
                    msp = new SpannableString(str);
                    // The range msp.length() - 4 to msp.length() covers exactly the appended
                    // suffix, and both spans use that same range.
                    msp.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_47bafe)), msp.length() - 4, msp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new LinkSpan(dynamicList.getTitle(), dynamicList.getUrl()), msp.length() - 4, msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                dynamicItemContent1.setVisibility(View.VISIBLE);
                dynamicItemContent1.setText(msp);
                // LinkMovementMethod is what lets taps on ClickableSpan text reach
                // LinkSpan.onClick.
                dynamicItemContent1.setMovementMethod(LinkMovementMethod.getInstance());
                // A blank image hides the whole image area.
                if (StringUtil.isBlank(dynamicList.getImage())) {
                    dynamicItemLay.setVisibility(View.GONE);
                } else {
                    // Without a title, the text gets 10dp of top padding.
                    if (TextUtils.isEmpty(dynamicList.getTitle())) {
                        dynamicItemContent1.setPadding(0, padding, 0, 0);
                    }
                    dynamicItemLay.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(dynamicItemImg1, ImageLoader2.toUri(dynamicList.getImage()), contentWidth, contentHeight);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
                    dynamicItem1.setLayoutParams(params);

                    // A tap on the image prefers redirectId and opens the work. With only a url it
                    // opens the web view, and with neither it does nothing.
                    dynamicItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtil.isBlank(dynamicList.getRedirectId()))
                            {
                                context.startActivity(GroupPlayActivity.createIntentForWork(context,"",dynamicList.getRedirectId()));
                            }else
                            {
                                if (!StringUtil.isBlank(dynamicList.getUrl())) {
                                    context.startActivity(OneWebViewActivity.getCollingIntent(context,dynamicList.getTitle(), dynamicList.getUrl()));
                                }
                            }
                        }
                    });
                }
                // Uses the fixed account name as the caption prefix, matching the nickname set
                // above.
                setTitle("SEEU时刻", dynamicList.getTitle(), dynamicList.getTopics());
            } else if (feedList != null && feedList.size() >= 1) {
                dynamicItemTop.setVisibility(View.VISIBLE);
                dynamicItemContent1.setVisibility(View.GONE);
                dynamicItemTitle.setVisibility(View.GONE);
                dynamicItemLay.setVisibility(View.VISIBLE);
                // Only feed rows enable the comment button, and onClick also checks feedList
                // before opening the dialog.
                dynamicItemEdit.setEnabled(true);
                dynamicItemImageBottom.setVisibility(View.VISIBLE);
                showImages(feedList);
                final PODynamic entity = feedList.get(0);
                dynamicItemDay.setText(TimeFormatter.formatDay(entity.getCreateTime()));
                dynamicItemDate.setText(TimeFormatter.formatDate(entity.getCreateTime()));
                // With a null master, the header, nickname and up-title are not updated.
                if (entity.getMaster() != null) {
                    dynamicItemHeader.setHead(ImageLoader2.toUri(entity.getMaster().getProfileImg()), avatarSize);
                    dynamicItemHeader.setAuthedVisible(!TextUtils.isEmpty(entity.getMaster().getSinaVerifyInfo()));
                    if (entity.getMaster().isVip()) {
                        dynamicItemHeader.setVipVisible(true);
                        dynamicItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_vip_name));
                    } else {
                        dynamicItemHeader.setVipVisible(false);
                        dynamicItemNickname.setTextColor(DrawableUtils.getColor(context, R.color.color_383157));
                    }
                    setUpTitle(entity.getMaster().getNick_name(), entity.getTitle(), entity.getTopics());
                    dynamicItemNickname.setText(entity.getMaster().getNick_name());
                }
                // Hidden for an empty or zero count. getLiked is a string, and a non-numeric value
                // makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(entity.getLiked()) && Integer.parseInt(entity.getLiked()) > 0) {
                    dynamicItemUpNum.setVisibility(View.VISIBLE);
                    dynamicItemUpNum.setText(entity.getLiked() + "次比心");
                } else {
                    dynamicItemUpNum.setVisibility(View.GONE);
                }
                dynamicItemTime.setText(entity.getDiffTime());
                dynamicItemDsc.setText(entity.getCity());
                if (entity.isIsLiked()) {
                    dynamicItemUp.setImageResource(R.drawable.dynamic_like);
                } else {
                    dynamicItemUp.setImageResource(R.drawable.dynamic_unlike);
                }
                // Rebuilds the comment area on each bind. removeAllViews drops rows from an
                // earlier bind, then a header row with the total count is added, followed by up to
                // ten comment rows.
                if (entity.getCommentList() != null && entity.getCommentList().size() > 0) {
                    dynamicItemComment.setVisibility(View.VISIBLE);
                    dynamicItemLin.setVisibility(View.VISIBLE);
                    dynamicItemComment.removeAllViews();
                    // The header reuses the comment row layout; tapping it sends the work id to
                    // the listener instead of opening a dialog here.
                    View view = LayoutInflater.from(context).inflate(R.layout.dynamic_comment_item, null);
                    commentCountText = (TextView) view.findViewById(R.id.dynamin_comment_text);
                    commentCountText.setText(String.format("全部%d条评论", entity.getCommentNum()));
                    commentCountText.setPadding(0,CompatUtils.dpToPx(context,10.0F),0,CompatUtils.dpToPx(context,10.0F));
                    commentCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentsClick(entity.getWorkId());
                        }
                    });
                    dynamicItemComment.addView(view);
                    // Caps the shown comments at ten, so 15 comments give 10 rows and 4 give 4.
                    // The header still shows getCommentNum, which can be larger.
                    int count = entity.getCommentList().size() <= 10 ? entity.getCommentList().size() : 10;
                    for (int i = 0; i < count; i++) {
                        final POComment comment = entity.getCommentList().get(i);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.dynamic_comment_item, null);
                        TextView commentText = (TextView) view1.findViewById(R.id.dynamin_comment_text);
                        String nickName;
                        // When getIsReply is 0 the text is name, full-width colon, then content,
                        // with the name prefix highlighted; a tap opens the dialog in mode 2 for
                        // this comment.
                        if (comment.getIsReply() == 0) {
                            nickName = comment.getShortNickName() + "：" + comment.getContent();
                            List<String> list = new ArrayList<>();
                            list.add(comment.getShortNickName() + "：");
                            commentText.setText(highlightKeywords(nickName, list));
                            commentText.setOnClickListener(new ClickListener() {
                                @Override
                                public void doClick(View v) {
                                    showCommentDialog(comment, 2);
                                }
                            });
                        } else {
                            // Any other getIsReply value puts both the author and the replied-to
                            // name in the text and highlights both names.
                            nickName = comment.getShortNickName() + " 回复 " + comment.getShortReplyNickName() + "：" + comment.getContent();
                            List<String> list = new ArrayList<>();
                            list.add(comment.getShortNickName());
                            list.add(comment.getShortReplyNickName() + "：");
                            commentText.setText(highlightKeywords(nickName, list));
                            commentText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                        dynamicItemComment.addView(view1);
                    }
                } else {
                    dynamicItemLin.setVisibility(View.GONE);
                    dynamicItemComment.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the caption above the images as nick, colon, #topic#, then title; an empty title
     * hides the view. Only the first topic is used.
     */
    public void setUpTitle(String nickName, String title, List<POTopic> topics) {
        if (!TextUtils.isEmpty(title)) {
            dynamicItemUpTitle.setVisibility(View.VISIBLE);
            SpannableString msp;
            if (topics != null && topics.size() > 0) {
                String str = nickName + "：#" + topics.get(0).getName() + "#" + title;
                msp = new SpannableString(str);
                ForegroundColorSpan span1 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_2ebcea));
                ForegroundColorSpan span2 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_413e50));

                // With nick N, topic T and title X, str is "N：#T#X". The first '#' is at 2 and the
                // last at 4, so the topic color and TopicSpan cover 2..5 ("#T#") and the title
                // color covers 5..6.
                msp.setSpan(span1, str.indexOf("#"), str.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TopicSpan(topics.get(0)), str.indexOf("#"), str.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(span2, str.lastIndexOf("#") + 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Set only when a topic span exists, so that taps reach the TopicSpan.
                dynamicItemUpTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                String str = nickName + "：" + title;
                msp = new SpannableString(str);
                ForegroundColorSpan span2 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_413e50));
                // Colors only the text after the full-width colon; the nickname keeps the view's
                // default color.
                msp.setSpan(span2, str.lastIndexOf("：") + 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            dynamicItemUpTitle.setText(msp);
        } else {
            dynamicItemUpTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same text as setUpTitle but writes it to dynamicItemTitle; system rows call it
     * with the fixed account name.
     */
    public void setTitle(String nickName, String title, List<POTopic> topics) {
        if (!TextUtils.isEmpty(title)) {
            dynamicItemTitle.setVisibility(View.VISIBLE);
            SpannableString msp;
            if (topics != null && topics.size() > 0) {
                String str = nickName + "：#" + topics.get(0).getName() + "#" + title;
                msp = new SpannableString(str);
                ForegroundColorSpan span1 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_2ebcea));
                ForegroundColorSpan span2 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_413e50));

                msp.setSpan(span1, str.indexOf("#"), str.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TopicSpan(topics.get(0)), str.indexOf("#"), str.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(span2, str.lastIndexOf("#") + 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                dynamicItemTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                String str = nickName + "：" + title;
                msp = new SpannableString(str);
                ForegroundColorSpan span2 = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_413e50));
                msp.setSpan(span2, str.lastIndexOf("：") + 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            dynamicItemTitle.setText(msp);
        } else {
            dynamicItemTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a layout by entry count: 3 or more shows three tiles, exactly 2 shows two, and 1
     * shows one. A null or empty list leaves the tiles as they were.
     */
    public void showImages(List<PODynamic> dynamicList) {
        if (dynamicList != null && dynamicList.size() > 0) {
            int count = dynamicList.size();
            if (count >= 3) {
                showThreeImages(dynamicList);
            } else if (count < 3 && count >= 2) {
                showTwoImages(dynamicList);
            } else {
                showSingleImage(dynamicList);
            }
        }
    }

    /**
     * Requires at least one entry; the image fills the whole area and reports image index 0.
     */
    public void showSingleImage(List<PODynamic> dynamicList) {

        setImageCount(1);
        ImageLoader2.loadImage(dynamicItemImg1, getImageUri(dynamicList.get(0)), contentWidth, contentHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
        dynamicItem1.setLayoutParams(params);
        dynamicItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, 0);
            }
        });
    }

    /**
     * Uses the first two entries, and each tile reports its own index (0 or 1) together with the
     * row's current position.
     */
    public void showTwoImages(List<PODynamic> dynamicList) {
        setImageCount(2);
        SimpleDraweeView[] img = new SimpleDraweeView[]{dynamicItemImg1, dynamicItemImg2};
        RelativeLayout[] re = new RelativeLayout[]{dynamicItem1, dynamicItem2};
        for (int i = 0; i < img.length; i++) {
            ImageLoader2.loadImage(img[i], getImageUri(dynamicList.get(i)), twoImageWidth, twoImageHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(twoImageWidth, twoImageHeight);
            re[i].setLayoutParams(params);
            // Copied to a final local so each listener keeps the value from its own loop pass.
            final int in = i;
            re[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, in);
                }
            });
        }
    }

    /**
     * The first entry takes the large tile and the next two take the small ones; any further
     * entries are not drawn but are counted.
     */
    public void showThreeImages(List<PODynamic> dynamicList) {
        setImageCount(3);
        SimpleDraweeView[] img = new SimpleDraweeView[]{dynamicItemImg1, dynamicItemImg2, dynamicItemImg3};
        RelativeLayout[] re = new RelativeLayout[]{dynamicItem1, dynamicItem2, dynamicItem3};
        for (int i = 0; i < img.length; i++) {
            if (i == 0) {
                ImageLoader2.loadImage(img[i], getImageUri(dynamicList.get(i)), threeFirstWidth, threeFirstHeight);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(threeFirstWidth, threeFirstHeight);
                re[i].setLayoutParams(params);
            } else {
                ImageLoader2.loadImage(img[i], getImageUri(dynamicList.get(i)), smallImageWidth, smallImageHeight);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(smallImageWidth, smallImageHeight);
                re[i].setLayoutParams(params);
            }
            // this.dynamicList is the row's PODynamicList field, not the parameter. Its feed count
            // is shown over the third tile only when there are more than three entries; the first
            // two passes hide the overlay, and the third pass decides.
            if (i == 2 && dynamicList.size() > 3) {
                dynamicItemLayText3.setVisibility(View.VISIBLE);
                dynamicItemText3.setText(this.dynamicList.getFeedListCount() + "个时刻");
            } else {
                dynamicItemLayText3.setVisibility(View.GONE);
            }
            final int in = i;
            re[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, in);
                }
            });
        }
    }

    /**
     * Hides every optional tile and divider first, so any count starts from the same state. A
     * count of 1, or any value not listed, leaves only the first tile; 2 shows one divider and the
     * second tile, and 3 also shows the second divider and the third tile.
     */
    public void setImageCount(int count) {
        dynamicItemHLine.setVisibility(View.GONE);
        dynamicItemWLine.setVisibility(View.GONE);
        dynamicItem2.setVisibility(View.GONE);
        dynamicItem3.setVisibility(View.GONE);
        dynamicItemLay2.setVisibility(View.GONE);
        switch (count) {
            case 2:
                dynamicItemLay2.setVisibility(View.VISIBLE);
                dynamicItemHLine.setVisibility(View.VISIBLE);
                dynamicItem2.setVisibility(View.VISIBLE);
                break;
            case 3:
                dynamicItemHLine.setVisibility(View.VISIBLE);
                dynamicItemWLine.setVisibility(View.VISIBLE);
                dynamicItem2.setVisibility(View.VISIBLE);
                dynamicItem3.setVisibility(View.VISIBLE);
                dynamicItemLay2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Accepts a PODynamic or a POWorksList. Any other object leaves every field at its default, so
     * it takes the status-0 path with a null vagueUrl and falls through to the later steps.
     */
    public Uri getImageUri(Object obj) {
        Uri imageUri = null;
        int status = 0;
        int type = 0;
        String vagueUrl = null;
        String thumbnail = null;
        String gif = null;
        String url = null;
        if (obj instanceof PODynamic) {
            status = ((PODynamic) obj).getStatus();
            type = ((PODynamic) obj).getType();
            vagueUrl = ((PODynamic) obj).getVagueUrl();
            thumbnail = ((PODynamic) obj).getThumbnail();
            gif = ((PODynamic) obj).getGif();
            url = ((PODynamic) obj).getUrl();
        } else if (obj instanceof POWorksList) {
            status = ((POWorksList) obj).getStatus();
            type = ((POWorksList) obj).getType();
            vagueUrl = ((POWorksList) obj).getVagueUrl();
            thumbnail = ((POWorksList) obj).getThumbnail();
            gif = ((POWorksList) obj).getGif();
            url = ((POWorksList) obj).getUrl();
        }
        // Status 0 uses vagueUrl. Any other status uses thumbnail for type 0 and gif for type 1,
        // and other types pick nothing here.
        if (status == 0) {
            if (StringUtils.isNotBlank(vagueUrl)) {
                // Values starting with "http" load as remote URIs; anything else is treated as a
                // local file path.
                if (vagueUrl.startsWith("http")) {
                    imageUri = ImageLoader2.toUri(vagueUrl);
                } else {
                    imageUri = ImageLoader2.fromFile(vagueUrl);
                }
            }
        } else {
            if (type == 0) {//图片封面
                if (StringUtils.isNotBlank(thumbnail)) {
                    if (thumbnail.startsWith("http")) {
                        imageUri = ImageLoader2.toUri(thumbnail);
                    } else {
                        imageUri = ImageLoader2.fromFile(thumbnail);
                    }
                }
            } else if (type == 1) {//gif封面
                if (StringUtils.isNotBlank(gif)) {
                    if (gif.startsWith("http")) {
                        imageUri = ImageLoader2.toUri(gif);
                    } else {
                        imageUri = ImageLoader2.fromFile(gif);
                    }
                }
            }
        }
        // When no preview was chosen, url is decrypted with DesUtil and ConstantKey's key and used
        // as the image address. A failed decrypt is printed and ignored.
        if (imageUri == null) {
            try {
                String decodePath = DesUtil.decrypt(url, ConstantKey.getKeyDes());
                imageUri = ImageLoader2.toUri(decodePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A placeholder drawable is used when no address was found, so a missing image still shows
        // something.
        if (imageUri == null) {
            imageUri = ImageLoader2.fromResource(R.drawable.bg_work_photo_placeholder);
        }
        return imageUri;
    }

    @OnClick({R.id.dynamic_item_header, R.id.dynamic_follow_button, R.id.dynamic_item_up, R.id.dynamic_item_edit, R.id.dynamic_item_share, R.id.dynamic_item_select_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_item_select_img:
                // Reads getPoWorksList, so this branch expects a recommended-work row.
                listener.onLikeClick(position, dynamicList.getPoWorksList().isLiked(),
                        dynamicList.getPoWorksList().getWorkId(),
                        dynamicList.getPoWorksList().getMaster().getUid());
                break;
            case R.id.dynamic_item_header:
                // Opens a profile chosen by row type: the first feed author for type 1, the work's
                // master for type 100, and the configured official account for type 0. The
                // tracking events fire on every header tap, whatever the type.
                if (dynamicList.getType() == 1) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, feedList.get(0).getUid()));
                }
                if (dynamicList.getType() == 100) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, dynamicList.getPoWorksList().getMaster().getUid()));
                }
                if (dynamicList.getType() == 0) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POConfig.getInstance().getOfficial_user_id()));
                }
                TCAgent.onEvent(context, POTalkingData._follow, POTalkingData.follow_head);
                ActionTracker.trackEvent(POTalkingData._follow, POTalkingData.follow_head);
                break;
            case R.id.dynamic_follow_button://  关注 吃红包
                // Game works join the game with the master's details. Otherwise a POLogin is
                // filled with the master's name, image and uid and passed to onFollowUser.
                if (dynamicList.getPoWorksList().isGame()) {
                    ArGameHelper.joinGame((BaseFragmentActivity) context, dynamicList.getPoWorksList().getMaster().getUid(),
                            dynamicList.getPoWorksList().getMaster().getNick_name(), dynamicList.getPoWorksList().getMaster().getProfileImg(),
                            dynamicList.getPoWorksList().getMaster().getFollow_state());
                } else {
                    POLogin poLogin = new POLogin();
                    poLogin.setNickName(dynamicList.getPoWorksList().getMaster().getNick_name());
                    poLogin.setProfileImg(dynamicList.getPoWorksList().getMaster().getProfileImg());
                    poLogin.setUid(dynamicList.getPoWorksList().getMaster().getUid());
                    listener.onFollowUser(poLogin);
                }
                break;
            case R.id.dynamic_item_up:
                // Runs only when LoginGuard.requireLogin returns false, and the action is handed
                // to ClickThrottle.dispatchClick.
                if (!LoginGuard.requireLogin(context, false)) {
                    ClickThrottle.dispatchClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 feed rows toggle the first entry's like through onWorkLike,
                            // passing true to like. Other rows toggle the row itself through
                            // onUpClick, using its id as a string.
                            if (feedList != null && dynamicList.getType() == 1) {
                                if (feedList.get(0).isLiked()) {
                                    listener.onWorkLike(feedList.get(0).getMaster().getUid(), feedList.get(0).getWorkId(), false);
                                } else {
                                    TCAgent.onEvent(context, POTalkingData._follow, POTalkingData.follow_like);
                                    ActionTracker.trackEvent(POTalkingData._follow, POTalkingData.follow_like);
                                    listener.onWorkLike(feedList.get(0).getMaster().getUid(), feedList.get(0).getWorkId(), true);
                                }
                            }
                            else {
                                if (dynamicList.isIsLike()) {
                                    listener.onUpClick(dynamicList.getId() + "", false);
                                } else {
                                    listener.onUpClick(dynamicList.getId() + "", true);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.dynamic_item_edit:
                // For feed rows, opens the comment dialog in mode 1 for a new comment; other rows
                // ignore the tap.
                if (feedList != null) {
                    TCAgent.onEvent(context, POTalkingData._follow, POTalkingData.follow_comment);
                    ActionTracker.trackEvent(POTalkingData._follow, POTalkingData.follow_comment);
                    ClickThrottle.dispatchClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCommentDialog(null, 1);
                        }
                    });
                }
                break;
            case R.id.dynamic_item_share:
                TCAgent.onEvent(context, POTalkingData._follow, POTalkingData.follow_share);
                ActionTracker.trackEvent(POTalkingData._follow, POTalkingData.follow_share);
                // Type 1 shares the first author's profile and prefers the thumbnail over the
                // profile image. Type 0 shares its url when one is set, and other types only
                // record the event.
                if (dynamicList.getType() == 1) {
                    String avatarImg = feedList.get(0).getMaster().getThumbnail();
                    if (TextUtils.isEmpty(avatarImg)) {
                        avatarImg = feedList.get(0).getMaster().getProfileImg();
                    }
                    ShareDialog.newProfileInstance(avatarImg, feedList.get(0).getMaster().getNick_name(), feedList.get(0).getMaster().getUid(), "", 0)
                            .show(((BaseFragmentActivity) context).getSupportFragmentManager(), "");
                } else if (dynamicList.getType() == 0) {
                    if (!TextUtils.isEmpty(dynamicList.getUrl())) {
                        ShareDialog.newInstance(dynamicList.getUrl()).show(((BaseFragmentActivity) context).getSupportFragmentManager(), "");
                    }
                }
                break;
        }
    }

    /**
     * Colors the first occurrence of each keyword found in content. Absent keywords are skipped,
     * and a keyword that appears more than once is colored only the first time.
     */
    public SpannableString highlightKeywords(String content, List<String> keywordsList) {
        SpannableString msp = new SpannableString(content);
        for (int i = 0; i < keywordsList.size(); i++) {
            if (content.indexOf(keywordsList.get(i)) != -1) {
                ForegroundColorSpan span = new ForegroundColorSpan(DrawableUtils.getColor(context, R.color.color_333333));
                // For content "A：hi" with keyword "A：", the span covers 0..2.
                msp.setSpan(span, content.indexOf(keywordsList.get(i)), content.indexOf(keywordsList.get(i)) + keywordsList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return msp;
    }

    /**
     * position here is a mode that hides the row index field: 2 replies to a comment and 1 writes
     * a new comment. Both modes need a non-empty feedList and a context that is a
     * HomePageActivity.
     */
    public void showCommentDialog(final POComment comment, final int position) {
        // Reset so that the new dialog's first onShow hides its panel in refreshCommentDialog.
        commentDialogShown = false;
        // If phone binding is forced and the member has no phone bind, a prompt leading to
        // AccountActivity is shown instead of the dialog; this requires context to be a
        // BaseFragmentActivity.
        if (!POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
            ((BaseFragmentActivity) context).getErrorHintDialog()
                    .setContent(context.getString(R.string.binding_mobile_content2))
                    .setTitle(context.getString(R.string.binding_mobile_title2))
                    .setOnSuccessListener(new DialogHelper.OnSuccessListener() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            context.startActivity(AccountActivity.createIntent(context));
                        }
                    })
                    .show();
        } else {
            if (comment != null && position == 2) {
                // No reply dialog opens for the member's own comment.
                if (!comment.getUid().equals(POMember.getInstance().getUid())) {
                    commentsDialog = CommentsDialog.newInstance(feedList.get(0).getWorkId(), comment, false, POConfig.getInstance().getDefaultCommentContent());
                    commentsDialog.setListener(new CommentsDialog.Listener() {
                        @Override
                        public void onShow() {
                            // Posting defers refreshCommentDialog until after onShow has returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshCommentDialog(false);
                                }
                            });
                        }

                        @Override
                        public void onHide() {
                            // onHide dismisses only once the panel is no longer showing; while the
                            // panel shows, the hide is ignored.
                            if (commentsDialog != null && commentsDialog.isPanelShowing()) {
                            } else {
                                dismissCommentDialog();
                            }
                        }
                    });
                    commentsDialog.show(((HomePageActivity) context).getSupportFragmentManager(), "");
                }

            } else if (position == 1) {
                commentsDialog = CommentsDialog.newInstance(feedList.get(0).getWorkId(), null, false, POConfig.getInstance().getDefaultCommentContent());
                commentsDialog.setListener(new CommentsDialog.Listener() {
                    @Override
                    public void onShow() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshCommentDialog(false);
                            }
                        });
                    }

                    @Override
                    public void onHide() {
                        if (commentsDialog != null && commentsDialog.isPanelShowing()) {
                        } else {
                            dismissCommentDialog();
                        }
                    }
                });
                commentsDialog.show(((HomePageActivity) context).getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Only the first call after showCommentDialog hides the panel, because the flag is set to true
     * right after.
     */
    private void refreshCommentDialog(boolean anim) {
        if (!commentDialogShown && commentsDialog != null) {
            commentsDialog.hidePanel();
        }
        commentDialogShown = true;
        if (anim && commentsDialog != null) {
            commentsDialog.onKeyboardShown();
        }
    }

    /**
     * Works in two steps: a showing panel is hidden first, and a call made when no panel is
     * showing clears the flag and dismisses the dialog.
     */
    private void dismissCommentDialog() {
        if (commentsDialog != null && commentsDialog.isPanelShowing()) {
            commentsDialog.hidePanel();
        } else {
            commentDialogShown = false;
            if (commentsDialog != null && !commentDialogShown) {
                commentsDialog.dismissDialog();
            }
        }
    }

    /**
     * Topic text that is clickable but not underlined; a tap opens TopicActivity for the topic
     * given at construction.
     */
    class TopicSpan extends ClickableSpan {
        private POTopic topic;

        public TopicSpan(POTopic topic) {
            this.topic = topic;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            context.startActivity(TopicActivity.createIntent(context, topic));
        }
    }

    /**
     * Underlined call-to-action span for system messages, holding the title and url of the row it
     * was built for.
     */
    class LinkSpan extends ClickableSpan {
        private String url;

        private String title;

        public LinkSpan(String title, String url) {
            this.url = url; this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // redirectId is read from the holder's dynamicList when tapped, and when it is set it
            // takes priority over the stored url.
            if(!StringUtil.isBlank(dynamicList.getRedirectId()))
            {
                context.startActivity(GroupPlayActivity.createIntentForWork(context,"",dynamicList.getRedirectId()));
            }else
            {
                context.startActivity(OneWebViewActivity.getCollingIntent(context, title, url));
            }
        }
    }
}
