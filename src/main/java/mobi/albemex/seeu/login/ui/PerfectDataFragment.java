/*
 * Lets a new user fill in an optional profile of avatar, nickname, birthday and gender, or skip
 * it. Each input writes one of four string fields and calls updateSaveButton, which enables saving
 * once any of them is non-empty. The avatar passes through AvatarUploadHelper and
 * ImageUploadPresenter, and avatarUrl is set only when an EUpdateAvatar bus event carries a valid
 * URL. Saving sends the filled nickname, birthday and gender to NewStatusPresenter, asking for
 * confirmation first when a gender is set. A successful save or the skip button hands control to
 * the PageView host.
 */
package mobi.albemex.seeu.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.eventbus.EUpdateAvatar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.AlertDialogBuilder;
import unnamed.AvatarUploadHelper;
import unnamed.BirthdayDialog;
import unnamed.DrawableUtils;
import unnamed.EventBusManager;
import unnamed.EventCallback;
import unnamed.ImageLoader;
import unnamed.ImageUploadPresenter;
import unnamed.NewStatusPresenter;
import unnamed.NewStatusView;
import unnamed.PageView;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class PerfectDataFragment extends BaseFragment implements NewStatusView,ResultCallback,EventCallback {

    @BindView(R.id.perfectdata_head)
    SimpleDraweeView perfectdataHead;
    @BindView(R.id.perfectdata_nickname)
    EditText perfectdataNickname;
    @BindView(R.id.perfectdata_birthday)
    TextView perfectdataBirthday;
    @BindView(R.id.perfectdata_men)
    TextView perfectdataMen;
    @BindView(R.id.perfectdata_women)
    TextView perfectdataWomen;
    @BindView(R.id.perfectdata_save)
    TextView perfectdataSave;
    /**
     * Avatar chooser whose results come back through onResult; onActivityResult forwards to it.
     */
    AvatarUploadHelper imagePicker;
    ImageUploadPresenter updatePresenter;

    BirthdayDialog birthdayDialog;
    /**
     * The host activity cast to PageView; it takes over on skip and on a successful save.
     */
    PageView navigator;
    NewStatusPresenter perfectPresenter;

    /**
     * Each of these is null until the user supplies a value. updateSaveButton and submitProfile
     * treat null and empty alike, and submitProfile also drops a nickname that is only whitespace.
     */
    private String nickname;
    private String avatarUrl;
    private String gender;
    private String birthday;

    public static PerfectDataFragment newInstance(){return new PerfectDataFragment();}

    @Override
    protected int getLayoutId() {
        return R.layout.perfectdata_fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        navigator = (PageView) getActivity();
        perfectPresenter = new NewStatusPresenter(this);
        imagePicker = new AvatarUploadHelper(getContext(),this);
        updatePresenter = new ImageUploadPresenter(this);
        EventBusManager.getDefault().register(this);
        // Runs before any input, so the save button starts disabled with the grey background while
        // all four values are empty.
        updateSaveButton();

        perfectdataNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change copies the full text, so clearing the box leaves an empty string,
                // which counts as unset.
                nickname = s.toString();
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.perfectdata_head, R.id.perfectdata_birthday, R.id.perfectdata_men, R.id.perfectdata_women, R.id.perfectdata_save, R.id.perfectdata_jump})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.perfectdata_head:
                imagePicker.showChooser(128,false);
                break;
            case R.id.perfectdata_birthday:
                // A new dialog is built on each tap and is pre-filled with the birthday text
                // currently shown.
                birthdayDialog = new BirthdayDialog(getActivity());
                birthdayDialog.show(new BirthdayDialog.DateSetListener() {
                    @Override
                    public void onDateSet(String date) {
                        perfectdataBirthday.setText(date);
                        birthday = date;
                        updateSaveButton();
                    }
                }, perfectdataBirthday.getText().toString());
                break;
            // gender values: 1 for men, 2 for women
            case R.id.perfectdata_men:
                selectGender(1);
                break;
            case R.id.perfectdata_women:
                selectGender(2);
                break;
            case R.id.perfectdata_save:
                // With a gender chosen, submitProfile runs only from the dialog's positive button,
                // and cancel just closes the dialog. Without a gender, the profile is submitted at
                // once.
                if( !TextUtils.isEmpty(gender)) {
                    ((BaseFragmentActivity) getContext()).getAlertDialog()
                            .setTitle("提示")
                            .setMessage("性别选中不能修改，请谨慎选择！")
                            .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            }).setPositiveButton(getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog diag) {
                                    submitProfile();
                                }
                            }
                    ).show();
                } else {
                    submitProfile();
                }
                break;
            case R.id.perfectdata_jump:
                // Skipping hands straight to the host without sending anything.
                navigator.onPageShow();
                break;
        }
    }

    public void submitProfile(){
        Map<String,String> params = new HashMap<>();
        // Keys are added only for filled values. For example, a nickname of two spaces, no
        // birthday and gender 2 sends just gender=2. A kept nickname is sent untrimmed.
        if( nickname != null &&  nickname.trim().length() > 0) {
            params.put("nickname", nickname);
        }
        if( !TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if( !TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        perfectPresenter.checkNewStatus(params);
    }

    public void selectGender(int type){
        // Stored as a string, so 1 becomes "1"; this is the value submitProfile sends.
        gender = "" + type;
        updateSaveButton();
        // Any type other than 1 highlights the women option.
        if(type == 1){
            perfectdataMen.setBackgroundResource(R.drawable.color_47bafe_3);
            perfectdataMen.setTextColor(DrawableUtils.getColor(getContext(),R.color.color_47bafe));
            perfectdataWomen.setBackgroundResource(R.drawable.color_e6e6e6_3);
            perfectdataWomen.setTextColor(DrawableUtils.getColor(getContext(),R.color.color_e6e6e6));
        } else {
            perfectdataMen.setBackgroundResource(R.drawable.color_e6e6e6_3);
            perfectdataMen.setTextColor(DrawableUtils.getColor(getContext(),R.color.color_e6e6e6));
            perfectdataWomen.setBackgroundResource(R.drawable.color_47bafe_3);
            perfectdataWomen.setTextColor(DrawableUtils.getColor(getContext(),R.color.color_47bafe));
        }
    }

    @Override
    public void onNewStatusResult(boolean success,String message) {
        // The host is told only when the activity is alive and the save succeeded. In every other
        // case, including success with a dead activity, the message is toasted.
        if( isActivityAlive() && success ) {
            navigator.onPageShow();
        } else {
            ToastUtil.show(message);
        }
    }

    @Override
    public void onResult(String path, String url) {
        // An upload starts only while the activity is alive; otherwise the chosen image is
        // dropped.
        if( isActivityAlive() ) {
            updatePresenter.uploadImage(path, url);
        }
    }

    public void updateSaveButton(){
        // Save stays disabled only while all four values are empty. One filled value, such as a
        // birthday alone, enables it.
        if( TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(nickname) && TextUtils.isEmpty(birthday) && TextUtils.isEmpty(gender)){
            perfectdataSave.setBackgroundResource(R.drawable.color_e6e6e6_3_solid);
            perfectdataSave.setEnabled(false);
        } else {
            perfectdataSave.setEnabled(true);
            perfectdataSave.setBackgroundResource(R.drawable.color_47bafe_3_solid);
        }
    }

    @Override
    public void onEvent(String dir, boolean success, String message) {
        // Results are ignored once the fragment is no longer alive. On success the image at dir is
        // shown; otherwise the message is toasted.
        if( ActivityChecker.isAlive(this) ) {
            if( success ) {
                imagePicker.showImage(dir);
            } else {
                ToastUtil.show(message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUpdateAvatar event) {
        String url = event.getUrl();
        // Only a URL that passes isValidUrl updates the avatar image and avatarUrl; any other URL
        // leaves both unchanged.
        if( StringUtils.isValidUrl(url)) {
            ImageLoader.load(perfectdataHead, url);
            avatarUrl = url;
            updateSaveButton();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initViews, so avatar events stop once the fragment is destroyed.
        EventBusManager.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker without checking the request code, leaving it to pick
        // out its own.
        imagePicker.onActivityResult(requestCode,resultCode,data);
    }
}
