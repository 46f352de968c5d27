/*
 * Shows two small popups anchored to a view: a charm tip centred under the anchor, and a member
 * card right-aligned under it with name, city, verification, signature and tag chips. Each call
 * builds a new PopupWindow that closes on a tap inside or outside it. Showing is posted to a
 * Handler, so it runs after the current message. The shared instance keeps no state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.GenderView;

import tv.privonex.base.po.POMember;

public class PrivateCardPopup {

    private static PrivateCardPopup instance;

    private PrivateCardPopup() {
    }

    public static PrivateCardPopup getInstance() {
        synchronized (PrivateCardPopup.class) {
            if (instance == null) {
                instance = new PrivateCardPopup();
            }
        }
        return instance;
    }

    public void showCharmPopup(final Context context, final View anchor) {
        final View contentView = View.inflate(context, R.layout.view_pop_private_charm, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs gives the content's natural width, which is used to
        // centre the popup.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Outside-touch dismissal needs a background drawable on older Android versions; the empty
        // BitmapDrawable supplies one and draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //创建并显示popWindow
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The location is read again inside the post, so it reflects where the anchor is
                // when the popup actually shows.
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // x centres the popup on the anchor: an anchor at x 100 and 200 wide, with a popup
                // 120 wide, gives 100 + 100 - 60 = 140. y is the anchor's bottom plus 5 dp.
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] + CompatUtils.dpToPx(context, 5) + anchor.getHeight());
            }

        }, 0L);

    }

    /**
     * Builds one tag chip 30 dp wide. Every chip but the first gets a 6 dp left margin. The text
     * size 6 is in sp, the default unit of setTextSize.
     */
    private TextView createTagView(Context context, boolean isFirst, String tagName) {
        TextView tagView = new TextView(context);
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ScreenUtil.dpToPx(30, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!isFirst) {
            params.setMargins(ScreenUtil.dpToPx(6, context), 0, 0, 0);
        }
        tagView.setGravity(Gravity.CENTER);
        tagView.setLayoutParams(params);
        tagView.setPadding(0, ScreenUtil.dpToPx(2, context), 0, ScreenUtil.dpToPx(2, context));
        tagView.setBackgroundResource(R.drawable.shape_chat_private_card_tag_bg);
        tagView.setTextSize(6);
        tagView.setTextColor(context.getResources().getColor(tv.privonex.common.R.color.white));
        tagView.setText(tagName);
        return tagView;
    }

    public void showMemberCard(final Context context, final View anchor, POMember member) {
        final View contentView = View.inflate(context, R.layout.view_private_message_card, null);
        // The window is fixed at 240 by 96 dp, but the placement below uses the content's measured
        // width instead.
        final PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtil.dpToPx(240, context), ScreenUtil.dpToPx(96, context));

        // Measuring runs before the texts and tags are filled in, so the measured width is that of
        // the layout as inflated.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView tvNickName = (TextView) contentView.findViewById(R.id.tv_name);
        LinearLayout rlCardBg = (LinearLayout) contentView.findViewById(R.id.rl_card_bg);
        TextView tvLocation = (TextView) contentView.findViewById(R.id.tv_location);
        TextView tvVerify = (TextView) contentView.findViewById(R.id.tv_verify);
        TextView tvCar = (TextView) contentView.findViewById(R.id.tv_car);
        LinearLayout llTag = (LinearLayout) contentView.findViewById(R.id.ll_tag);
        GenderView vvGender = (GenderView) contentView.findViewById(R.id.vv_gender);

        // With a null member the card still shows, with the layout's default texts and background.
        if (member != null) {
            String city = TextUtils.isEmpty(member.getCity()) ? "" : member.getCity();
            String name = TextUtils.isEmpty(member.getNickName()) ? "" : member.getNickName();
            boolean isFirst = true;
            final String constellation;
            if (!TextUtils.isEmpty(member.getConstellation())) {
                constellation = member.getConstellation();
                // The constellation chip, when present, comes first. isFirst turns false after the
                // first chip from either source, so only the leftmost chip has no margin.
                llTag.addView(createTagView(context, isFirst, constellation));
                isFirst = false;
            }
            if (member.getMe_tags() != null && member.getMe_tags().size() > 0) {
                for (int i = 0; i < member.getMe_tags().size(); i++) {
                    String tagName = member.getMe_tags().get(i).getName();
                    llTag.addView(createTagView(context, isFirst, tagName));
                    isFirst = false;
                }
            }
            if (!TextUtils.isEmpty(member.getSignature())) {
                tvCar.setText(member.getSignature());
            }
            // VIP wins over gender; otherwise isBoy picks the boy card, and anything else gets the
            // third card.
            if (member.isVip()) {//是vip
                rlCardBg.setBackgroundResource(R.drawable.chat_private_card_vip);
            } else if (member.isBoy()) {//不是
                rlCardBg.setBackgroundResource(R.drawable.chat_private_card_boy);
            } else {
                rlCardBg.setBackgroundResource(R.drawable.chat_private_card_gril);
            }
            vvGender.setGenderSex(member.getAge(), member.getGender());
            tvLocation.setText(city);
            tvNickName.setText(name);

            // The official verification text is tried first, then the other verification field,
            // then a fixed placeholder; empty values fall through to the next choice.
            tvVerify.setText(String.format("认证：%s", StringUtils.isNotEmpty(member.getOfficialVerifyInfo()) ? member.getOfficialVerifyInfo() : StringUtils.isNotEmpty(member.getSinaVerifyInfo()) ? member.getSinaVerifyInfo() : "暂无"));

        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });



        //创建并显示popWindow
        new Handler().postDelayed(new Runnable() {
            // new Handler() uses the calling thread's Looper, so this must be called on a thread
            // that has one, normally the UI thread.
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // x lines up the popup's right edge with the anchor's: an anchor at 100 and 200
                // wide, with a popup 150 wide, gives 150. y is the anchor's bottom plus 10 dp.
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() - contentView.getMeasuredWidth(), location[1] + CompatUtils.dpToPx(context, 10) + anchor.getHeight());
            }

        }, 0L);

    }
}
