/*
 * A search-result row that shows a phone-book entry in one of three layouts, using the bound
 * views. If the entry has content text, the row shows only that text. If it has member data from
 * getmMore, it shows nickname, phone name, ID, avatar and an add or chat button. Otherwise it
 * shows the phone name and an invite action. The three-argument constructor inflates the row and
 * keeps the adapter and a PhoneBookPresenter. bindItem stores the entry that onClick later reads,
 * so it must run before any click.
 */
package mobi.albemex.seeu.frineds.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POLocalPhoneBook;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ItemViewHolder;
import unnamed.PhoneBookPresenter;
import unnamed.PhoneBookSearchAdapter;

public class PhoneBookSearchItem extends ItemViewHolder {

    /**
     * Visible only for entries whose content is non-empty; then both contact panels are hidden.
     */
    @BindView(R.id.content)
    TextView mContentView;


    // exit view
    @BindView(R.id.exit_view)
    RelativeLayout mExitView;
    /**
     * Panel shown for entries with no member data (getmMore is null).
     */
    @BindView(R.id.no_exit_view)
    RelativeLayout mNoExitView;
    @BindView(R.id.head)
    SimpleDraweeView mHead;
    @BindView(R.id.nick)
    TextView mExitNick;
    @BindView(R.id.phone_nick)
    TextView mExitPhoneNick;

    @BindView(R.id.id)
    TextView mExitId;

    @BindView(R.id.no_exit_phone_nick)
    TextView mNOExitPhoneNick;

    @BindView(R.id.chat_exit)
    TextView mChat;

    @BindView(R.id.add_exit)
    TextView mADD;

    /**
     * Set by bindItem and read by every onClick branch.
     */
    POLocalPhoneBook localPhoneBook;
    /**
     * Adapter that is refreshed after a follow request reports back.
     */
    PhoneBookSearchAdapter callback;
    /**
     * Sends the follow request and supplies the optional configured invite text.
     */
    PhoneBookPresenter inviter;

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params.
     * callback and inviter are set only here, after the delegated constructor has bound the views.
     */
    public PhoneBookSearchItem(Context context, ViewGroup parent, PhoneBookSearchAdapter callback){
        this(LayoutInflater.from(context).inflate(R.layout.item_phone_book_search, parent, false), context);
        this.callback = callback;
        inviter = new PhoneBookPresenter();
    }

