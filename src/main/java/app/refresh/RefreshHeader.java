/*
 * Contract for a pull-down refresh header view. It exposes its view and spinner style, and
 * receives callbacks with the header's height and extend height as it is initialized, animated,
 * released and finished. It also accepts theme colors.
 */
package app.refresh;

import android.view.View;

import app.refresh.api.RefreshComponent;
import app.refresh.api.RefreshKernel;
import app.refresh.style.SpinnerStyle;

/**
 * 下拉刷新 头部 接口
 */
public interface RefreshHeader extends RefreshComponent {

    /**
     * 获取真实的视图
     *
     * @return 返回真实的视图
     */
    View getView();

    /**
     * 获取变换方式
     */
    SpinnerStyle getSpinnerStyle();

    void onInitialized(RefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(RefreshKernel kernel, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);


    int onFinish(RefreshLayout layout, boolean success);

    /**
     * 设置 主题颜色
     *
     * @param colors 主题颜色
     */
    void setPrimaryColors(int ... colors);

}
