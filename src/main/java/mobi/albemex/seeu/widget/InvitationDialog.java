/*
 * A dialog that shows either an invitation from the current member's inviting user or a plain
 * no-invitation card, and handles clicks on its close, head and button views. The constructor
 * inflates the layout, binds the views and converts the head size and border width to pixels.
 * showInvitation then fills the views from POMember.getInstance().getInviteUser() and calls
 * show(). onClick dismisses on close, opens a web page from the button when a URL is configured,
 * and opens the inviter's profile from the head.
 */
package mobi.albemex.seeu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;

import tv.privonex.base.po.POMember;

import unnamed.CompatUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader2;

public class InvitationDialog extends Dialog {
    @BindView(R.id.invitation_close)
    ImageView invitationClose;
    @BindView(R.id.invitation_center)
    LinearLayout invitationCenter;
    @BindView(R.id.invitation_head)
    HeadView invitationHead;
    @BindView(R.id.invitation_content)
    TextView invitationContent;
    @BindView(R.id.invitation_button)
    ImageView invitationButton;
    @BindView(R.id.invitation_lay)
    RelativeLayout invitationLay;
    boolean invited;
    Context context;
    String nickName;
    /**
     * Rebuilt on each invited call of showInvitation and then handed to invitationContent.
     */
    SpannableString invitationText=null;
    int nameLength;
    int headSize;
    int borderWidth;
    public InvitationDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init(context);
    }
    private void init(Context context) {
        this.context=context;
        setContentView(R.layout.invitation_dialog);
        ButterKnife.bind(this);
        // 60dp and 2dp are converted once here and reused by every showInvitation call.
        headSize = CompatUtils.dpToPx(getContext(), 60);
        borderWidth = CompatUtils.dpToPx(getContext(), 2);
    }


    public void showInvitation(boolean invitated) {

        this.invited = invitated;
        if (invitated){
            // With no invite user this returns before show(), so the dialog stays hidden and its
            // views keep their earlier state.
            if (POMember.getInstance().getInviteUser() == null){
                return;
            }
            invitationLay.setBackgroundResource(R.drawable.ar_invitation_bg);
            invitationCenter.setVisibility(View.VISIBLE);
            invitationHead.setHead(ImageLoader2.toUri(POMember.getInstance().getInviteUser().getProfileImg()), headSize);
            invitationHead.setBorder(DrawableUtils.getColor(getContext(), R.color.white), borderWidth);
            // Names longer than five characters keep the first four plus "...", so a
            // seven-character name becomes four characters and "...", still seven in all. A name
            // of exactly five characters is kept whole.
            if (POMember.getInstance().getInviteUser().getNickName().length()>5){
                nickName=POMember.getInstance().getInviteUser().getNickName().substring(0,4)+"...";
            }else {
                nickName=POMember.getInstance().getInviteUser().getNickName();
            }
            nameLength=nickName.length();
            invitationText = new SpannableString(String.format("您的好友%s(ID:%s )\n 喊你来吃她的红包", nickName,POMember.getInstance().getInviteUser().getPopularNo()));
            // The first span starts at index 4, right after the four characters that come before
            // %s, and covers nameLength characters, so it colours exactly the nickname. It depends
            // on that prefix staying four characters long.
            invitationText.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context,R.color.color_fff044)),4,nameLength+4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span colours the last two characters of the formatted text.
            invitationText.setSpan(new ForegroundColorSpan(DrawableUtils.getColor(context,R.color.color_fff044)),invitationText.length()-2,invitationText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            invitationContent.setText(invitationText);
        }else {
            invitationLay.setBackgroundResource(R.drawable.ar_no_invitation_bg);
            // GONE hides the centre block and frees its space; the head and content keep whatever
            // an earlier invited call put there.
            invitationCenter.setVisibility(View.GONE);
        }
        show();
    }

    @OnClick({R.id.invitation_close,R.id.invitation_button,R.id.invitation_head})
    public  void onClick(View v){

        switch (v.getId()){
            case R.id.invitation_close:{
                dismiss();
            }break;
            case R.id.invitation_button:{
                    // The web page opens only when the configured URL is non-empty; the dialog is
                    // dismissed either way.
                    if (!TextUtils.isEmpty(POConfig.getInstance().getAR_activityHomeURL())) {
                        context.startActivity(OneWebViewActivity.getCollingIntent(getContext(), context.getString(R.string.single_dog), POConfig.getInstance().getAR_activityHomeURL()));
                    }
                dismiss();
            }break;
            case R.id.invitation_head:{
                // Clicking the head opens the inviter's profile and leaves the dialog open; the
                // head is only filled in the invited branch of showInvitation.
                getContext().startActivity(NewOtherPersonalActivity.createIntent(getContext(), POMember.getInstance().getInviteUser().getUid()));

            }break;
        }
    }
}
