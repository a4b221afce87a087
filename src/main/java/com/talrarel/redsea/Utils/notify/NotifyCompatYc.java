/*
 * Registers three notification channels, common, important and foreground, on Android O and later.
 * initAllNotificatonChannel first replaces the static channel names with string resources and then
 * creates each channel, so the individual init methods use the built-in default names if they are
 * called alone before it. The channel ids are fixed constants that NotifyManager passes to its
 * notification builder. Below O every init method does nothing, and a null manager means no
 * channel is created.
 */
package com.talrarel.redsea.Utils.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.talrarel.redsea.R;

public class NotifyCompatYc {

        /**
         * Ids are final because the system keys each channel by id, so changing one would register
         * a new channel. The names are mutable statics that are overwritten at init.
         */
        public static final String Common_Channel_Id="com.notify.common";
        public  static String Common_Channel_Name="普通通知";

        public static final String Import_Channel_Id="com.notify.important";
        public  static String Import_Channel_Name="重要通知";

        public static final String Foreground_Channel_Id="com.notify.foreground";
        public static String Foreground_Channel_Name="确保服务运行通知";

    private Context mContext;





    public static void initAllNotificatonChannel(Context context, NotificationManager manager){
        // Names must be set before the channels are built below, because each NotificationChannel
        // takes its name in its constructor.
        Common_Channel_Name=context.getResources().getString(R.string.base_notify_commmon);
        Import_Channel_Name=context.getResources().getString(R.string.base_notify_import);
        Foreground_Channel_Name=context.getResources().getString(R.string.base_notify_dangerous);
        initCommonNofityChannel(manager);
        initForegroundNofityChannel(manager);
        initImportantNofityChannel(manager);
    }

    /**普通通知*/
    public static void initCommonNofityChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance makes sound but does not pop up over the screen.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(Common_Channel_Id, Common_Channel_Name, importance);
            //设置绕过免打扰模式
            notificationChannel.setBypassDnd(true);
            //设置桌面右上角显示小红点
            notificationChannel.setShowBadge(true);
            //设置呼吸灯闪烁
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.RED);
            //设置震动
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on times in milliseconds: wait 100, vibrate 200, wait
            // 100.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100});
            // Creating a channel whose id already exists only updates its name and description;
            // importance and the other settings keep their first values.
            if (manager != null) {
                manager.createNotificationChannel(
                        notificationChannel);
            }
        }
    }

    /**
     *重要通知
     */
    public static void initImportantNofityChannel(NotificationManager manager) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // High importance lets notifications on this channel show as heads-up pop-ups.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(Import_Channel_Id, Import_Channel_Name, importance);
            //设置绕过免打扰模式
            notificationChannel.setBypassDnd(true);
            //设置桌面右上角显示小红点
            notificationChannel.setShowBadge(true);
            //设置呼吸灯闪烁
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor( Color.RED);
            //设置震动
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100,200,100});

            if(manager!=null){
                manager.createNotificationChannel(
                        notificationChannel);
            }
        }
    }


    /**
     *前台服务通知
     */
    public static void initForegroundNofityChannel(NotificationManager manager) {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){

            // Low importance means no sound, which suits a quiet notification that stays up while
            // a service runs.
            int importance = NotificationManager.IMPORTANCE_LOW;
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(Foreground_Channel_Id, Foreground_Channel_Name, importance);
            //设置绕过免打扰模式
            notificationChannel.setBypassDnd(true);
            //设置桌面右上角不显示小红点
            notificationChannel.setShowBadge(false);
            //设置呼吸灯闪烁
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor( Color.RED);
            //设置不震动
            notificationChannel.enableVibration(false);


            if(manager!=null){
                manager.createNotificationChannel(
                        notificationChannel);
            }
        }

    }

}
