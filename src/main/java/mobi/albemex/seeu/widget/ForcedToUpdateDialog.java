/*
 * Shows an update dialog that downloads a new APK through DownloadApkService and displays the
 * download's progress. Tapping the retry view passes the version's download URL to startDownload.
 * startDownload sends the URL over a RemoteService that is already bound, or binds the service
 * first; the static connection then sends the stored pendingUrl once it connects. Progress arrives
 * as local broadcasts with action "updata" carrying an EUpDataApk. The receiver, registered in
 * onCreate and unregistered in onDestroy, maps each one onto the progress bar, the labels and the
 * retry view.
 */
package mobi.albemex.seeu.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.eventbus.EUpDataApk;
import mobi.albemex.seeu.service.DownloadApkService;

import tv.privonex.base.po.POVersion;

import unnamed.Logger;
import unnamed.RemoteService;

public class ForcedToUpdateDialog extends DialogFragment {


    /**
     * Static so the static serviceConnection can read the URL when the bind completes later;
     * startDownload sets it before binding.
     */
    private static String pendingUrl;

    POVersion version;
    private ProgressBar progressBar;
    private TextView stateText;
    private TextView progressText;
    private TextView retryView;

    /**
     * Shared by every instance: once bound, later startDownload calls send directly, and a
     * disconnect resets it to null so the next call binds again.
     */
    private static RemoteService service;
    private static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iservice) {
            service = RemoteService.Stub.asInterface(iservice);
            try {
                // Binding is asynchronous, so the command is sent here, using the URL stored
                // before bindService was called.
                service.sendCommand(DownloadApkService.DownloadTask.BEKE.id, pendingUrl);
            } catch (RemoteException e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Stores the version under "version" so initViews can read it back, also after the fragment is
     * recreated.
     */
    public static ForcedToUpdateDialog newInstance(POVersion version) {
        ForcedToUpdateDialog fragment = new ForcedToUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("version", version);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the
        // fragment's whole lifetime.
        registerUpdateReceiver();
        Logger.log("devtag", "注册event");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.forced_dialog, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {
        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        version = getArguments().getParcelable("version");
        progressBar = (ProgressBar) view.findViewById(R.id.forced_progressbar);
        stateText = ((TextView) view.findViewById(R.id.forced_name));
        progressText = ((TextView) view.findViewById(R.id.forced_number));
        retryView = ((TextView) view.findViewById(R.id.forced_retry));
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateText.setText("正在下载");
                // Failures such as a RemoteException are only printed; the retry view is hidden
                // either way and comes back only on a state-3 broadcast.
                try {
                    startDownload(version.getClient_download_url());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                retryView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void dismiss() {
        // Runs b() after a 200 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Allowing state loss keeps the delayed dismissal from throwing if the host has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        }, 200L);
    }

    private void startDownload(String url) throws Exception {
        pendingUrl = url;
        // Reuses an existing binding when there is one; otherwise it binds with BIND_AUTO_CREATE,
        // which starts the service if needed, and onServiceConnected sends pendingUrl.
        if (service != null) {
            service.sendCommand(DownloadApkService.DownloadTask.BEKE.id, url);
            return;
        }
        Intent intent = new Intent(getContext(), DownloadApkService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updata")) {
                EUpDataApk data = (EUpDataApk) intent.getSerializableExtra("value");
                // State 1 reports progress, 2 reports success and 3 reports failure with a
                // message; any other state is ignored.
                switch (data.getState()) {
                    case 1:
                        // Values above 100 are dropped: a progress of 45 shows "45%", while 120
                        // leaves the bar and the labels unchanged.
                        if (data.getProgress() <= 100) {
                            stateText.setText("正在下载");
                            progressBar.setProgress(data.getProgress());
                            progressText.setText(data.getProgress() + "%");
                        }
                        break;
                    case 2:
                        stateText.setText("下载成功");
                        // After a successful download, the whole app exits through
                        // MeetApplication.exitApp.
                        MeetApplication.exitApp();
                        break;
                    case 3:
                        stateText.setText(data.getMeg());
                        // Shows the retry view again so the user can restart the download.
                        retryView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };

    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updata");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
    }
}