    public PhoneBookSearchItem(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


    /**
     * Used to start activities, and cast to BaseFragmentActivity for the follow request.
     */
    Context context;
    /**
     * Example: empty content with getmMore non-null and follow_state 0 shows the member panel with
     * the add button. Non-empty content shows only mContentView.
     */
    public void bindItem(POLocalPhoneBook phoneBook){

        this.localPhoneBook = phoneBook;
        // TextUtils.isEmpty treats null and "" alike, so both lead to a contact layout.
        if(TextUtils.isEmpty(phoneBook.getContent())){
            if(mContentView.getVisibility() != View.GONE){
                mContentView.setVisibility(View.GONE);
            }
            if(phoneBook.getmMore() != null){
                // The two panels are switched only when mExitView is not already visible. A
                // recycled row that already shows it is left as it is.
                if (mExitView.getVisibility() != View.VISIBLE) {
                    mExitView.setVisibility(View.VISIBLE);
                    mNoExitView.setVisibility(View.GONE);
                }
                // 0 shows the add button. Any other value, including the 1 set after a follow,
                // shows chat instead.
                if(phoneBook.getmMore().getFollow_state() == 0){
                    mADD.setVisibility(View.VISIBLE);
                    mChat.setVisibility(View.GONE);
                }else{
                    mChat.setVisibility(View.VISIBLE);
                    mADD.setVisibility(View.GONE);
                }
                mExitNick.setText(phoneBook.getmMore().getNickname());
                // The phone-book name goes in parentheses, e.g. "Home" becomes "(Home)".
                mExitPhoneNick.setText("(" + phoneBook.getDesplayName() + ")");
                // popularNo 123 is shown as "ID:123".
                mExitId.setText("ID:" + phoneBook.getmMore().getPopularNo());
                mHead.setImageURI(phoneBook.getmMore().getAvatar_url());
            }else{
                if (mNoExitView.getVisibility() != View.VISIBLE) {
                    mNoExitView.setVisibility(View.VISIBLE);
                    mExitView.setVisibility(View.GONE);
                }
                mNOExitPhoneNick.setText(phoneBook.getDesplayName());

            }
        }else{
            // Switching to the content layout hides both contact panels in the same step.
            if (mContentView.getVisibility() != View.VISIBLE) {
                mContentView.setVisibility(View.VISIBLE);
                mExitView.setVisibility(View.GONE);
                mNoExitView.setVisibility(View.GONE);
            }
            mContentView.setText(phoneBook.getContent());
        }


    }

    /**
     * The annotation and the generated binder both route these four ids here. The first three read
     * getmMore, and those buttons sit only in the panel shown when getmMore is non-null.
     */
    @OnClick({R.id.add_no_exit, R.id.head, R.id.add_exit, R.id.chat_exit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_exit: {
                // Copies the row's member data into a POLogin for the follow request; the user id
                // is turned into a String by concatenating it with "".
                POLogin obj = new POLogin();
                obj.setUid(localPhoneBook.getmMore().getUser_id() + "");
                obj.setProfileImg(localPhoneBook.getmMore().getProfileImg());
                obj.setNickName(localPhoneBook.getmMore().getNickname());
                obj.setGender(localPhoneBook.getmMore().getGender());
                // When the presenter reports back, the entry is marked followed (state 1) and the
                // adapter is refreshed. The rebind then swaps the add button for chat.
                inviter.requireLogin((BaseFragmentActivity)context, obj, new PhoneBookPresenter.PhoneBookCallback() {
                    @Override
                    public void onPhoneBookLoaded(List<POLocalPhoneBook> phoneBooks) {
                        localPhoneBook.getmMore().setFollow_state(1);
                        callback.notifyDataSetChanged();
                    }
                });
                break;
            }

            case R.id.chat_exit: {
                context.startActivity(PrivateChatActivity.newIntent(context,
                        localPhoneBook.getmMore().getUser_id()));
                break;
            }

            case R.id.head: {
                context.startActivity(NewOtherPersonalActivity.createIntent(context, localPhoneBook.getmMore().getUser_id()));
                break;
            }

            case R.id.add_no_exit: {

                // Default invite: the contact's display name followed by a fixed text.
                String msg = "hi," + localPhoneBook.getDesplayName() + "\uff0c" +
                        "\u6211\u6700\u8fd1\u6b63\u5728\u4f7f\u2f64\u7528SEEU\u8fd9\u4e2a\u8f6f\u4ef6\uff0c\u5f88\u591a\u7f8e\uf981\u5e05\u54e5\u90fd\u5728\u73a9\u513f\uff0c\u5185\u5bb9\u52b2\u7206\u975e\u5e38\u6709\uf9be\uff01\u5feb\u70b9\u51fb\u4e0b\u8f7d\u4f53\u9a8c\uff1a" +
                        "Http://www.download.example";
                // a configured invite text marks the contact's name with ###
                if(!TextUtils.isEmpty(inviter.getText()) && inviter.getText().contains("###")){
                    // replace swaps every ### in the text, e.g. "Hi ###" becomes "Hi Home" for a
                    // contact named Home.
                    msg = inviter.getText().replace("###", localPhoneBook.getDesplayName());
                }
                sendSms(localPhoneBook.getPhoneNum(), msg);
                break;
            }


            default:
                break;
        }

    }

    /**
     * Opens an SMS composer addressed to the number with msg pre-filled via the "sms_body" extra.
     * Numbers that fail isGlobalPhoneNumber, e.g. ones containing spaces or parentheses, are
     * dropped silently with no feedback.
     */
    public void sendSms(String to, String msg)
    {
        if(PhoneNumberUtils.isGlobalPhoneNumber(to))
        {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+to));
            sendIntent.putExtra("sms_body", msg);
            context.startActivity(sendIntent);
        }
    }

}
