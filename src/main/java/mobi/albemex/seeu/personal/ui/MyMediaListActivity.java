/*
 * Shows the member's photos in a four-column grid with an add placeholder, offers a
 * select-and-delete edit mode, and starts uploads of picked media. Photos arrive in the intent and
 * are handed to PhotoListPresenter; the adapter is filled in onPhotosLoaded. Deleting passes the
 * selected ids to the presenter, and onError rebuilds the list from the photos that remain. Event
 * bus handlers keep the list in step with saved photos and finished uploads. Edit mode is tracked
 * by editMode together with each photo's status field.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.samuel.mediachooser.activity.MediaChooserActivity;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.ui.ShowPhotosActivity;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUploadMediaFinish;
import mobi.albemex.seeu.service.UploadMyMediaService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POPhotos;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.DisplayUtil;
import unnamed.EventBus;
import unnamed.SpacingDecoration;
import unnamed.ItemClickSupport;
import unnamed.MediaItemAdapter;
import unnamed.PhotoListPresenter;
import unnamed.PhotosCallback;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

public class MyMediaListActivity extends BaseFragmentActivity  implements PhotosCallback{

	@BindView(R.id.recyclerview)
	RecyclerView  mListView;
	
    @BindView(R.id.deleteBtn)
    ImageView mDeleteBtn;
    
    @BindView(R.id. back)
    ImageView back;
    
    @BindView(R.id.titleRightBtn)
    TextView titleRightBtn;
    
    /**
     * True between enterEditMode and exitEditMode. It changes what an item tap and a background
     * tap do.
     */
    private boolean editMode;
 
    MediaItemAdapter adapter;
    
    PhotoListPresenter presenter;
    
    private ArrayList<POPhotos> photos;
    
    /**
     * Besides showing or hiding the title button, this flag gates the list updates in onError and
     * in the ESavePhotos and EUploadMediaFinish handlers.
     */
    private boolean showRightButton;
    
    @OnClick(R.id.titleRightBtn)
    void modify(){
    	if(!editMode){
    		enterEditMode();
    	}else{
    		exitEditMode();
    	}
   
    }
    
    private void enterEditMode(){
    	// Edit mode needs at least two items, so with only one item the tap leaves edit mode off.
    	if(adapter.getItemCount()>1){
   		 editMode = true;
	        titleRightBtn.setText(R.string.mymedia_list_rightbtn_cancel);
	        mDeleteBtn.setVisibility(View.VISIBLE);
	        back.setVisibility(View.GONE);
   		  selectAllPhotos();
   	    } 
    }
    
    private void exitEditMode(){
 		 editMode = false;
	        titleRightBtn.setText(R.string.mymedia_list_rightbtn_Select);
	        mDeleteBtn.setVisibility(View.GONE);
	        back.setVisibility(View.VISIBLE);
 		  deselectAllPhotos();
    }
    
    @OnClick(R.id.back)
    void back(){
    	finish();
    }
    
    // status: 0 = normal, 1 = selectable in edit mode, 2 = selected
    private String getSelectedIds() {
    	List<POPhotos> all = adapter.getData();
    	StringBuilder ids = new StringBuilder();
    	for (POPhotos photos : all) {
			if (photos.status == 2) {
				ids.append(photos.getId());
				ids.append(",");
			}
		}
		return  ids.toString();
	}
	
	private void selectAllPhotos(){
		List<POPhotos> all = adapter.getData();
		for (POPhotos photos : all) {
				// Every item, the placeholder included, becomes selectable (status 1), but none
				// starts out selected.
				photos.status = 1;
		}
		adapter.notifyDataSetChanged();
	}
	
	private void deselectAllPhotos(){
		List<POPhotos> all = adapter.getData();
		for (POPhotos photos : all) {
				photos.status = 0;
		}
		adapter.notifyDataSetChanged();
	}
	
	 @Override
	    protected void initBaseView() {
	    	initCommonWindow();
	    	EventBus.getDefault().register(this);
	    	photos = ( ArrayList<POPhotos>) getIntent().getSerializableExtra("photos");
	    	showRightButton=getIntent().getBooleanExtra("",true);
	    	adapter = new MediaItemAdapter(0);
	    	presenter = new PhotoListPresenter(this);
	    	mListView.setLayoutManager(new GridLayoutManager(mActivity, 4));
	    	mListView.addItemDecoration(SpacingDecoration.create(DisplayUtil.dpToPx(mActivity,1.0F), 0, 4));
	    	mListView.setAdapter(adapter);
	    	adapter.setOnItemClickListener(mListView, new ItemClickSupport.OnItemClickListener() {
				
				@Override
				public void onItemClick(View v, int position) {
					POPhotos photos = (POPhotos) adapter.getItem(position);
					if(photos.isPlaceholder){
						if(!editMode){
						// The item count includes the placeholder: 3 queued uploads plus 6 items
						// makes 9, which is over 8, so a toast is shown and the chooser is not
						// opened.
						if(UploadMyMediaService.taskCount + adapter.getItemCount() > 8){
							ToastUtil.show("超出最大上传数目");
						}else{
							MediaChooserActivity.start(mActivity,true);
						}
						}
						return;
					}
					if(editMode){
						// Each tap flips a photo between selected (2) and selectable (1).
						photos.status = photos.status != 2 ? 2 : 1;
						adapter.notifyDataSetChanged();
					}else{
						ArrayList<POPhotos> newPhotos = new ArrayList<POPhotos>();
						
						// The viewer is given the list from this.photos with placeholders left
						// out.
						for (int i = 0; i < MyMediaListActivity.this.photos.size(); i++) {
							POPhotos tmp = MyMediaListActivity.this.photos.get(i);
							if(!tmp.isPlaceholder){
								newPhotos.add(tmp);
							}
						}
						
						ShowPhotosActivity.start(mActivity,newPhotos,position,false);
					}
				}
			});
	    	loadPhotos();
	    	// Throttled to one delete per 1000 ms, so a double tap does not send the same ids
	    	// twice.
	    	mDeleteBtn.setOnClickListener(new ThrottledClickListener() {
				
				@Override
				public void onThrottledClick(View v) {
					String ids = getSelectedIds();
					
					if(StringUtils.isEmpty(ids)){
						ToastUtil.show("请先选择文件");
					}else{
						presenter.deletePhotos(ids);
					}
				}

				@Override
				public int getClickInterval() {
					return 1000;
				}
			});
	    	// Tapping the background leaves edit mode.
	    	findViewById(R.id.listParentLay).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(editMode){
						exitEditMode();
					}
				}

			});
	    	if(showRightButton){
	    	   titleRightBtn.setVisibility(View.VISIBLE);
	    	}else{
	    	   titleRightBtn.setVisibility(View.GONE);
	    	}
	    }
	 
    private void loadPhotos(){
    	presenter.updatePhotos(photos,showRightButton);
    }
    
	@Override
	protected int getContentView() {
		return R.layout.activity_mymedialist;
	}
	
	
	
	@Override
	public void onDestroy() {
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Replaces the whole grid with the list that is passed in, instead of merging it.
	 */
	@Override
	public void onPhotosLoaded(List<POPhotos> photosList) {  
		adapter.clear();
		adapter.appendData(photosList);
	}


	@Override
	public void onError(String error) {
		 if(showRightButton&&ActivityChecker.isAlive(this)){
			 ArrayList<POPhotos>  tmpPhotos=new ArrayList<POPhotos>();
			 for (Object item : adapter.getData()) {
				 POPhotos photo = (POPhotos) item;
				 // Prefixing error with a comma lets each id match only whole. For error "5,7,"
				 // the text ",5,7," contains ",5," and ",7,", so photos 5 and 7 are dropped, while
				 // photo 57 is kept.
				 if(photo.isPlaceholder||(","+error).contains(","+photo.getId()+",")){
					 continue;
				 }
				 // The photos that remain are reset to the normal status.
				 photo.status=0;
				 tmpPhotos.add(photo);
			}
			 // With no photos left, edit mode is switched off here directly. This does the same
			 // display reset as exitEditMode but skips its deselect pass.
			 if(tmpPhotos.size()==0&&editMode){
				 editMode = false;
			        titleRightBtn.setText(R.string.mymedia_list_rightbtn_Select);
			        mDeleteBtn.setVisibility(View.GONE);
			        back.setVisibility(View.VISIBLE);
			 }
			// The remaining photos are stored in three places: this field, the member singleton
			// and the presenter.
			this.photos=tmpPhotos;
			 POMember.getInstance().setPhotos(photos);
			 presenter.setPhotos(photos);
		 }
	
	}

	@Override
	public void onLoadError(String error) {
		if(ActivityChecker.isAlive(MyMediaListActivity.this)){
			ToastUtil.show(error);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ESavePhotos save){
		   if(showRightButton){
		     ArrayList<POPhotos> tmpPhotos = (ArrayList<POPhotos>) save.getPhotos();
		      if(tmpPhotos!=null){
		    	  for (int i = 0; i < tmpPhotos.size(); i++) {
						POPhotos photo=tmpPhotos.get(i);
						// Each incoming photo is replaced by the adapter's matching instance when
						// indexOf finds one, so state held on that instance, such as status,
						// carries over.
						int position=adapter.getData().indexOf(photo);
						if(position!=-1){
						 photo=(POPhotos)adapter.getItem(position);
						 tmpPhotos.set(i, photo); 
						}
					}  
			  this.photos=tmpPhotos;
			  POMember.getInstance().setPhotos(photos);
			  presenter.setPhotos(photos);
		    }
		 }
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
     public void checkShouldShowAdd(EUploadMediaFinish finished){
		if(showRightButton){
		    // Adds a placeholder back when photos plus uploads in progress are under 8 and the
		    // last item is not already a placeholder. For example, 5 items plus 2 uploading gives
		    // 7, so one is added.
		    int currentCount=adapter.getItemCount()+finished.getCurrentUploadingCount();
			if(currentCount < 8 
					&& !((POPhotos)adapter.getItem(adapter.getItemCount()-1)).isPlaceholder){
				adapter.addData(new POPhotos(true));
				adapter.notifyDataSetChanged();
			}
	    }
	}
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				// With 2 queued uploads and 6 items the sum reaches 8, so a trailing placeholder
				// is removed before the upload starts.
				if(requestCode==1111){
					// hide the add placeholder once the upload limit is reached
					if(UploadMyMediaService.taskCount + adapter.getItemCount() >= 8 
							&& ((POPhotos)adapter.getItem(adapter.getItemCount()-1) ).isPlaceholder){
						adapter.removeItem(adapter.getItemCount()-1);
						adapter.notifyDataSetChanged();
					}
					// The picked path is sent to UploadMyMediaService as a one-element list under
					// the key "filePath".
					String filePath = data.getStringExtra("filePath");
					  Intent uploadIntent=new Intent(mActivity,UploadMyMediaService.class);
					  uploadIntent.putExtra("filePath", new ArrayList<String>(java.util.Collections.singletonList(filePath)));
					  startService(uploadIntent);
				}
			}
		}
		
	
	
}
