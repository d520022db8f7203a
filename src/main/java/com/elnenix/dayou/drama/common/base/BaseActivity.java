package com.elnenix.dayou.drama.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import app.common.SharedCallback;
import androidx.viewbinding.ViewBinding;

import http.HttpClient;

/**
 * Base of every screen: inflates the binding, then runs initImmersionBar, initData and
 * bindListeners in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;
    public BaseActivity<VB> context;
    public HttpClient httpClient;
    public int pageSize = 10;
    /**
     * True from onCreate until onDestroy; request callbacks check it before touching views.
     */
    public boolean isActive;
    /**
     * Receives the result of rewardLauncher; set before each launch.
     */
    public ActivityResultCallback<ActivityResult> resultDispatcher;
    public ActivityResultLauncher<Intent> rewardLauncher;

    public abstract ViewBinding inflateBinding();

    public void initImmersionBar() {
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isActive = true;
        httpClient = new HttpClient(this);
        rewardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SharedCallback(1, this));
        binding = (VB) inflateBinding();
        setContentView(binding.getRoot());
        initImmersionBar();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }
}
