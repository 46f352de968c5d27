/*
 * A screen for editing a captured photo or video before it is published: it handles the caption, a
 * price, optional background music, a visibility choice, saving to the album and a draft, and
 * publishing. initViews reads the creation arguments and uses them to choose the price ceiling and
 * whether the save row shows, then attaches the listeners; it reads the bound view fields, so
 * binding must happen first. Shared state is carried in fields. currentPath starts as the given
 * file and is replaced by the muxed file at publish when a music mix succeeded. price changes only
 * when savePrice accepts the input. maxPrice bounds both the typed price and the press-and-hold
 * stepper. The stepper threads and the touch handler coordinate through the pressing flag, and
 * priceHandler applies each step on its own thread.
 */
package mobi.albemex.seeu.recorder.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.recorder.service.MusicService;
import mobi.albemex.seeu.util.MyFlowLayout;

import tv.privonex.base.ui.BaseFragment;

import unnamed.BasePopup;
import unnamed.DelayRunner;
import unnamed.DensityUtil;
import unnamed.FileDirUtil;
import unnamed.Logger;
import unnamed.MusicPopup;
import unnamed.PricePopup;
import unnamed.ResCompat;
import unnamed.ScreenUtil;
import unnamed.ThrottledClickListener;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.VideoAudioMuxer;
import unnamed.ViewAnimUtil;
import unnamed.WorksPublisher;

public class EditFragment extends BaseFragment {

    private Callback listener;
    private String path;
    /**
     * Read from the "type" argument: cache saves as an image when this is 0 and as a video
     * otherwise, and the value 1 together with receivers loads snapImagePath.
     */
    private int mediaType;
    private int replayPrice;
    /**
     * A non-empty value switches the screen to receivers mode, which raises the price cap to 5000,
     * hides the save row and, for media type 1, reads the snapshot path.
     */
    private String receiversId;
    public interface Callback {
    }

