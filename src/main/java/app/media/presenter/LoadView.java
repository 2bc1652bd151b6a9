package app.media.presenter;

/**
 * 加载View
 */
public interface LoadView {
    // 加载失败
    void onLoadFailed2(String msg);

    // 加载完成
    void onLoadComplete();

}
