/*
 * Base of the app's DialogFragments: a subclass supplies its binding through onCreateBinding and
 * overrides only the empty hooks it needs. onAttach keeps the context, and onCreateView inflates
 * the binding and returns its root. onViewCreated then caches the dialog and its window, applies
 * the animation style and full-screen flag, and only then calls the hooks. Because dialog and
 * window are set in onViewCreated, nothing should use them earlier.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog with a view binding. Once the view exists it runs setupWindow, initStatusBar, initView
 * and setListeners in that order.
 */
public abstract class BaseBindingDialog<VB extends ViewBinding> extends DialogFragment {
    public VB binding;
    public Context context;
    public Dialog dialog;
    public Window window;

    public abstract ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent);

    public void setupWindow() {
    }

    public void initView() {
    }

    public void setListeners() {
    }

    /**
     * Style holding the window enter and exit animations; 0 keeps the default ones.
     */
    public int getThemeResId() {
        return 0;
    }

    /**
     * True hides the status bar while the dialog shows.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void initStatusBar() {
    }

    public final void showDialog(FragmentManager manager) {
        // Tags the fragment with the subclass's simple name, for example "ConfirmDialog" for a
        // ConfirmDialog.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style with theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to VB is unchecked, so onCreateBinding must return the subclass's own binding
        // type, or a later typed use of binding throws ClassCastException.
        binding = (VB) onCreateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = getDialog();
        window = dialog.getWindow();
        // getThemeResId is called twice, so an override should return the same value both times.
        if (getThemeResId() != 0) {
            window.setWindowAnimations(getThemeResId());
        }
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setupWindow runs after the animation style and fullscreen flag are applied, so its
        // attribute changes sit on top of them.
        setupWindow();
        initStatusBar();
        initView();
        setListeners();
    }
}