    /**
     * Packs the arguments under the keys initViews reads back; snapImagePath is always stored but
     * is only read for media type 1 with receivers.
     */
    public static EditFragment newInstance(int mediaType, String path, String parentId, int replayPrice, String receiversId, String snapImagePath) {
        Bundle args = new Bundle();
        EditFragment fragment = new EditFragment();
        args.putInt("type", mediaType);
        args.putString("path", path);
        args.putString("parentID", parentId);
        args.putInt("replayPrice", replayPrice);
        args.putString("receiversID", receiversId);
        args.putString("snapImagePath", snapImagePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decides the receivers mode used by initViews for the price cap and the snapshot path.
     */
    private boolean hasReceivers() {
        return StringUtil.isNotEmpty(receiversId);
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.edit_source_fragment);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initViews() {
        mediaType = getArguments().getInt("type");
        path = getArguments().getString("path");
        parentId = getArguments().getString("parentID");
        replayPrice = getArguments().getInt("replayPrice");
        receiversId = getArguments().getString("receiversID");
        // In every other case snapImagePath stays null, and cache and publish pass that null on.
        if (mediaType == 1) {
            if (hasReceivers()) {
                snapImagePath = getArguments().getString("snapImagePath");
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the save row shows whenever no
        // receivers were passed.
        if (TextUtils.isEmpty(receiversId)) {
            mRLSave.setVisibility(View.VISIBLE);
        } else {
            mRLSave.setVisibility(View.GONE);
        }
        // Pixel sizes converted once from dp and reused for every title chip that showTitles
        // builds.
        margin = ScreenUtil.dpToPx(5, getContext());
        padding = ScreenUtil.dpToPx(10, getContext());
        readScreenSize();
        // Any touch that starts on the root hides the keyboard; returning false leaves the event
        // to the root's normal handling.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftKeyboard();
                }
                return false;
            }
        });
        // Both publish controls go through ThrottledClickListener, so a fast double tap does not
        // start publish() twice.
        btnPublish.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                publish();
            }
        });
        edit_setting_edit_publish_imageview.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                publish();
            }
        });
        edit_setting_security_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecurity(edit_setting_security_private);
            }
        });
        edit_setting_security_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecurity(edit_setting_security_friend);
            }
        });
        edit_setting_security_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecurity(edit_setting_security_public);
            }
        });
        mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecurityLayout();
            }
        });
        // For example, receivers mode gives maxPrice 5000 with 20dp price text, and the normal
        // mode gives maxPrice 50 with 40dp text.
        if (hasReceivers()) {
            maxPrice = 5000;
            priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            maxPrice = 50;
        }
        // publishWithText may later overwrite this with the path of the muxed video.
        currentPath = path;
        // The scanner is connected only from the catch blocks of the two album-save methods;
        // scanClient then scans currentPath.
        scanner = new MediaScannerConnection(activity, scanClient);
        addPriceWatcher();
        minusPrice.setOnTouchListener(priceTouchListener);
        addPrice.setOnTouchListener(priceTouchListener);
        initTitleList();

        // Keeps the character-count hint in step with the caption.
        editText.addTextChangedListener(new CountTextWatcher(editText));
    }

    /**
     * Guard flag that CountTextWatcher sets around each hint update so the watcher does not run
     * its update again while one is in progress.
     */
    boolean updatingText;

    /**
     * For example, 7 characters show "7" in the first view, make the middle view visible and set
     * the end view to "20"; 0 characters hide the first two views and show the longer hint
     * instead.
     */
    private void updateTextCountHint(int totalCount) {
        if (totalCount == 0) {
            //文案为空，隐藏
            hideTextCountHint();
        } else {
            textCountHintPre.setVisibility(View.VISIBLE);
            textCountHintPre.setText(totalCount + "");
            textCountHintMiddle.setVisibility(View.VISIBLE);
            textCountHintEnd.setText("20");
        }
    }

    private void hideTextCountHint() {
        textCountHintPre.setVisibility(View.GONE);
        textCountHintMiddle.setVisibility(View.GONE);
        textCountHintEnd.setText("20字以内");
    }

    /**
     * 读取屏幕高度和宽度
     */
    private void readScreenSize() {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @BindView(R.id.edit_layout)
    RelativeLayout editLay;
    @BindView(R.id.edit_title_layout)
    LinearLayout editTitleLay;
    @BindView(R.id.text_listview)
    LinearLayout textListview;
    @BindView(R.id.edit_list_title_lay)
    RelativeLayout editListTitleLay;

    @BindView(R.id.add_content_lay)
    RelativeLayout addContentLay;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.selectPrice)
    ImageView selectPrice;
    @BindView(R.id.btn_publish)
    ImageView btnPublish;
    int margin;
    int padding;
    int titleHeight;
    int maxPrice;

    /**
     * Title chips and their header show only when the list has at least one entry, and at first no
     * chip is highlighted (position -1).
     */
    private void initTitleList() {
        titleHeight = DensityUtil.dpToPx(getContext(), 100);
        List<String> titles = getTitleList2();
        if (titles != null && titles.size() > 0) {
            editListTitleLay.setVisibility(View.VISIBLE);
            textListview.setVisibility(View.VISIBLE);
            showTitles(titles, -1);
        } else {
            editListTitleLay.setVisibility(View.GONE);
            textListview.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole chip row on every call: it clears textListview, then adds a new flow
     * layout holding one TextView per title. The chip at pos gets the highlight colour and
     * background, and pos -1 highlights none. Tapping a chip copies its title into the caption,
     * moves the cursor to the end and redraws the row with that chip highlighted.
     */
    public void showTitles(final List<String> titles, int pos) {
        textListview.removeAllViews();
        MyFlowLayout flowLayout = new MyFlowLayout(getContext());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            textView.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(40, getContext()));
            params.setMargins(margin, margin, margin, margin);
            textView.setLayoutParams(params);
            // Keeps a long title narrower than the screen width, less 20 px.
            textView.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) - 20);
            textView.setGravity(Gravity.CENTER);
            if (pos == i) {
                textView.setTextColor(ResCompat.getColor(getContext(), R.color.color_fe2176));
                textView.setBackgroundResource(R.drawable.leaber_e);
            } else {
                textView.setTextColor(ResCompat.getColor(getContext(), R.color.white));
                textView.setBackgroundResource(R.drawable.leaber_g);
            }
            textView.setPadding(padding, 0, padding, 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText(titles.get(position));
                    editText.setSelection(editText.getText().toString().length());
                    showTitles(titles, position);
                }
            });
            flowLayout.addView(textView);
        }
        textListview.addView(flowLayout);
    }

    /**
     * Falls back to six built-in captions only when POConfig returns null; a non-null empty list
     * is returned as is, and initTitleList then hides the chip area.
     */
    private List<String> getTitleList2() {
        List<String> titles;
        if (POConfig.getInstance().getTitleList() == null) {
            titles = new ArrayList<>();
            titles.add("你会喜欢我吗");
            titles.add("今天心情好好～");
            titles.add("来一起嗨～");
            titles.add("我醉了醉了");
            titles.add("我美了美了");
            titles.add("听说这里有土豪的味道");
        } else {
            titles = POConfig.getInstance().getTitleList();
        }
        return titles;
    }

    /**
     * Normalises the price text on every change. setText fires this watcher again with the new
     * text, so each correction is checked once more.
     */
    private void addPriceWatcher() {
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();

                // Drops a leading zero by keeping only the second character: "05" becomes "5", and
                // "012" becomes "1".
                if (input.startsWith("0") && input.length() > 1) {
                    priceEdit.setText(input.substring(1, 2));
                }

                if (StringUtil.isNotEmpty(input)) {
                    // Input longer than 9 digits, such as "99999999999", is clamped without
                    // parsing. Only the input type of the field limits what can be typed here.
                    if (input.length() > 9 || Integer.parseInt(input) > maxPrice) {
                        // With maxPrice 50, typing "75" resets the field to "50".
                        priceEdit.setText("" + maxPrice);
                    }
                }
                // The cursor is moved to the end after every change, including the corrections
                // above.
                priceEdit.setSelection(priceEdit.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Restarts the selectPrice background animation when its background is an AnimationDrawable.
     */
    @Override
    public void onResume() {
        super.onResume();
        startSelectAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeSelectAnimation();
    }

    /**
     * Both title buttons only close the keyboard.
     */
    @OnClick({R.id.edit_list_title_ok, R.id.edit_list_title_back})
    protected void success() {
        hideSoftKeyboard();
    }

    /**
     * On the first tap, while the edit layer is hidden, it shows the content and edit layers,
     * hides the price panel and opens the keyboard. On later taps, unless text editing is active,
     * it moves the cursor to the end and reopens the keyboard after a 200 ms delay.
     */
    @OnClick(R.id.add_text)
    protected void addText() {
        TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_text);
        if (editLay.getVisibility() != View.VISIBLE) {
            getResources().getDisplayMetrics();
            addContentLay.setVisibility(View.VISIBLE);
            editLay.setVisibility(View.VISIBLE);
            editPriceLayout.setVisibility(View.GONE);
            showKeyboard(editText);
        } else {
            if (!inTextEditing) {
                Editable text = editText.getText();
                Selection.setSelection(text, text.length());
                new DelayRunner().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(editText);
                    }
                }, 200);
            }
        }
    }

    /**
     * The field is made focusable, including in touch mode, before requestFocus so that it can
     * take the focus the keyboard types into.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @OnClick(R.id.top_edit_set_back)
    protected void back() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The album save depends on mediaType: 0 saves an image and any other value saves a video.
     * Both save methods catch their own errors, so the draft is stored even when the album save
     * fails.
     */
    @OnClick(R.id.save)
    protected void cache() {
        TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_save);
        // The draft uses the current caption and the last accepted price, which is 0 if savePrice
        // never accepted a value.
        if (mediaType == 0) {
            saveImageToAlbum();
        } else {
            saveVideoToAlbum();
        }
        String text = editText.getText().toString();
        POWorksList po = new POWorksList(text, null,
                "0", "", price, mediaType, currentPath, snapImagePath, "", 0);
        WorksPublisher.saveDraft(po);
    }

    /**
     * Publishes only when a file exists at currentPath; otherwise it shows a toast and nothing is
     * sent.
     */
    protected void publish() {
        File workFile = new File(currentPath);
        if (workFile != null && workFile.exists()) {
            String text = editText.getText().toString();
            publishWithText(text);
        } else {
            //文件不存在
            ToastUtil.show(R.string.file_not_exist);
        }
    }

    /**
     * The path switch persists, so after a successful mix, later publish or cache calls also use
     * the muxed file.
     */
    private void publishWithText(String text) {
        Logger.log(TAG, " mCurrentPath : " + currentPath);
        Logger.log(TAG, " outPutVideoStr : " + outPutVideoStr + " , isAddMusic : " + isAddMusic);
        if (isAddMusic && !TextUtils.isEmpty(outPutVideoStr)) {
            currentPath = outPutVideoStr;
        }
        WorksPublisher.publish(activity, currentPath, snapImagePath,
                price,
                this.receiversId,
                text,
                mediaType);
        // Navigation starts right after WorksPublisher.publish returns.
        navigateAfterPublish();
    }

    /**
     * The "fromActName" extra on the host activity's intent names the activity class to return to.
     * Without it, or when Class.forName throws for the name, HomePageActivity is used. CLEAR_TOP
     * together with SINGLE_TOP brings an existing instance of that activity forward and removes
     * the activities above it.
     */
    private void navigateAfterPublish() {
        String forwardName = activity.getIntent().getStringExtra("fromActName");
        Intent intent = new Intent();
        try {
            if (StringUtil.isNotEmpty(forwardName)) {
                intent.setClass(activity, Class.forName(forwardName));
            } else {
                intent.setClass(activity, HomePageActivity.class);
            }
        } catch (Exception e) {
            intent.setClass(activity, HomePageActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Stops any music preview once the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        MusicService.requestStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set while a caption is being edited in place; addText skips its refocus step while this is
     * true.
     */
    private boolean inTextEditing;
    private String snapImagePath;

    /**
     * Has effect only while the price panel is hidden: it swaps the main layer for the edit layer
     * and shows the title chips.
     */
    public void enterTextEditing(int x, int y) {
        inTextEditing = true;
        if (editPriceLayout.getVisibility() != View.VISIBLE) {
            mainLay.setVisibility(View.GONE);
            editLay.setVisibility(View.VISIBLE);
            int realY = y - DensityUtil.dpToPx(getContext(), 72);
            Logger.log("jdoe", "checkTextLocation,Y:" + realY);
            editTitleLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the main layer. A caption that is empty or only whitespace hides the whole edit
     * layer; otherwise only the title chips are hidden.
     */
    public void exitTextEditing() {
        inTextEditing = false;
        if (editPriceLayout.getVisibility() != View.VISIBLE) {
            mainLay.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                editLay.setVisibility(View.GONE);
            } else {
                editTitleLay.setVisibility(View.GONE);
            }
        }
    }

    private int screenHeight;
    private int screenWidth;
    private final String TAG = "EditFragment";
    private String outPutVideoStr = "";

    /**
     * 保存视频到相册
     * 已经保存的不再保存，根据视频路径进行判断
     */
    public void saveVideoToAlbum() {
        if (activity != null) {
            try {
                File mCurrentFile = new File(currentPath);
                String name = mCurrentFile.getName();
                ContentResolver mContentResolver = activity.getContentResolver();
                Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.VideoColumns.DATA + "=?",
                        new String[]{currentPath}, null);
                // moveToFirst is true when at least one row matches, meaning this path is already
                // in the media store.
                boolean isSave = cursor.moveToFirst();
                cursor.close();
                if (isSave) {
                    Logger.log("jdoe", "已经保存过啦");
                    ToastUtil.show("视频已保存到相册");
                } else {

                    // A file name with no dot makes lastIndexOf return -1, so substring throws and
                    // control goes to the catch block.
                    String mCurrentFileStr = name.substring(0, name.lastIndexOf("."));
                    Logger.log("jdoe", "保存的视频名称：name:::" + mCurrentFileStr);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.VideoColumns.DATA, currentPath);
                    values.put(MediaStore.Video.VideoColumns.TITLE, mCurrentFileStr + System.currentTimeMillis());//名称
                    values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.VideoColumns.SIZE, mCurrentFile.length());
                    values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, mCurrentFileStr);
                    mContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    MediaScannerConnection.scanFile(activity, new String[]{currentPath}, null, null);//注册媒体库
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(mCurrentFile)));//添加成功之后注册广播
                    ToastUtil.show("视频已保存到相册");
                }
            } catch (Exception e) {
                Logger.error(e);
                e.printStackTrace();
                // On any failure it falls back to connecting the scanner, whose client scans
                // currentPath once connected.
                scanner.connect();
            }
        }
    }

    /**
     * insertImage adds the file at currentPath to the media store, titled with the current
     * milliseconds; any exception falls back to the scanner connection.
     */
    public void saveImageToAlbum() {
        if (activity != null) {
            try {
                ContentResolver cr = activity.getContentResolver();
                MediaStore.Images.Media.insertImage(cr, currentPath, String.valueOf(System.currentTimeMillis()), null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentPath))));
                ToastUtil.show("图片已保存到相册");
            } catch (Exception e) {
                Logger.error(e);
                scanner.connect();
                e.printStackTrace();
            }
        }
    }

    MediaScannerConnection scanner;
    /**
     * Once connected it scans currentPath, and it disconnects only when the completed path equals
     * currentPath.
     */
    private MediaScannerConnection.MediaScannerConnectionClient scanClient = new MediaScannerConnection.MediaScannerConnectionClient() {

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(currentPath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (path.equals(currentPath)) {
                scanner.disconnect();
            }
        }
    };
    @BindView(R.id.priceEdit)
    EditText priceEdit;
    @BindView(R.id.minusPrice)
    ImageView minusPrice;
    @BindView(R.id.addPrice)
    ImageView addPrice;
    @BindView(R.id.price_save)
    Button priceSave;
    @BindView(R.id.price_rang)
    TextView priceRang;
    @BindView(R.id.textCountHintPre)
    TextView textCountHintPre;
    @BindView(R.id.textCountHintMiddle)
    TextView textCountHintMiddle;
    @BindView(R.id.textCountHintEnd)
    TextView textCountHintEnd;
    @BindView(R.id.rl_save)
    RelativeLayout mRLSave;
    @BindView(R.id.top_edit_set_back)
    ImageView top_edit_set_back;
    @BindView(R.id.top_edit_set_money)
    ImageView top_edit_set_money;
    @BindView(R.id.top_edit_set_bgmusic)
    ImageView top_edit_set_bgmusic;
    @BindView(R.id.top_set_security)
    ImageView top_set_security;
    @BindView(R.id.edit_setting_security_parent_layout)
    LinearLayout edit_setting_security_parent_layout;
    @BindView(R.id.edit_setting_security_public)
    TextView edit_setting_security_public;
    @BindView(R.id.edit_setting_security_friend)
    TextView edit_setting_security_friend;
    @BindView(R.id.edit_setting_security_private)
    TextView edit_setting_security_private;
    @BindView(R.id.edit_setting_edit_publish_imageview)
    ImageView edit_setting_edit_publish_imageview;
    @BindView(R.id.mainLay)
    RelativeLayout mainLay;
    @BindView(R.id.edit_price_layout)
    RelativeLayout editPriceLayout;
    /**
     * Set only by savePrice and passed unchanged to cache and publish.
     */
    int price;
    /**
     * Each button tap replaces these with a newly created popup.
     */
    MusicPopup bgMusicPopup;
    PricePopup moneyPopup;
    private String currentPath;

    private String parentId;//该视频的父视频id

    /**
     * Accepts prices from 0 to maxPrice inclusive. With maxPrice 50, "30" sets price to 30, and
     * empty text reads as 0 and is also accepted. The edit layer comes back only when the caption
     * is non-empty.
     */
    @OnClick({R.id.price_save})
    void savePrice() {
        int inputPrice = getPriceInput();
        if (isPriceValid(inputPrice)) {
            TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_money_success);
            price = inputPrice;
            mainLay.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(editText.getText().toString())) {
                addContentLay.setVisibility(View.VISIBLE);
                editLay.setVisibility(View.VISIBLE);
            } else {
                editLay.setVisibility(View.GONE);
            }
            editPriceLayout.setVisibility(View.GONE);
            startSelectAnimation();
        } else {
            //金额输入不正确
            ToastUtil.show("金额输入不正确");
        }
    }

    /**
     * Returns 0 for empty text or text that does not parse as an int, for example "abc".
     */
    private int getPriceInput() {
        String priceInput = priceEdit.getText().toString();
        int inputPrice = 0;
        if (StringUtil.isNotEmpty(priceInput)) {
            try {
                inputPrice = Integer.parseInt(priceInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputPrice;
    }

    /**
     * Both ends are inclusive, so 0 and maxPrice itself pass.
     */
    private boolean isPriceValid(int price) {
        return price >= 0 && price <= maxPrice;
    }

    private void startSelectAnimation() {
        if (selectPrice != null) {
            Drawable bg = selectPrice.getBackground();
            if (bg instanceof AnimationDrawable) {
                ((AnimationDrawable) bg).start();
            }
        }
    }

    private void resumeSelectAnimation() {
        if (selectPrice != null) {
            Drawable bg = this.selectPrice.getBackground();
            if (bg instanceof AnimationDrawable) {
                ((AnimationDrawable) bg).start();
            }
        }
    }

    /**
     * Creates a new PricePopup on each tap and shows it against the money button.
     */
    @OnClick(R.id.top_edit_set_money)
    void selectPrice() {
        moneyPopup = new PricePopup();
        moneyPopup.show(top_edit_set_money);
    }

    /**
     * Choosing "none" clears the music flag and stops playback, so publish keeps the original
     * file. Choosing a track starts a preview and begins muxing that track into the video.
     */
    @OnClick(R.id.top_edit_set_bgmusic)
    void popbgMusic() {
        bgMusicPopup = new MusicPopup();
        bgMusicPopup.setListener(new BasePopup.OnItemListener() {
            @Override
            public void onNoneSelected() {
                isAddMusic = false;
                MusicService.requestStop();
            }

            @Override
            public boolean onItemSelected(String musicPath) {
                MusicService.requestPlay(musicPath);
                startMusicMix(musicPath);
                return false;
            }
        });
        bgMusicPopup.showAtBottom(top_edit_set_bgmusic);
    }

    /**
     * Writes to "video-<millis>.mp4" in the video directory and runs the muxer on a new thread.
     * isAddMusic and outPutVideoStr change only when a callback runs; onSuccess also needs a
     * non-empty result path.
     */
    private void startMusicMix(String audioPath) {
        String outPutFilePath = FileDirUtil.getVideoDir(getContext(), true) + "video-" + System.currentTimeMillis() + ".mp4";
        Logger.log(TAG, " audioPath : " + audioPath);
        Logger.log(TAG, " outPutFilePath : " + outPutFilePath);
        Logger.log(TAG, " mCurrentPath : " + currentPath);
        VideoAudioMuxer thread = new VideoAudioMuxer(outPutFilePath, currentPath, audioPath, new VideoAudioMuxer.Callback() {
            @Override
            public void onSuccess(String resultPath) {
                if (!TextUtils.isEmpty(resultPath)) {
                    outPutVideoStr = resultPath;
                    isAddMusic = true;
                }
            }

            @Override
            public void onFailure(String failMsg) {
                isAddMusic = false;
                outPutVideoStr = "";
                Logger.log(TAG, " failMsg : " + failMsg);
            }
        });
        Thread progressThread = new Thread(thread);
        progressThread.start();
    }

    /**
     * Toggles the visibility panel, showing it with the show animation when it is GONE and hiding
     * it with the hide animation otherwise.
     */
    @OnClick(R.id.top_set_security)
    void popSetingSecurityUi() {
        if (View.GONE == edit_setting_security_parent_layout.getVisibility()) {
            ViewAnimUtil.animateVisibility(edit_setting_security_parent_layout, R.anim.anim_setting_content_show, View.VISIBLE);
        } else {
            ViewAnimUtil.animateVisibility(edit_setting_security_parent_layout, R.anim.anim_setting_content_hide, View.GONE);
        }
    }

    /**
     * Becomes true only after a mix reports a non-empty result, and goes false on failure or on a
     * "none" choice.
     */
    private boolean isAddMusic = false;

    /**
     * While pressing stays true, it posts message 2 (step up) to priceHandler every 100 ms, so
     * every change to the text happens on the handler's thread.
     */
    class PlusThread extends Thread {
        @Override
        public void run() {
            while (pressing) {
                try {
                    Thread.sleep(100);
                    priceHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Same loop as PlusThread, but it posts message 1 (step down).
     */
    class MinusThread extends Thread {
        @Override
        public void run() {
            while (pressing) {
                try {
                    Thread.sleep(100);
                    priceHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    private MinusThread minusThread;
    private PlusThread plusThread;
    /**
     * One flag shared by both stepper threads; it is written by handlePriceTouch and read in each
     * thread's loop.
     */
    private boolean pressing;

    /**
     * Returning true consumes every touch event on the two buttons, so their own click handling
     * never runs.
     */
    View.OnTouchListener priceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            switch (v.getId()) {
                case R.id.minusPrice:
                    handlePriceTouch("mius", motionEvent.getAction());
                    break;
                case R.id.addPrice:
                    handlePriceTouch("plus", motionEvent.getAction());
                    break;
            }
            return true;
        }
    };


    /**
     * Message 1 decrements and message 2 increments, each only if the matching flag allows it. The
     * flags are then recomputed from the new text, so the step after reaching a limit is skipped.
     */
    Handler priceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (canDecrease) {
                        priceEdit.setText((getPriceInput() - 1) + "");
                    }
                    break;
                case 2:
                    if (canIncrease) {
                        priceEdit.setText((getPriceInput() + 1) + "");
                    }
                    break;
            }
            updatePriceButtons(getPriceInput());
        }
    };

    /**
     * ACTION_DOWN starts a fresh thread with pressing set to true, ACTION_UP clears the flag, and
     * ACTION_MOVE sets it again. Other actions, such as ACTION_CANCEL, leave pressing unchanged.
     */
    private void handlePriceTouch(String tag, int action) {
        if ("mius".equals(tag)) {
            if (action == MotionEvent.ACTION_DOWN) {
                minusThread = new MinusThread();
                pressing = true;
                minusThread.start();
            } else if (action == MotionEvent.ACTION_UP) {
                if (minusThread != null) {
                    pressing = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (minusThread != null) {
                    pressing = true;
                }
            }
        } else if ("plus".equals(tag)) {
            if (action == MotionEvent.ACTION_DOWN) {
                plusThread = new PlusThread();
                pressing = true;
                plusThread.start();
            } else if (action == MotionEvent.ACTION_UP) {
                if (plusThread != null) {
                    pressing = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (plusThread != null) {
                    pressing = true;
                }
            }
        }

    }

    /**
     * These start as they would for a price of 0 and are refreshed only after each handler tick.
     */
    boolean canDecrease = false;
    boolean canIncrease = true;

    /**
     * With maxPrice 50, a price of 0 disables decrease and enables increase, and a price of 50
     * enables decrease and disables increase.
     */
    private void updatePriceButtons(int price) {
        if (price > 0) {
            canDecrease = true;
        } else {
            canDecrease = false;
        }
        if (price < maxPrice) {
            canIncrease = true;
        } else {
            canIncrease = false;
        }
    }

    /**
     * Dims all three options, then brightens the chosen one; in this method the choice exists only
     * as text colour.
     */
    private void selectSecurity(TextView type) {
        Resources resources = MeetApplication.getInstance().getResources();
        edit_setting_security_public.setTextColor(resources.getColor(R.color.color_20ffffff));
        edit_setting_security_friend.setTextColor(resources.getColor(R.color.color_20ffffff));
        edit_setting_security_private.setTextColor(resources.getColor(R.color.color_20ffffff));
        type.setTextColor(resources.getColor(R.color.white));
    }

    /**
     * Hides the panel only when it is visible, so the hide animation does not replay on an already
     * hidden panel.
     */
    private void hideSecurityLayout() {
        if (edit_setting_security_parent_layout.getVisibility() == View.VISIBLE) {
            ViewAnimUtil.animateVisibility(edit_setting_security_parent_layout, R.anim.anim_setting_content_hide, View.GONE);
        }
    }

    /**
     * Counts the characters of its own editText field rather than the CharSequence passed in;
     * updatingText prevents the update from running again while one is already in progress.
     */
    class CountTextWatcher implements TextWatcher {
        EditText editText;

        public CountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!updatingText) {
                try {
                    updatingText = true;
                    //处理输入文本计数
                    int totalCount = editText.getText().toString().length();
                    // The count is the string length in UTF-16 units, so the hint shows that
                    // number against the limit of 20.
                    updateTextCountHint(totalCount);
                } finally {
                    updatingText = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
