package channels;

import android.app.NotificationChannel;

/** Makes a notification channel (API 26+; the caller checks the version). */
public abstract class ChannelFactory {

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
