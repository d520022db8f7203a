package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import http.HttpClient;

/**
 * Fragment with a view binding. The view is set up by initView and initListener; loadData runs on
 * the first resume after the view is created.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment {
    public VB binding;
    public Context context;
    public FragmentActivity activity;
    public HttpClient httpClient;
    /**
     * True while the view exists; request callbacks check it before touching views.
     */
    public boolean isViewCreated;
    /**
     * False until loadData has run for the current view.
     */
    public boolean loaded;

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void initView() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public final void openActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = requireActivity();
        httpClient = new HttpClient(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (VB) createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loadData();
            loaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        loaded = false;
    }
}
