// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Holds one shared instance whose init must run first, as getNotifier returns null until then; its
 * notifier vibrates, plays the default notification sound and posts one notification per sender (a
 * later message replaces it), titled with the app name and showing the provider's nickname, else
 * the sender id, then the text.
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProvider;
    private EaseAvatarOptions avatarOptions;
    private EaseNotifier notifier;

    public static EaseUI getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        notifier = new EaseNotifier(context.getApplicationContext());
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /** Tells of a message that came while the app was in the background. */
    public static class EaseNotifier {
        private static final String CHANNEL = "chat";
        private final Context context;

        EaseNotifier(Context context) {
            this.context = context;
        }

        public void vibrateAndPlayTone(EMMessage message) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
            Ringtone tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) { // null where the device has no notification sound
                tone.play();
            }
        }

        /** A notification "sender: text" that opens the app. */
        public void notify(EMMessage message) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            EaseUserProfileProvider provider = instance.userProvider;
            EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
            String sender = user == null || TextUtils.isEmpty(user.getNickname()) ? message.getFrom() : user.getNickname();
            PendingIntent open = PendingIntent.getActivity(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            manager.notify(message.getFrom().hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(sender + ": " + message.getBody().getMessage())
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
