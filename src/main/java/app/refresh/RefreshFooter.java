package app.refresh;

/**
 * 上拉刷新 尾部 接口
 */
public interface RefreshFooter extends RefreshHeader {
    /**
     * 设置是否已无更多数据
     * @param noMoreData true 表示没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);
}
