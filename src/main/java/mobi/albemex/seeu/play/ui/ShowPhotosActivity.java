/*
 * Shows a list of photos in a full-screen pager, and lets the owner delete the photo currently
 * shown. start packs the list, start index and owner flag into the intent. onCreate reads them,
 * finishes at once on an empty list, drops a trailing placeholder, and builds a state pager
 * adapter that makes one ShowPhotosFragment per photo. After the delete dialog is confirmed, the
 * presenter is asked to delete the current photo. Its onError callback rebuilds the list without
 * that id and refreshes the pager. Before leaving, the current list is handed to
 * POMember.fixPhotos.
 */
package mobi.albemex.seeu.play.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POPhotos;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.AlertDialogBuilder;
import unnamed.CompatUtils;
import unnamed.DensityUtil;
import unnamed.PhotoListPresenter;
import unnamed.PhotosCallback;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

/**
 * 查看相册
 */
public class ShowPhotosActivity extends BaseFragmentActivity implements PhotosCallback{

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.deleteBtn)
    ImageView deleteBtn;

    @BindView(R.id.titleLay)
    ViewGroup titleLay;

    private int startIndex;

    int paddingSmall,paddingLarge;

    private PhotoListPresenter presenter;

    private boolean isOwner ;//是否是自己的相册，用于删除功能

    private ArrayList<POPhotos> photos ;

    public static void start(Context context,ArrayList<POPhotos> photos, int defShowIndex, boolean isMy) {
        Intent intent = new Intent(context, ShowPhotosActivity.class);
        // The list travels as a Serializable extra, so the screen gets its own copy of it.
        intent.putExtra("photos", photos);
        intent.putExtra("defShowIndex", defShowIndex);
        intent.putExtra("isMy", isMy);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransparentWindow();
        adjustTitlePadding();

        // Converts 5 dp and 35 dp to pixels. The small value is used for three sides of the delete
        // button and the large value for its bottom.
        paddingSmall = CompatUtils.dpToPx(this , 5F) ;
        paddingLarge = CompatUtils.dpToPx(this,35F);
        startIndex = getIntent().getIntExtra("defShowIndex", 0);
        isOwner = getIntent().getBooleanExtra("isMy",false);
        // The cast is unchecked. It relies on start having stored an ArrayList of POPhotos.
        photos = (ArrayList<POPhotos>) getIntent().getSerializableExtra("photos");
        presenter = new PhotoListPresenter(this);
        if(photos == null || photos.size() == 0){
            finish();
            return;
        }
        // Only the last entry is checked, and at most one placeholder is removed.
        if(photos.get(photos.size() - 1).isPlaceholder){
          photos.remove(photos.size() - 1) ;
        }
        if(ActivityUtil.hasNavigationBar(getWindowManager())){
            // With a navigation bar, the larger bottom padding keeps the button clear of it.
            deleteBtn.setPadding(paddingSmall , paddingSmall , paddingSmall , paddingLarge);
        }
        deleteBtn.setVisibility(isOwner ? View.VISIBLE :View.GONE);
        deleteBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
            showDeleteDialog();
            }

            @Override
            public int getClickInterval() {
                // A 1000 ms interval is given to the throttled listener, so the dialog is not
                // opened repeatedly by quick taps.
                return 1000;
            }
        });
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count reads the photos field at call time, so when onError replaces the
                // list, the pager size changes.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public Fragment getItem(int position) {
                if(photos == null){
                    return null ;
                }
                // An out-of-range position gets no fragment rather than causing an index error.
                if(position < 0 || position >= photos.size()){
                    return null ;
                }
                return ShowPhotosFragment.newInstance(photos.get(position),position);
            }

            @Override
            public int getItemPosition(Object object) {
                // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt on
                // notifyDataSetChanged. This is needed after a deletion shifts the positions.
                return -2;
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based and the addition runs before the string join. For
                // example, position 2 of 5 photos shows "3/5".
                titleText.setText(position + 1 + "/" + photos.size());
            }
        });
        // Up to three pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(3);
        // An out-of-range start index falls back to the first page. For example, index 7 with 5
        // photos opens page 0.
        viewPager.setCurrentItem(startIndex < photos.size() ? startIndex : 0);
        titleText.setText(startIndex + 1 + "/" + photos.size());
    }

    private void adjustTitlePadding() {
        int topPadding = DensityUtil.dpToPx(this,10F) ;
        // On API 19 and above, the status bar height is added to the 10 dp top padding so the
        // title sits below the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            titleLay.setPadding(0,topPadding + ActivityUtil.getStatusBarHeight((Context) this),0,0);
        }else{
            titleLay.setPadding(0,topPadding,0,0);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_showphotos;
    }

    @Override
    public void onPhotosLoaded(List<POPhotos> photoList) {

    }

    private void showDeleteDialog(){
        getAlertDialog().setMessage("是否进行删除").setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                // The id of the photo on the current page is turned into a string for the delete
                // request.
                presenter.deletePhotos(photos.get(viewPager.getCurrentItem()).getId() + "");
                dialog.dismiss();
            }
        }).show();
    }
    @Override
    public void onError(String imageId) {
        if(!ActivityChecker.isAlive(this)){
            return ;
        }
        ArrayList<POPhotos> temp = new ArrayList<>();
        // The loop variable shadows the photos field. Inside the loop, the name refers to a single
        // photo.
        for(POPhotos photos : photos){
            if(!imageId.equals(photos.getId() + "")){
                temp.add(photos);
            }
        }
        // If nothing is left, the screen is closed through onBackPressed, which still calls
        // fixPhotos with the empty list.
        if(temp.size() == 0){
            photos = temp ;
            onBackPressed();
        }else{
            photos = temp ;
            viewPager.getAdapter().notifyDataSetChanged();
            // After the pager is refreshed, the title is rebuilt from the current item and the new
            // size.
            titleText.setText(viewPager.getCurrentItem() + 1 + "/" + photos.size());
            POMember.fixPhotos(photos);
        }
    }

    @Override
    public void onBackPressed() {
        // The current list, with any deletions, is passed to fixPhotos before the activity closes.
        POMember.fixPhotos(photos);
        super.onBackPressed();
    }

    @Override
    public void onLoadError(String errorMsg) {
        if(!ActivityChecker.isAlive(this)){
            return ;
        }
        // The error message is shown only while the activity is alive.
        ToastUtil.show(errorMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
