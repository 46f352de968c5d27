/*
 * Renders a profile card in a private chat from one of three IM content types: two carry a
 * POMessageCard JSON in getContent, the third a POMember JSON in getSeeuMsgContent. bindMessage
 * stores the message and dispatches by type; for a non-null message each show method wires the
 * card and avatar clicks, parses the payload with Gson and fills name, city, car, verification,
 * gender and card background. The whole row is hidden on a null message, empty content, a null
 * parse result or any exception. bindUser supplies the POLogin used for the avatar, for the remark
 * in the description and for the uid that clicks open. setTimeVisible reads the sent time of the
 * stored message, so it depends on bindMessage having run first.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POMessageCard;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.widget.GenderView;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.BaseChatHolder;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

public class MessageLeftCard extends BaseChatHolder {

    Context context;
    @BindView(R.id.iv_head)
    HeadView mIvHead;

    @BindView(R.id.tv_time)
    TextView mTVTime;

    @BindView(R.id.tv_desc)
    TextView mTVDesc;

    @BindView(R.id.tv_name)
    TextView mTVName;

    @BindView(R.id.rl_card_bg)
    LinearLayout mRLCard;

    @BindView(R.id.tv_location)
    TextView mTVLocation;

    @BindView(R.id.tv_verify)
    TextView mTVVerify;

    @BindView(R.id.tv_car)
    TextView mTVCar;

    @BindView(R.id.vv_top)
    View mVVTop;

    @BindView(R.id.vv_bottom)
    View mVVBottom;

    @BindView(R.id.vv_gender)
    GenderView mVVGender;

    View rootView;

    POLogin loginUser;

    Message currentMessage;

    /**
     * ButterKnife.bind fills the annotated fields from rootView; every show method toggles
     * rootView as a whole.
     */
    public MessageLeftCard(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, rootView);
    }

    public MessageLeftCard(Context context, ViewGroup parent) {
        // context is set only by this constructor, and only after the view constructor returns;
        // bindUser and the click handlers need it, so a holder built from a bare view has a null
        // context.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_left_card, parent, false));
        this.context = context;
    }

    @Override
    public void bindMessage(Message message) {
        // currentMessage changes only for the three card types; any other message leaves the
        // previous card and its time in place.
        if (message != null && message.getContent() instanceof ServerExtraMessage) {
            currentMessage = message;
            showServerExtraCard((ServerExtraMessage) message.getContent());
        } else if (message != null && message.getContent() instanceof ServerExtraSaveMessage) {
            currentMessage = message;
            showServerExtraSaveCard((ServerExtraSaveMessage) message.getContent());
        } else if (message != null && message.getContent() instanceof PrivateExtraMessage) {
            currentMessage = message;
            showPrivateExtraCard((PrivateExtraMessage) message.getContent());
        }
    }

    public void showServerExtraCard(ServerExtraMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            // Listeners are set again on every bind and read loginUser when clicked, not when set,
            // so a user bound later still takes effect and a click before any bindUser does
            // nothing.
            mRLCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            // An empty content string hides the row without trying to parse it.
            if (!TextUtils.isEmpty(message.getContent())) {
                try {
                    POMessageCard temp = new Gson().fromJson(message.getContent(), POMessageCard.class);
                    if (temp != null) {
                        // Missing city or nickname become empty strings, so no setText below ever
                        // receives null.
                        String city = TextUtils.isEmpty(temp.getCity()) ? "" : temp.getCity();
                        String name = TextUtils.isEmpty(temp.getNickName()) ? "" : temp.getNickName();
                        // An empty verify info gives the prefixed placeholder; a value such as
                        // "abc" is appended after the same fixed prefix.
                        String verify = TextUtils.isEmpty(temp.getVerifyInfo()) ? "认证：暂无" : "认证：" + temp.getVerifyInfo();
                        String car = "座驾：暂无";
                        // The car name is shown only when the car verify status equals 2 and a
                        // type name exists; status 1 with type "Sedan" still gets the placeholder.
                        if (temp.getCarVerifyStatus() == 2 && !TextUtils.isEmpty(temp.getCarTypeName())) {
                            car = "座驾：" + temp.getCarTypeName();
                        }
                        // Made visible before the fields are filled so a row hidden by an earlier
                        // failed bind reappears.
                        rootView.setVisibility(View.VISIBLE);
                        // The description prefers loginUser's non-empty remark over the card's
                        // nickname; remark "Boss" with nickname "Li" names Boss.
                        if (loginUser != null && !TextUtils.isEmpty(loginUser.getRemark())) {
                            mTVDesc.setText("您与" + loginUser.getRemark() + "成为好友");
                        } else {
                            mTVDesc.setText("您与" + name + "成为好友");
                        }
                        mVVGender.setGenderSex(temp.getAge(), temp.getGender());
                        // isBoy selects one drawable; every other value falls to the second
                        // background.
                        if (temp.isBoy()) {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_boy);
                        } else {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_gril);
                        }
                        mTVCar.setText(car);
                        mTVLocation.setText(city);
                        mTVName.setText(name);
                        mTVVerify.setText(verify);
                    } else {
                        rootView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rootView.setVisibility(View.GONE);
                    Logger.e("MessageLeftCard", "解析出错");
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as showServerExtraCard, line for line; only the content type in the signature
     * differs.
     */
    public void showServerExtraSaveCard(ServerExtraSaveMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            mRLCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            if (!TextUtils.isEmpty(message.getContent())) {
                try {
                    POMessageCard temp = new Gson().fromJson(message.getContent(), POMessageCard.class);
                    if (temp != null) {
                        String city = TextUtils.isEmpty(temp.getCity()) ? "" : temp.getCity();
                        String name = TextUtils.isEmpty(temp.getNickName()) ? "" : temp.getNickName();
                        String verify = TextUtils.isEmpty(temp.getVerifyInfo()) ? "认证：暂无" : "认证：" + temp.getVerifyInfo();
                        String car = "座驾：暂无";
                        if (temp.getCarVerifyStatus() == 2 && !TextUtils.isEmpty(temp.getCarTypeName())) {
                            car = "座驾：" + temp.getCarTypeName();
                        }
                        rootView.setVisibility(View.VISIBLE);
                        if (loginUser != null && !TextUtils.isEmpty(loginUser.getRemark())) {
                            mTVDesc.setText("您与" + loginUser.getRemark() + "成为好友");
                        } else {
                            mTVDesc.setText("您与" + name + "成为好友");
                        }
                        mVVGender.setGenderSex(temp.getAge(), temp.getGender());
                        if (temp.isBoy()) {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_boy);
                        } else {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_gril);
                        }
                        mTVCar.setText(car);
                        mTVLocation.setText(city);
                        mTVName.setText(name);
                        mTVVerify.setText(verify);
                    } else {
                        rootView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rootView.setVisibility(View.GONE);
                    Logger.e("MessageLeftCard", "解析出错");
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public void showPrivateExtraCard(PrivateExtraMessage message) {
        if (message == null) {
            rootView.setVisibility(View.GONE);
        } else {
            // Only this card type hides the description line; the other two show methods set its
            // text but never its visibility.
            mTVDesc.setVisibility(View.GONE);
            mRLCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        context.startActivity(NewOtherPersonalActivity.createIntent(MessageLeftCard.this.context, loginUser.getUid()));
                    }
                }
            });
            if (!TextUtils.isEmpty(message.getSeeuMsgContent())) {
                try {
                    // The payload here is a full POMember JSON taken from getSeeuMsgContent, not a
                    // POMessageCard, so no friend description is built from it.
                    POMember temp = new Gson().fromJson(message.getSeeuMsgContent(), POMember.class);
                    if (temp != null) {
                        String city = TextUtils.isEmpty(temp.getCity()) ? "" : temp.getCity();
                        String name = TextUtils.isEmpty(temp.getNickName()) ? "" : temp.getNickName();
                        String car = "座驾：暂无";
                        if (temp.getCarVerifyStatus() == 2 && !TextUtils.isEmpty(temp.getCarTypeName())) {
                            car = "座驾：" + temp.getCarTypeName();
                        }
                        if (temp.isBoy()) {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_boy);
                        } else {
                            mRLCard.setBackgroundResource(R.drawable.chat_private_card_gril);
                        }
                        mVVGender.setGenderSex(temp.getAge(), temp.getGender());
                        rootView.setVisibility(View.VISIBLE);
                        mTVCar.setText(car);
                        mTVLocation.setText(city);
                        mTVName.setText(name);
                        // Uses the first non-empty of the official verify info and the second
                        // verify field, else the placeholder; official "" and second "V" yields V
                        // after the prefix.
                        mTVVerify.setText(String.format("认证：%s", StringUtils.isNotEmpty(temp.getOfficialVerifyInfo()) ? temp.getOfficialVerifyInfo() : StringUtils.isNotEmpty(temp.getSinaVerifyInfo()) ? temp.getSinaVerifyInfo() : "暂无"));
                    } else {
                        rootView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rootView.setVisibility(View.GONE);
                    Logger.e("MessageLeftCard", "解析出错");
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindUser(POLogin onMessageUser) {
        // A null user is ignored, and unlike MessageCenterContent the stored message is not
        // rebound.
        if (onMessageUser != null) {
            this.loginUser = onMessageUser;
            // The avatar size is 45dp converted to pixels for the display, which needs a non-null
            // context.
            mIvHead.setHead(Uri.parse(loginUser.getProfileImg()), DeviceUtil.dpToPx(context, 45.0F));
            mIvHead.setVipVisible(onMessageUser.isVip());
            mIvHead.setAuthedVisible(onMessageUser.isAuth());
        }
    }

    @Override
    public void setTopVisible(boolean showTopDivider) {
        mVVTop.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean showBottomDivider) {
        // Before any card message has been bound, the time stays hidden.
        if (currentMessage == null) {
            mTVTime.setVisibility(View.GONE);
        } else {
            // A sent time of zero or less hides the time whatever the flag says, though the text
            // is still set; sentTime 0 with the flag true ends in GONE.
            boolean canShow = currentMessage.getSentTime() <= 0L ? false : showBottomDivider;
            mTVTime.setText(TimeFormatter.format(currentMessage.getSentTime()));
            if (canShow) {
                mTVTime.setVisibility(View.VISIBLE);
            } else {
                mTVTime.setVisibility(View.GONE);
            }
        }
    }
}
