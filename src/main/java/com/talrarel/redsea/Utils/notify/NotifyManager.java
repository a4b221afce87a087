/*
 * Wraps the system NotificationManager in a process-wide singleton. The first getInstance takes
 * the application context, looks up the service and has NotifyCompatYc register all channels
 * before anything is posted. Each showCommonNotify overload builds through newCommonNotification
 * on the common channel and posts through notify, which does nothing if the service is null. The
 * two settings methods open system notification screens only when some activity can handle them.
 */
package com.talrarel.redsea.Utils.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;

public class NotifyManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static NotifyManager INSTANCE;
    private NotificationManager manager;
    /**
     * Mutable statics; a change affects only notifications built afterwards.
     */
    public static int notify_small_icon_id = R.drawable.push_small;
    public static int notify_big_icon_id = R.drawable.push;

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static NotifyManager getInstance(Context context){
        if(INSTANCE==null){
            synchronized (NotifyManager.class){
                if(INSTANCE==null){
                    INSTANCE=new NotifyManager(context);
                }
            }
        }
        return INSTANCE;
    }


    private NotifyManager(Context context){
        initNotifyManager(context);
    }

    private void initNotifyManager(Context context){
        // The application context keeps the singleton from holding on to an Activity.
        Context mContext = context.getApplicationContext();
        manager= (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotifyCompatYc.initAllNotificatonChannel(mContext,manager);
    }

    public void notify(int notifyId, NotificationCompat.Builder builder){
        if(manager!=null){
            manager.notify(notifyId, builder.build());
        }
    }

    /** 取消所有通知*/
    public void cancelAllNofity(){
        if(manager!=null){
            manager.cancelAll();
        }
    }

    /**
     * 取消制定通知
     */
    public void cancelNofity(int notifyId){
        if(manager!=null){
            manager.cancel(notifyId);
        }
    }


    /**
     * 展示默认的通知
     * @param context
     * @param title
     * @param content
     */

    public void showCommonNotify(Context context, String title, String content){
        // Every call reuses id 558, so each new notification replaces the last one posted through
        // this overload.
        NotificationCompat.Builder builder=newCommonNotification(context,title,content, NotifyCompatYc.Common_Channel_Id,true,22);
        notify(558, builder);
    }

    /**
     * 展示默认的通知，notifyId为通知id
     * @param context
     * @param title
     * @param content
     * @param notifyId
     */
    public void showCommonNotify(Context context, String title, String content,int notifyId){
        // Posting again with the same notifyId replaces the existing notification.
        NotificationCompat.Builder builder=newCommonNotification(context,title,content, NotifyCompatYc.Common_Channel_Id,true,22);
        notify(notifyId, builder);
    }

    /***
     * 展示通知，notifyId为通知id
     * @param context
     * @param title
     * @param content
     * @param notifyType   消息类型
     * @param notifyId
     */
    public void showCommonNotify(Context context, String title, String content, PendingIntent pendingIntent,int notifyType, int notifyId){
        NotificationCompat.Builder builder=newCommonNotification(context,title,content, NotifyCompatYc.Common_Channel_Id,true,notifyType);
        // The intent fires when the notification is tapped, and auto-cancel then removes the
        // notification.
        builder.setContentIntent(pendingIntent);
        notify(notifyId, builder);
    }

    /**
     * 生成通知
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param channelId 频道id
     * @param isNeedHeadUpNotify true：需要显示悬浮
     * @param notifyType 消息类型
     * @return
     */
    public NotificationCompat.Builder newCommonNotification(Context context, String title, String content, String channelId, boolean isNeedHeadUpNotify, int notifyType){


        NotificationCompat.Builder builder=null;
        // On O and later the builder is tied to a channel, whose importance governs the
        // notification; older versions have no channels, so priority is set here instead.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(context,channelId);
        }else{
            builder=new NotificationCompat.Builder(context);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);//normal notification show
        builder.setTicker(context.getResources().getString(R.string.notify_ticker)); //head i.e.
        builder.setSmallIcon(notify_small_icon_id);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notify_big_icon_id));
        builder.setWhen(System.currentTimeMillis());//time
        builder.setAutoCancel(true);

        //notification方式
        builder.setDefaults(Notification.DEFAULT_VIBRATE);

        // On versions before O, PRIORITY_MAX with DEFAULT_ALL (sound, vibration, lights) gives the
        // heads-up display; on O and later the channel's importance decides this.
        if(isNeedHeadUpNotify){
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_ALL);
        }else{
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }


        return builder;
    }

    /**
     * Builds a tap intent for PayDepActivity in a new task; the fixed request code 230 with
     * FLAG_UPDATE_CURRENT makes repeat calls reuse one PendingIntent and update its extras.
     */
    private PendingIntent newPendingIntent(Context context, int notifyType){
        Intent intent=new Intent(context,PayDepActivity.class);

        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 230, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }


    /**
     * 打开频道设置
     *
     * @param context
     * @param channelId
     */
    public void openChannelSetting(Context context, String channelId) {
        // The action and extra strings are the literal values of the matching
        // android.provider.Settings constants.
        Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
        // If no activity handles the action, nothing is started, so startActivity cannot fail with
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 打开通知设置
     *
     * @param context
     */
    public void openNotificationSetting(Context context) {
        // Opens the app-level notification screen rather than a single channel's screen.
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        }
    }

}
