/*
 * Shows and edits the signed-in member's profile. On each resume, bindMember copies the shared
 * POMember singleton into the views, and refreshVerifyFlags decodes that member's isNew bit mask
 * into genderFlags and into a prompt listing the fields still to complete. Taps arrive through
 * onClick, which opens another screen, a picker dialog, the image chooser or the Weibo
 * authorization flow. Edits go to the server through profileUpdater and return through onLoading,
 * onSuccess3 and onFailure2, which store the accepted value in POMember and refresh the flags.
 * Photo and avatar changes arrive as EventBus events; the photo grid shows at most four items and
 * sends the new id order after a drag.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.ui.ShowPhotosActivity;
import mobi.albemex.seeu.po.POSina;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUpdateAvatar;
import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POPhotos;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionSheet;
import unnamed.ActivityChecker;
import unnamed.AvatarUploadHelper;
import unnamed.BirthdayDialog;
import unnamed.DialogHelper;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.DeviceUtil;
import unnamed.EventCallback;
import unnamed.HttpClient2;
import unnamed.ImageLoader;
import unnamed.ImageUploadPresenter;
import unnamed.ListRequest;
import unnamed.Logger;
import unnamed.OneWheelDialog;
import unnamed.PhotoAdapter;
import unnamed.ResultCallback;
import unnamed.SpacingDecoration;
import unnamed.StateCallback;
import unnamed.StreamReader;
import unnamed.StringUtils;
import unnamed.SwipeCallback;
import unnamed.ToastUtil;
import unnamed.UploadHelper;
import unnamed.UserInfoFlagPresenter;
import unnamed.EventBus;

public class EditDataActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback, StateCallback, EventCallback, SwipeCallback.SwipeActionListener {

    @BindView(R.id.editdata_top_nickname)
    TextView editdataTopNickname;
    @BindView(R.id.edit_photos)
    RecyclerView editPhotos;
    @BindView(R.id.edit_nickname)
    TextView editNickname;
    @BindView(R.id.edit_nickname_lay)
    LinearLayout editNicknameLay;
    @BindView(R.id.edit_gander)
    TextView editGender;
    @BindView(R.id.edit_birthday)
    TextView editBirthday;
    @BindView(R.id.edit_birthday_lay)
    LinearLayout editBirthdayLay;
    @BindView(R.id.edit_professional)
    TextView editProfessional;
    @BindView(R.id.edit_professional_lay)
    LinearLayout editProfessionalLay;
    @BindView(R.id.edit_like_lay)
    LinearLayout editLikelLay;
    @BindView(R.id.edit_signature)
    TextView editSignature;
    @BindView(R.id.edit_signature_lay)
    LinearLayout editSignatureLay;
    @BindView(R.id.edit_like_text)
    TextView editLikeText;
    @BindView(R.id.edit_gander_text)
    TextView editGanderText;
    @BindView(R.id.edit_gander_lay)
    LinearLayout editGanderLay;
    @BindView(R.id.edit_fix_cancel)
    ImageView editFixCancel;
    @BindView(R.id.edit_fix_lay)
    RelativeLayout editFixLay;
    @BindView(R.id.edit_nickname_left)
    TextView editNicknameLeft;
    @BindView(R.id.edit_gander_text_left)
    TextView editGanderTextLeft;
    @BindView(R.id.edit_birthday_left)
    TextView editBirthdayLeft;
    @BindView(R.id.edit_fix_text)
    TextView editFixText;
    /**
     * Uploads the images that the media helper hands over through onResult.
     */
    ImageUploadPresenter presenter;
    /**
     * Created anew on each Weibo row tap; kept so that onActivityResult can pass the authorization
     * result back to it.
     */
    SsoHandler ssoHandler;
    @BindView(R.id.edit_sina)
    TextView editSina;
    @BindView(R.id.edit_sina_lay)
    LinearLayout editSinaLay;
    DialogHelper dialogHelper;
    UserInfoFlagPresenter profileUpdater;
    OneWheelDialog pickerHelper;
    UploadHelper uploadHelper;
    AvatarUploadHelper mediaHelper;
    @BindView(R.id.editdata_head_image_video_state)
    TextView editdataHeadImageVideoState;
    @BindView(R.id.editdata_head_image)
    SimpleDraweeView editdataHeadImage;
    @BindView(R.id.editdata_head)
    LinearLayout editdataHead;
    /**
     * Binary digits of isNew, most significant first, padded at the front to at least four
     * entries. Rebuilt by refreshVerifyFlags and null until its first run, so updateGenderView and
     * the gender click depend on that having happened.
     */
    List<Integer> genderFlags;
    /**
     * Created together with photoAdapter on the first updatePhotos call; later calls only attach
     * or detach it.
     */
    private ItemTouchHelper itemTouchHelper;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, EditDataActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.editdata_activity;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // Registration here is paired with the unregister in onDestroy, so the @Subscribe methods
        // receive events only during that span.
        EventBus.getDefault().register(this);
        initCommonWindow();
        initPresenters();
    }

    private void initPresenters() {
        dialogHelper = new DialogHelper(this);
        profileUpdater = new UserInfoFlagPresenter(this);
        pickerHelper = new OneWheelDialog(this);
        uploadHelper = new UploadHelper(this);
        // The media helper receives this activity twice: as its context and as the receiver of its
        // results.
        mediaHelper = new AvatarUploadHelper(this, this);
        presenter = new ImageUploadPresenter(this);
    }

    /**
     * Copies a member into the views. A null member is stored but leaves every view as it was.
     * refreshVerifyFlags must run before updateGenderView because it builds the genderFlags list
     * that updateGenderView reads.
     */
    private void bindMember(POMember member) {
        this.member = member;
        if (member == null) return;

        // The fix prompt starts visible for a new user unless the static
        // MeetApplication.isFlagThree was set by tapping the prompt (see onClick).
        if (member.isNewUser() && !MeetApplication.isFlagThree) {
            editFixLay.setVisibility(View.VISIBLE);
        } else {
            editFixLay.setVisibility(View.GONE);
        }
        updatePhotos(member);
        if (StringUtils.isNotEmpty(member.getProfileImg())) {
            // The avatar is loaded at a size of 70dp converted to pixels.
            ImageLoader.display(editdataHeadImage, ImageLoader.toUri(member.getProfileImg()), DeviceUtil.dpToPx(this, 70));
        }
        updateVideoState(member.getVideoVerifyStatus());
        if (StringUtils.isNotEmpty(member.getNickName())) {
            editNickname.setText(member.getNickName());
            editNickname.setSelected(true);
            editdataTopNickname.setText(member.getNickName());
        }
        editSignature.setText(member.getDescription());
        editSignature.setSelected(true);

        // Only the first like-tag is shown, and only the part of its name before the first comma;
        // for example, a name of "music,film" displays "music".
        if (member.getLike_tags() != null && member.getLike_tags().size() > 0) {
            POMember.Leaber tag = member.getLike_tags().get(0);
            String[] tagString = tag.getName().split(",");
            editLikeText.setText(tagString[0]);
        }

        if (StringUtils.isNotEmpty(member.getBirthday())) {
            editBirthday.setText(member.getBirthday());
        }
        // Joins every me-tag name with commas, then drops the trailing comma; for example, tags
        // "A" and "B" build "A,B," and display "A,B".
        if (member.getMe_tags() != null && member.getMe_tags().size() > 0) {
            String me_content = "";
            for (int i = 0; i < member.getMe_tags().size(); i++) {
                me_content += member.getMe_tags().get(i).getName() + ",";
            }
            editProfessional.setText(me_content.substring(0, me_content.length() - 1));
        }
        refreshVerifyFlags();
        updateGenderView(member.getGender());
        editSina.setText(member.getSinaVerifyInfo());
    }

    /**
     * Takes the gender code as its argument and does nothing while genderFlags is empty.
     */
    private void updateGenderView(int i) {
        if (genderFlags.size() != 0) {
            // Index 3 is the fourth padded digit; for isNew below 16, that is the value-1 bit. For
            // example, isNew 5 gives digits 0,1,0,1, so the change is still allowed. When it is
            // allowed, the hint is shown in the accent color and the gender text is left as it is.
            if (genderFlags.get(3) == 1) {
                editGanderText.setText("(性别仅支持修改一次)");
                editGanderText.setTextColor(DrawableUtils.getColor(this, R.color.color_ff5240));
            } else {
                editGanderText.setText("(不可修改)");
                editGanderText.setTextColor(DrawableUtils.getColor(this, R.color.color_bbbbbb));
                // When a change is no longer allowed, code 1 shows the male label, code 2 the
                // female label, and any other code an empty text.
                editGender.setText(i == 1 ? "男" : i == 2 ? "女" : "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ESavePhotos event) {
        // Delivered on the main thread. The list is stored in the singleton before the grid is
        // redrawn from it, and the cast requires the event to carry an ArrayList.
        List<POPhotos> photosList = event.getPhotos();
        if (photosList != null) {
            POMember.getInstance().setPhotos((ArrayList<POPhotos>) photosList);
            updatePhotos(POMember.getInstance());
        }
    }

    /**
     * Rebuilds the photo grid from the member's photos. On the first call it also creates the
     * adapter, the four-column layout and the drag helper. It then decides whether dragging is
     * enabled and replaces the adapter's items with at most four entries.
     */
    public synchronized void updatePhotos(POMember member) {
        int photosSize = 0;
        List<POPhotos> photosList = new ArrayList<>();
        if (member != null && member.getPhotos() != null && member.getPhotos().size() > 0) {
            photosList.addAll(member.getPhotos());
        }
        if (photosList != null) {
            photosSize = photosList.size();
        }

        if (photoAdapter == null) {
            int photoSpace = DisplayUtils.dp2px(this, 36);
            // Width handed to the adapter: the screen width minus 36dp of margins.
            int photoSize = (DeviceUtil.getScreenWidth(this) - photoSpace);
            photoAdapter = new PhotoAdapter(this, photosList, photoSize);
            GridLayoutManager mgr = new GridLayoutManager(this, 4);
            editPhotos.setLayoutManager(mgr);
            editPhotos.addItemDecoration(SpacingDecoration.create(DisplayUtils.dp2px(this, 1), 0, 4));
            itemTouchHelper = new ItemTouchHelper(new SwipeCallback(this));
            editPhotos.setAdapter(photoAdapter);
        }

        // Dragging is enabled only with at least four photos and when the adapter's current last
        // item is not the placeholder. That item is still the previous content here, because the
        // adapter is refilled only at the end of this method.
        if (photosSize < 4) {
            itemTouchHelper.attachToRecyclerView(null);
        } else if (!photoAdapter.getPhoto(photoAdapter.getPhotos().size() - 1).isPlaceholder) {
            itemTouchHelper.attachToRecyclerView(editPhotos);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }

        List<POPhotos> photosListt = new ArrayList<>();
        if (photosList != null && photosList.size() > 0) {
            photosListt.addAll(photosList);
        }

        // With fewer than four photos, one placeholder is appended unless the last item already is
        // one; for example, 2 photos become 3 items. More than four are cut to the first four, so
        // 6 photos show 4.
        if (photosListt.size() < 4) {
            if (photosListt.size() == 0 || !photosListt.get(photosListt.size() - 1).isPlaceholder) {
                photosListt.add(new POPhotos(true));
            }
        } else if (photosListt.size() > 4) {
            photosListt = photosListt.subList(0, 4);
        }

        // Clears the adapter and refills it, so each call fully replaces the grid rather than
        // merging.
        photoAdapter.clearPhotos();
        photoAdapter.addPhotos(photosListt);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.editdata));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the Weibo handler and the media helper see every result; each is expected to act
        // only on its own request codes.
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        mediaHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 16 resumes taking a photo and code 32 resumes picking from the album, but only if
        // the first requested permission was granted.
        if (requestCode == 16 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mediaHelper.takePhoto();
        }
        if (requestCode == 32 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mediaHelper.pickFromAlbum();
        }
    }


    @Override
    public void onLoading(boolean isSuccess, String errorMessage) {
        // Results can arrive after the activity has gone; the views are not touched then.
        if (!isContextAlive()) return;
        // On success, the birthday currently shown, which the picker set before sending, is
        // treated as accepted and stored through POMember.loginModify, and the completion flags
        // are recomputed.
        if (isSuccess) {
            POMember member = new POMember();
            member.setBirthday(editBirthday.getText().toString());
            POMember.loginModify(member);
            refreshVerifyFlags();
        } else {
            ToastUtil.show(errorMessage);
        }
    }

    @Override
    public void onSuccess3(boolean isSuccess, String errorMessage) {
        if (!isContextAlive()) return;
        if (isSuccess) {
            // The stored gender is read back from the label that showGenderDialog set: the male
            // label gives 1 and anything else gives 2.
            POMember.fixGender(editGender.getText().toString().equals("男") ? 1 : 2);
            refreshVerifyFlags();
            updateGenderView(POMember.getInstance().getGender());
        } else {
            // Re-enables the row that showGenderDialog disabled, so the user can try again after a
            // failure.
            editGanderLay.setEnabled(true);
            ToastUtil.show(errorMessage);
        }
    }

    @Override
    public void onFailure2(boolean isSuccess, String errorMessage) {
        if (!isContextAlive()) return;
        // On success, stores the verified reason that sinaInfoHandler kept in sinaInfo and shows
        // it; nothing changes if sinaInfo is null.
        if (isSuccess) {
            if (sinaInfo != null) {
                POMember.fixSinaVerify(sinaInfo.getVerified_reason());
                editSina.setText(sinaInfo.getVerified_reason());
                ToastUtil.show("认证成功");
            }
        } else {
            ToastUtil.show("上传认证信息失败！");
        }
    }

    /**
     * Receives the Weibo authorization result. On success it fetches the user's profile and hands
     * it to sinaInfoHandler; cancel and failure only show a toast.
     */
    class SinaAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            // The profile request runs on its own thread because Android does not allow network
            // access on the main thread. The parsed result is passed to the main thread through
            // the Handler instead of touching views here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    try {
                        // The profile request carries the token and uid from the authorization
                        // result as query parameters.
                        String url = "https://api.weibo.com/2/users/show.json?access_token=" +
                                oauth2AccessToken.getToken() + "&uid=" +
                                oauth2AccessToken.getUid();
                        inputStream = HttpClient2.create(ListRequest.sslParams).get(url);

                        byte[] data = new StreamReader().read(inputStream);
                        String str = new String(data, "UTF-8");

                        Type type = new TypeToken<POSina>() {
                        }.getType();
                        POSina info = new Gson().fromJson(str, type);
                        Message msg = new Message();
                        // what = 1 is the only case sinaInfoHandler handles; the parsed object
                        // travels in the bundle under "data".
                        msg.what = 1;
                        Bundle b = new Bundle();
                        b.putSerializable("data", info);
                        msg.setData(b);
                        sinaInfoHandler.sendMessage(msg);
                    } catch (Exception e) {
                        Logger.error(e);
                    } finally {
                        // The stream is closed on every path, including parse failures, which are
                        // only logged.
                        if (inputStream != null)
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
            }).start();


        }

        @Override
        public void cancel() {
            ToastUtil.show(getString(R.string.cancel));
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            ToastUtil.show("认证失败");
        }
    }

    /**
     * Created as a field while the activity is constructed, so the no-argument Handler uses the
     * main looper and handleMessage runs on the UI thread.
     */
    Handler sinaInfoHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle b = msg.getData();
                    sinaInfo = (POSina) b.getSerializable("data");
                    if (sinaInfo != null) {
                        // Without a verified reason, nothing is sent. Otherwise the reason is
                        // submitted under "sina_verify_info", and onFailure2 later receives the
                        // outcome.
                        if (StringUtils.isEmpty(sinaInfo.getVerified_reason())) {
                            ToastUtil.show("您还没有身份认证信息");
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("sina_verify_info", sinaInfo.getVerified_reason());
                        profileUpdater.submitUserInfoWithFlag(params, 8);
                    }
                    break;
            }
        }
    };

    /**
     * Last member passed to bindMember.
     */
    POMember member;
    /**
     * Set by sinaInfoHandler and read by onFailure2 when the server confirms the submission.
     */
    POSina sinaInfo;
    /**
     * Null until the first updatePhotos call creates it.
     */
    PhotoAdapter photoAdapter;

    @Override
    public void onEvent(String token, boolean isSuccess, String errorMessage) {
        // On success, the returned token is passed to the media helper to show the image; on
        // failure, the error message is shown.
        if (ActivityChecker.isAlive(this)) {
            if (isSuccess) {
                mediaHelper.showImage(token);
            } else {
                ToastUtil.show(errorMessage);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds from the singleton on every resume, so changes made on the nickname, tag and
        // photo screens appear on return. The page timing started here ends in onPause.
        bindMember(POMember.getInstance());
        TCAgent.onPageStart(this, POTalkingData.editPage);
    }

    @OnClick({R.id.edit_fix_lay, R.id.editdata_head, R.id.edit_nickname_lay, R.id.edit_gander_lay, R.id.edit_birthday_lay, R.id.edit_professional_lay, R.id.edit_like_lay, R.id.edit_signature_lay, R.id.edit_sina_lay})
    @Override
    public void onClick(View v) {
        // Dispatches by view id for the rows wired in the binder; every row of the binder must
        // have a case here to do anything.
        switch (v.getId()) {
            case R.id.edit_fix_lay:
                // Hides the fix prompt and sets the static flag that bindMember checks, so the
                // prompt stays hidden for the rest of the process.
                editFixLay.setVisibility(View.GONE);
                MeetApplication.isFlagThree = true;
                break;
            case R.id.editdata_head://修改头像
                pickHeadImage();
                break;
            case R.id.edit_nickname_lay://修改昵称
                startActivity(EditDataNextActivity.createIntent(this, "昵称", editNickname.getText().toString()));
                break;
            case R.id.edit_gander_lay://修改性别
                // The gender dialog opens only while the change-allowed bit is set (see
                // updateGenderView); otherwise the tap does nothing.
                if (genderFlags.size() != 0 && genderFlags.get(3) == 1) {
                    showGenderDialog();
                }
                break;
            case R.id.edit_birthday_lay://修改生日
                BirthdayDialog dialog = new BirthdayDialog(this);
                // The picker starts from the shown birthday. The chosen date is put on screen
                // first, so onLoading can read it back when the server accepts it.
                dialog.show(new BirthdayDialog.DateSetListener() {
                    @Override
                    public void onDateSet(String birthday) {
                        editBirthday.setText(birthday);
                        Map<String, String> params = new HashMap<>();
                        params.put("birthday", editBirthday.getText().toString());
                        profileUpdater.submitUserInfoWithFlag(params, 2);
                    }
                }, editBirthday.getText().toString());
                break;
            case R.id.edit_professional_lay://职业
                startActivity(LeaberActivity.createIntent(this, 0));
                break;
            case R.id.edit_like_lay://喜好
                startActivity(LeaberActivity.createIntent(this, 3));
                break;
            case R.id.edit_signature_lay://个性签名
                startActivity(EditDataNextActivity.createIntent(this, "个性签名", editSignature.getText().toString()));
                break;
            case R.id.edit_sina_lay:
                // Stored in a field because the authorization result comes back through
                // onActivityResult.
                ssoHandler = new SsoHandler(this);
                ssoHandler.authorize(new SinaAuthListener());
                break;
        }
    }

    /**
     * Each choice submits its gender code (1 or 2) and shows the matching label before the server
     * answers. onSuccess3 reads that label back, and the row stays disabled until the reply comes.
     */
    public void showGenderDialog() {
        new ActionSheet(this)
                .build().addItem("男", ActionSheet.ItemColor.blue, new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Map<String, String> params = new HashMap<>();
                params.put("gender", "1");
                profileUpdater.submitUserInfoWithFlag(params, 4);
                editGanderLay.setEnabled(false);
                editGender.setText("男");
            }
        }).addItem("女", ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Map<String, String> params = new HashMap<>();
                params.put("gender", "2");
                profileUpdater.submitUserInfoWithFlag(params, 4);
                editGanderLay.setEnabled(false);
                editGender.setText("女");
            }
        }).setTitle("性别只能修改一次，请谨慎选择！").show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUpdateAvatar event) {
        // Loads the new avatar and recomputes the flags, since the avatar bit of isNew may have
        // changed.
        String imageUrl = event.getUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageLoader.load(editdataHeadImage, imageUrl);
            refreshVerifyFlags();
            // A state of 2 (shown as verified) drops back to 1 with the new image stored. Then an
            // EUploadAuthRep of type 0 is posted, which the subscriber below handles by showing
            // state 1.
            if (POMember.getInstance().getVideoVerifyStatus() == 2) {
                POMember.getInstance().fixVideoState(1);
                POMember.getInstance().loginProfileImg(imageUrl);
                new EUploadAuthRep(0, true).sendEvent();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUploadAuthRep event) {
        // Only a successful type-0 event changes anything; the state is written to the singleton
        // before the label.
        if (event != null && isContextAlive()) {
            if (event.isSuccess() && event.getType() == 0) {
                POMember.getInstance().fixVideoState(1);
                updateVideoState(1);
            }
        }
    }

    /**
     * Maps states 0 to 3 to their labels; any other value leaves the current text unchanged.
     */
    public void updateVideoState(int state) {
        switch (state) {
            case 0:
                editdataHeadImageVideoState.setText("未认证");
                break;
            case 1:
                editdataHeadImageVideoState.setText("审核中");
                break;
            case 2:
                editdataHeadImageVideoState.setText("已认证");
                break;
            case 3:
                editdataHeadImageVideoState.setText("审核失败");
                break;
        }
    }

    private void pickHeadImage() {
        // Uses request code 128 here, while the photo grid uses 256.
        mediaHelper.showChooser(128, true);
    }

    /**
     * Recomputes the completion state from POMember's isNew bit mask. It rebuilds genderFlags,
     * removes the left icon of the nickname, birthday and gender rows whose bit is clear, and
     * shows or hides the fix prompt with the list of fields whose bits are set.
     */
    public void refreshVerifyFlags() {
        int genderFlag ;
        int birdFlag;
        int headImagFlag;
        int nickNameFlag;
        boolean flags = false;
        genderFlags = new ArrayList<>();
        // Example: isNew 5 gives "101", so the loop adds 1,0,1 and the next loop pads one 0 at the
        // front to give 0,1,0,1.
        String bin = Integer.toBinaryString(POMember.getInstance().getIsNew());
        for (int i = 0; i < bin.length(); i++) {
            genderFlags.add(Integer.parseInt(bin.substring(i, i + 1)));
        }
        for (int i = 0; i < 4 - bin.length(); i++) {
            genderFlags.add(0, 0);
        }

        // The prompt visibility below depends on whether this whole value is 0, and each row flag
        // is one bit of it.
        int flagNum = POMember.getInstance().getIsNew();

        // isNew 各位: 1 性别, 2 生日, 4 昵称, 8 头像
        flags = (flagNum | 0) == 0;
        genderFlag = (flagNum & 1) > 0 ? 1 : 0;
        birdFlag = (flagNum & 2) > 0 ? 1 : 0;
        nickNameFlag = (flagNum & 4) > 0 ? 1 : 0;
        headImagFlag = (flagNum & 8) > 0 ? 1 : 0;
        // A clear bit means that field needs no attention, so its row loses the left icon.
        if (nickNameFlag == 0) {
            editNicknameLeft.setCompoundDrawables(null, null, null, null);
        }
        if (birdFlag == 0) {
            editBirthdayLeft.setCompoundDrawables(null, null, null, null);
        }
        if (genderFlag == 0) {
            editGanderTextLeft.setCompoundDrawables(null, null, null, null);
        }
        if (flags) {
            editFixLay.setVisibility(View.GONE);
        } else {
            editFixLay.setVisibility(View.VISIBLE);
            if (headImagFlag == 0 || nickNameFlag == 0 || birdFlag == 0 || genderFlag == 0) {
                // Lists the set bits joined by "、" and drops the trailing one. For example, isNew
                // 5 gives "昵称、性别、", and the prompt reads "请完善昵称、性别".
                String fixText = "";
                if (headImagFlag != 0) {
                    fixText += "头像、";
                }
                if (nickNameFlag != 0) {
                    fixText += "昵称、";
                }
                if (birdFlag != 0) {
                    fixText += "生日、";
                }
                if (genderFlag != 0) {
                    fixText += "性别、";
                }
                fixText = fixText.substring(0, fixText.length() - 1);
                editFixText.setText("请完善" + fixText);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity through the generated
        // binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume started.
        TCAgent.onPageEnd(this, POTalkingData.editPage);
    }

    @Override
    public void onItemClick(int pos, View v) {
        // A placeholder tap opens the chooser. A real photo opens the viewer on the
        // non-placeholder photos at the same position; positions line up because updatePhotos only
        // appends the placeholder at the end.
        if (photoAdapter.getPhoto(pos).isPlaceholder) {
            mediaHelper.showChooser(256, true);
        } else {
            ArrayList<POPhotos> nophotos = new ArrayList<>();
            for (POPhotos photos : photoAdapter.getPhotos()) {
                if (!photos.isPlaceholder) {
                    nophotos.add(photos);
                }
            }
            ShowPhotosActivity.start(this, nophotos, pos, true);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the dragged item by swapping one step at a time; for example, moving from 3 to 1
        // swaps (3,2) and then (2,1), so the items in between shift by one.
        synchronized (this) {
            if (fromPosition > toPosition) {
                for (int i = 0; i < fromPosition - toPosition; i++) {
                    Collections.swap(photoAdapter.getPhotos(), fromPosition - i, fromPosition - i - 1);
                }
            }
            if (fromPosition < toPosition) {
                for (int i = 0; i < toPosition - fromPosition; i++) {
                    Collections.swap(photoAdapter.getPhotos(), fromPosition + i, fromPosition + i + 1);
                }
            }
            photoAdapter.notifyItemMoved(fromPosition, toPosition);

            // Leaves only the drop position marked as selected.
            photoAdapter.selectedPositions.clear();
            photoAdapter.selectedPositions.put(toPosition, toPosition);
            photoAdapter.setPhotos(photoAdapter.getPhotos());

            // Sends every adapter item's id in the new order as a comma-joined string, for example
            // "7,3,9,5", together with a fixed sorts value.
            String ids = "";
            for (int i = 0; i < photoAdapter.getPhotos().size(); i++) {
                ids += photoAdapter.getPhotos().get(i).getId() + ",";
            }
            if (StringUtils.isNotEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("pids", ids);
            params.put("sorts", "4,3,2,1");
            profileUpdater.requestData(params);
        }
    }

    @Override
    public void onResult(String path, String filename) {
        // Uploads the chosen file only while the activity is alive.
        if (isContextAlive()) {
            presenter.uploadImage(path, filename);
        }
    }
}
