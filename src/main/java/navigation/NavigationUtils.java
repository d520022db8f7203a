package navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnenix.dayou.drama.App;

import app.common.PlayActivityTask;
import config.AppConfig;

/** Opening screens. */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Opens the player with extras (vid, PlayIndex); until the short-drama SDK is ready the opening
     * waits as the app's pending task, which LogoActivity runs once the SDK has started.
     */
    public static void open(Bundle extras, Context context, FragmentManager manager) {
        PlayActivityTask task = new PlayActivityTask((FragmentActivity) context, extras);
        if (AppConfig.dpSdkReady) {
            task.onConfirm();
        } else {
            App.getInstance().setPendingTask(task);
        }
    }
}
