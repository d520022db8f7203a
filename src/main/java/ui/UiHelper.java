package ui;

import android.widget.Toast;

import com.elnenix.dayou.drama.App;

public final class UiHelper {

    public static void showToast(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
