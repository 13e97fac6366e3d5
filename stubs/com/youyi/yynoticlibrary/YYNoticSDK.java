package com.youyi.yynoticlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the maker's notification library (not available): posts a notification with a
 * custom layout whose listed views report clicks through a runtime-registered receiver.
 */
public class YYNoticSDK {
    private static final YYNoticSDK ourInstance = new YYNoticSDK();
    private static final String CHANNEL_ID = "yy_notic";

    private Context mContext;
    private BroadcastReceiver mReceiver;
    private final Map<Integer, RemoteViews> mViews = new HashMap<>();
    private final Map<Integer, Notification.Builder> mBuilders = new HashMap<>();
    private final Map<Integer, OnRemoteViewClickListener> mListeners = new HashMap<>();

    public interface OnRemoteViewClickListener {
        void click(int noticId, int viewId);
    }

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private YYNoticSDK() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private String clickAction() {
        return mContext.getPackageName() + ".YY_NOTIC_CLICK";
    }

    /**
     * Posts notification noticId from layoutId; a click on one of viewIds calls listener.click.
     */
    public void view(Context context, int noticId, int layoutId, int smallIcon, boolean ongoing, boolean autoCancel,
                     OnRemoteViewClickListener listener, int... viewIds) {
        registerReceiver();
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), layoutId);
        for (int viewId : viewIds) {
            Intent intent = new Intent(clickAction());
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("noticId", noticId);
            intent.putExtra("viewId", viewId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, Objects.hash(noticId, viewId), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知栏", NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(remoteViews)
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel);
        mViews.put(noticId, remoteViews);
        mBuilders.put(noticId, builder);
        mListeners.put(noticId, listener);
        manager.notify(noticId, builder.build());
    }

    /**
     * Changes an image of a shown notification and posts it again.
     */
    public void setImageViewResource(int noticId, int viewId, int resId) {
        RemoteViews remoteViews = mViews.get(noticId);
        if (remoteViews == null) {
            return;
        }
        remoteViews.setImageViewResource(viewId, resId);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(noticId, mBuilders.get(noticId).setCustomContentView(remoteViews).build());
    }

    public void cancelNotic(Context context, int noticId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noticId);
        mViews.remove(noticId);
        mBuilders.remove(noticId);
        mListeners.remove(noticId);
    }

    /**
     * Cancels every notification posted here and unregisters the click receiver.
     */
    public void destroy() {
        if (mContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int noticId : mViews.keySet()) {
            manager.cancel(noticId);
        }
        mViews.clear();
        mBuilders.clear();
        mListeners.clear();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void registerReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int noticId = intent.getIntExtra("noticId", -1);
                OnRemoteViewClickListener listener = mListeners.get(noticId);
                if (listener != null) {
                    listener.click(noticId, intent.getIntExtra("viewId", -1));
                }
            }
        };
        IntentFilter filter = new IntentFilter(clickAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }
}
