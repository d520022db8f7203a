package toast;

import android.widget.Toast;

import com.elnenix.dayou.drama.App;

public final class ToastUtil {

    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
