/*
 * A relative-layout widget that shows the state of an upload with an icon, a status text and a
 * progress bar. Every constructor inflates the layout into the view and binds the four child
 * views, and every show or set method relies on that having happened. showUploading resets the
 * widget to the in-progress look, and setProgress moves the bar. setUploadState posts a task
 * through the handler that switches to the success or failure look and then tells the optional
 * finish listener.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.WeakHandler;

public class HomeUploadView extends RelativeLayout implements WeakHandler.MessageListener {

	@BindView(R.id.progress_lay)
	FrameLayout progressLayout;

	@BindView(R.id.vv_progress)
	ProgressBar mPBProgress;

	@BindView(R.id.iv_upload_state)
	ImageView mIVUploadState;

	@BindView(R.id.tv_upload)
	TextView mTVUpload;

	private Context context;

	/**
	 * setUploadState posts its work through this handler, which is built with this view as its
	 * message listener.
	 */
	WeakHandler handler = new WeakHandler(this);

	

	public HomeUploadView(Context context) {
		this(context, null);
	}

	public HomeUploadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so initView runs exactly once per instance.
	 */
	public HomeUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		// The layout is inflated with this view as parent, so its children exist before
		// ButterKnife.bind looks them up by id.
		inflate(context, R.layout.view_home_upload, this);
		ButterKnife.bind(this);
	}
	
	// percent runs from 0 to 1
	public void setProgress(float percent) {
		// The fraction becomes a whole number by truncation: 0.42 gives 42, and 0.999 gives 99,
		// not 100.
		mPBProgress.setProgress((int) (percent * 100));
	}
	
	public void setStatus(boolean isSuccess) {
		
	}

	public void setUploadState(final boolean state) {
		// The look change and the listener call run inside one posted task, so the listener always
		// fires after the view has switched.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(state){
					showSuccess();
				}else{
					showFailure();
				}
				// The listener is optional; with none set, only the view changes.
				if(uploadFinishListener != null)
				uploadFinishListener.onUploadFinished(state);
			}
		});
	}

	public void showUploading() {
		mIVUploadState.setImageResource(R.drawable.home_upload);
		mTVUpload.setText("正在上传请耐心等待哦~");
		mPBProgress.setVisibility(View.VISIBLE);
		// The bar restarts at 1 instead of keeping its last level, so a new upload does not show
		// progress left from an earlier one.
		mPBProgress.setProgress(1);
	}
	
	UploadFinishListener uploadFinishListener;
	
	public void setOnUploadFinishListener(UploadFinishListener listener){
		this.uploadFinishListener = listener;
	}
	
	public static  interface  UploadFinishListener{
		void onUploadFinished(boolean isSuccess);
	}

	public void showSuccess() {
		mIVUploadState.setImageResource(R.drawable.home_upload);
		mTVUpload.setText("上传成功！");
		// GONE removes the bar from the layout; only showUploading makes it visible again.
		mPBProgress.setVisibility(View.GONE);
	}

	public void showFailure() {
		mIVUploadState.setImageResource(R.drawable.home_fail);
		mTVUpload.setText("上传失败，请重试！");
		mPBProgress.setVisibility(View.GONE);
	}

	/**
	 * This is required by the MessageListener interface, and incoming messages are ignored.
	 */
	@Override
	public void onMessage(Message msg) {

	}
}
