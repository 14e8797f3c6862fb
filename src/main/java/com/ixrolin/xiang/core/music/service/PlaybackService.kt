package com.ixrolin.xiang.core.music.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import app.di.AppComponent
import app.music.playback.MusicPlayerManager
import com.ixrolin.xiang.cn.R
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The media-playback foreground service. MusicPlayerManager.startPlaybackService starts it by class
 * name with startForegroundService and a bare intent (no action, no extras) whenever a queue is
 * prepared, so every start puts it in the foreground at once with the ongoing "now playing"
 * notification; that keeps the process playing while the app is in the background. It is not
 * bound and is not restarted by the system once killed (the queue snapshot restores the queue).
 */
class PlaybackService : Service() {

    /** The application's shared player (the DI singleton), for actions run against this service. */
    fun playerManager(): MusicPlayerManager {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        return component.musicPlayerManager.get() as MusicPlayerManager
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.nowplaying_now_playing), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.nowplaying_now_playing))
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_TRANSPORT)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID = "playback"
        const val NOTIFICATION_ID = 1001
    }
}
