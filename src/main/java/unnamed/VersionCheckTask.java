/*
 * Checks the server for a newer app version on a background thread, then, depending on the
 * reported version state, offers an update dialog, forces an update or posts a notification. The
 * constructor prepares a progress dialog and reads the installed version. fetchVersion downloads
 * and parses the version record, and handleVersion runs on the UI thread and picks the reaction. A
 * chosen download goes through startDownload, which stores the URL and mode in static fields and
 * binds DownloadApkService; serviceConnection reads those fields once the bind completes. Because
 * context, versionInfo and the download state are static, every callback sees the most recently
 * constructed task's context and the latest result.
 */
package unnamed;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.service.DownloadApkService;
import mobi.albemex.seeu.widget.ForcedToUpdateDialog;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POVersion;
import tv.privonex.base.ui.BaseFragmentActivity;

public class VersionCheckTask extends AsyncTask<String, Void, POVersion> {
    private static POVersion versionInfo;
    private static Context context;
    private String currentVersion;
    private boolean cancelled;
    private static RemoteService downloadService;
    private static boolean serviceBound;
    private static String downloadUrl;
    private static int downloadMode;
    private static ForcedToUpdateDialog forcedDialog;
    /**
     * One connection shared by all tasks. On connect it wraps the binder as RemoteService, marks
     * the service bound and sends the stored downloadUrl with the DownloadTask.BEKE id. On
     * disconnect it clears both fields.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
            serviceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = RemoteService.Stub.asInterface(service);
            try {
                serviceBound = true;
                downloadService.sendCommand(DownloadApkService.DownloadTask.BEKE.id, downloadUrl);
                // Mode 1 comes only from the forced-update dialog and leads to a non-cancelable
                // ForcedToUpdateDialog. forcedDialog is never reset here, so at most one is
                // created per process. The cast requires context to be a BaseFragmentActivity.
                if (downloadMode == 1 && forcedDialog == null) {
                    forcedDialog = ForcedToUpdateDialog.newInstance(versionInfo);
                    forcedDialog.setCancelable(false);
                    forcedDialog.show(((BaseFragmentActivity) context).getSupportFragmentManager(), "");
                }

            } catch (RemoteException e) {
                Logger.error(e);
            }
        }
    };

    private int currentVersionCode;

    private boolean showProgress;
    private boolean silent;
    private ProgressDialog progressDialog;

    public VersionCheckTask(Context context, boolean showProgress, boolean silent) {
        // The dialog is built for every task but shown only when showProgress is true and silent
        // is false. Cancelling it cancels the task and allows the running thread to be
        // interrupted.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string
                .check_update_progress_tip));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                VersionCheckTask.this.cancel(true);
            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
        this.showProgress = showProgress;
        this.silent = silent;
        // context is static, so this overwrites any earlier task's context. The service connection
        // and the dialogs then use the newest one.
        this.context = context;
        AppInfo appInfo = new AppInfo(context);
        // If reading the installed version fails, the error is printed and both fields keep their
        // defaults, null and 0.
        try {
            currentVersion = appInfo.getVersionName();
            currentVersionCode = appInfo.getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && !silent && progressDialog != null) {
            progressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected POVersion doInBackground(String... params) {
        return fetchVersion(params);
    }

    protected POVersion fetchVersion(String... params) {
        // No network, an early cancel, any exception or a null response all yield null, which
        // handleVersion ignores.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (isCancelled()) {
                return null;
            }
            InputStream inputStream = null;
            POVersion saveVersion = null;
            try {
                HttpClient2 client = HttpClient2.create(DataRequest.sslParams);
                // Sends a GET to the configured base URL plus version_control with the standard
                // header params. The body is read fully and decoded as UTF-8 before parsing.
                inputStream = client.get(ApiConfig.config.baseUrl + "version_control", DataRequest.getHeadParams(null), null);
                NetworkUtil NetworkUtil = new NetworkUtil();
                byte[] data = NetworkUtil.readBytes(inputStream);
                String result = new String(data, "UTF-8");
                // TypeToken keeps the generic type so Gson fills the POVersion inside the
                // POCommonResp wrapper.
                Type type = new TypeToken<POCommonResp<POVersion>>() {
                }.getType();
                POCommonResp<POVersion> resp = new Gson().fromJson(result, type);
                if (resp != null) {
                    saveVersion = resp.getData();
                }
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                // The stream is closed whether or not parsing succeeded; a failure to close is
                // only printed.
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return saveVersion;
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so the flag and the
        // dismiss here are the only cleanup on that path.
        cancelled = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(POVersion versionInfo) {

        handleVersion(versionInfo);
    }

    protected void handleVersion(POVersion version) {
        // Uses the same condition as onPreExecute, so the dialog is dismissed only if it was
        // shown.
        if (showProgress && !silent && progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null result does nothing here, not even the latest-version toast.
        if (version != null) {
            versionInfo = version;
            if (!cancelled) {
                // 版本状态：0 为无需更新，2 为强制更新
                if (version != null
                        && VersionCheckTask.versionInfo.getVersion_state() != 0) {

                    // Any non-zero state sets MeetApplication.isFlagOne. With showProgress, state
                    // 2 shows the forced dialog and other non-zero states show the optional one.
                    // Without it, only a notification is posted: for example, state 1 with
                    // showProgress false posts a notification built from update_msg and
                    // client_download_url.
                    MeetApplication.isFlagOne = true;
                    if (showProgress) {
                        if (VersionCheckTask.versionInfo.getVersion_state() == 2) {
                            this.showForcedUpdateDialog();
                        } else {
                            this.showOptionalUpdateDialog();
                        }
                    } else {
                        this.showDownloadNotification(version);
                    }
                } else if (showProgress&&!silent) {
                    ToastUtil.show(R.string.latest_version);
                }
            }
            super.onPostExecute(version);
        }
    }

    private void showOptionalUpdateDialog() {
        // Nothing is shown when update_msg is empty or context is null; the forced dialog applies
        // the same checks.
        if (versionInfo == null || !TextHelper.isNotEmpty(versionInfo.getUpdate_msg()))
            return;
        if (context == null)
            return;

        // getAlertDialog requires context to be a BaseFragmentActivity.
        AlertDialogBuilder alertDialog = ((BaseFragmentActivity) context).getAlertDialog();
        alertDialog.setTitle(context.getString(R.string.install_dialog_title))
                .setMessage(versionInfo.getUpdate_msg())
                .setNegativeButton(context.getString(R.string.cancel),
                        new AlertDialogBuilder.CancelListener() {

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(context.getString(R.string.determine),
                        new AlertDialogBuilder.ConfirmCallback() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();

                                Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    // An empty client_download_url falls back to a fixed download
                                    // address. The download runs in mode 0, so no forced dialog
                                    // follows when the service connects.
                                    if (TextHelper.isNotEmpty(versionInfo.getClient_download_url())) {
                                        startDownload(versionInfo.getClient_download_url(), 0);
                                    } else {
                                        startDownload("http://www.app-download.example/android/download", 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(R.string.install_miaopai_hint);
                            }
                        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    private void showForcedUpdateDialog() {
        if (versionInfo == null || !TextHelper.isNotEmpty(versionInfo.getUpdate_msg()))
            return;
        if (context == null)
            return;

        AlertDialogBuilder alertDialog = ((BaseFragmentActivity) context).getAlertDialog();
        // Only one button, labelled update now, is attached, and it goes through the
        // negative-button slot.
        alertDialog.setTitle(context.getString(R.string.install_dialog_title))
                .setMessage(versionInfo.getUpdate_msg())
                .build()
                .setNegativeButton("立即更新",
                        new AlertDialogBuilder.CancelListener() {

                            @Override
                            public void onCancel(Dialog dialog) {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    // Starts a mode 1 download, which makes the service connection
                                    // show the forced-update dialog. This dialog is dismissed only
                                    // if startDownload returns without throwing.
                                    if (TextHelper.isNotEmpty(versionInfo.getClient_download_url())) {
                                        startDownload(versionInfo.getClient_download_url(), 1);
                                    } else {
                                        startDownload("http://www.app-download.example/android/download", 1);
                                    }
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(R.string.install_miaopai_hint);
                            }
                        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * The URL and mode are stored statically before binding because serviceConnection reads them
     * in onServiceConnected. A later call overwrites them.
     */
    private void startDownload(String url, int mode) throws Exception {
        downloadUrl = url;
        downloadMode = mode;
        Intent intent = new Intent(context, DownloadApkService.class);
        // BIND_AUTO_CREATE creates DownloadApkService if needed. The download command is sent only
        // when the connection callback fires.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 显示提示下载的通知
    private void showDownloadNotification(POVersion version) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With the fixed id 432, a newer update notification replaces an earlier one instead
            // of adding another.
            int notificationId = 432;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Tapping the notification opens the download URL through an ACTION_VIEW intent. Any
            // failure while building or posting the notification is printed, and no notification
            // appears.
            Uri content_url = Uri.parse(version.getClient_download_url());
            intent.setData(content_url);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            Notification notification = NotificationHelper.buildNotification(context, version.getUpdate_msg(), pendingIntent);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
