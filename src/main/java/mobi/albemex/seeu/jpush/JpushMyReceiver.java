/*
 * Handles JPush broadcasts: for a received message or notification it parses the JSON extras into
 * a StartAdvertisement and, when that ad is flagged custom, posts its own RemoteViews
 * notification. The ad image for that notification is downloaded in the background, or the
 * launcher icon is used when there is no image URL. When a notification is opened, the user is
 * routed to the redirect screen, the home page or the splash screen. The advertisement field
 * carries state from parsing in onReceive/handleExtras to showCustomNotification, the async
 * download callback and the opened-notification intent.
 */
package mobi.albemex.seeu.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.po.StartAdvertisement;

import tv.privonex.base.po.POMember;

import unnamed.AppInfo;
import unnamed.BackgroundTask;
import unnamed.Logger;
import unnamed.NotificationHelper;
import unnamed.StringUtils;

/**
 * 自定义接收器
 */
public class JpushMyReceiver extends BroadcastReceiver {
    /**
     * Saved on every onReceive so that handleExtras, showCustomNotification and the download
     * callback can reach resources and system services.
     */
    Context context;
    /**
     * Set again on each broadcast that carries non-empty extras; otherwise it keeps whatever an
     * earlier parse left on this instance.
     */
    StartAdvertisement advertisement = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        // Received messages and notifications go through handleExtras, which may post a custom
        // notification. Any other action that has extras only parses them, so the opened branch
        // below can attach the ad to the redirect intent.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            handleExtras(bundle);
        } else if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            advertisement = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), StartAdvertisement.class);
        }
        // This second chain only logs, except for the opened action, which also launches an
        // activity; it runs after the parse above so advertisement is ready.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.info("JPush", "[JpushMyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.info("JPush", "[JpushMyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.info("JPush", "[JpushMyReceiver] 接收到推送下来的通知");
            // JPush's own id for the notification it displayed, logged only; custom notifications
            // use their own time-based id.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.info("JPush", "[JpushMyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.info("JPush", "[JpushMyReceiver] 用户点击打开了通知");
            Logger.info("JPush", "[JpushMyReceiver] 用户点击打开了通知" + AppInfo.getAppInfo(context));
            //打开自定义的Activity
            if (AppInfo.isRedirectNeeded(context)) {
                // Routing order: the redirect screen wins whenever AppInfo says a redirect is
                // needed, then home for a logged-in member, otherwise splash.
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
                Intent i = new Intent(context, ProcessRedirectActivity.class);
                i.putExtra("data", advertisement);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (POMember.isLogin()) {
                Intent i = new Intent(context, HomePageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.info("JPush", "[JpushMyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.info("JPush", "[JpushMyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.info("JPush", "[JpushMyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a custom notification only when the extras are non-empty JSON and the parsed ad has
     * isCustom == 1; any other value leaves the display to JPush.
     */
    private void handleExtras(Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!StringUtils.isEmpty(extra)) {
            advertisement = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA),StartAdvertisement.class);
            if ((advertisement != null) && (advertisement.getIsCustom()==1)) {
                //自定义样式
                if (!TextUtils.isEmpty(advertisement.getPush_image())) {
                    // Asynchronous: the notification is posted later from the download callback,
                    // not before this method returns.
                    loadPushImage(advertisement.getPush_image());
                } else {
                    // Without an image URL the launcher icon becomes the cover, so the
                    // notification is posted right away.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    showCustomNotification(bitmap);
                }
            }
        }
    }

    /**
     * 展示自定义通知
     */
    private void showCustomNotification(Bitmap bitmap) {
        // 自定义view
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_custom);
        // Empty title or text falls back to fixed default strings, so the layout never shows blank
        // rows.
        contentView.setTextViewText(R.id.view_custom_name, TextUtils.isEmpty(advertisement.getTitle()) ? "消息通知" : advertisement.getTitle());
        contentView.setTextViewText(R.id.view_custom_content, TextUtils.isEmpty(advertisement.getText()) ? "点击查看详情" : advertisement.getText());
        contentView.setImageViewBitmap(R.id.view_custom_cover, bitmap);

        // The tap target follows the same three-way routing as the opened-notification branch in
        // onReceive; it is decided when the notification is posted, not when it is tapped.
        Intent i;
        if (AppInfo.isRedirectNeeded(context)) {
            i = new Intent(context, ProcessRedirectActivity.class);
            i.putExtra("data", advertisement);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if(POMember.isLogin()){
            i = new Intent(context, HomePageActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            i = new Intent(context, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 通过设置不同时间防止notificationId被覆盖
        int notifyId = (int) System.currentTimeMillis();
        // The request code is the notification id, so each notification keeps its own pending
        // intent and extras. Auto-cancel is false on the builder, but
        // FLAG_AUTO_CANCEL is added after build, so the notification still clears when tapped.
        Notification notification = NotificationHelper.buildNotification(context, R.mipmap.ic_launcher, "", null, null,
                PendingIntent.getActivities(context, notifyId, new Intent[]{i}, PendingIntent.FLAG_CANCEL_CURRENT), false, contentView);
        // DEFAULT_ALL turns on the system default sound, vibration and lights for this
        // notification.
        notification.defaults = Notification.DEFAULT_ALL;
        // Set again on the built notification so the custom layout is used whatever the builder
        // did with it.
        notification.contentView = contentView;
        //点击后自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notifyId is the millisecond clock narrowed to int, keeping only its low 32 bits, so it
        // may be negative. Two notifications posted in the same millisecond would share an id, and
        // the second would replace the first.
        mManager.notify(notifyId, notification);
    }

    /**
     * Downloads the image off the main thread and posts the custom notification only if a bitmap
     * was decoded.
     */
    public void loadPushImage(String url) {
        new BackgroundTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                URL url = null;
                HttpURLConnection con = null;
                InputStream is = null;
                Bitmap bitmap = null;
                try {
                    url = new URL(params[0]);
                    con = (HttpURLConnection) url.openConnection();
                    // Six-second limit on establishing the connection only.
                    con.setConnectTimeout(6 * 1000);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.connect();
                    // Only HTTP 200 is decoded; redirects, errors and undecodable bodies all leave
                    // bitmap null.
                    if (con.getResponseCode() == 200) {
                        is = con.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                    }

                } catch (MalformedURLException e) {
                    // Bad URLs and I/O failures are logged and turn into a null result instead of
                    // propagating.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // With a null bitmap nothing is posted; there is no fallback to the launcher icon
                // on this path.
                if (bitmap != null) {
                    showCustomNotification(bitmap);
                }
            }
        }.execute(new String[]{url});
    }
}
