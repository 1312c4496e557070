/*
 * Contract for a native ad view: register a close listener, close it, handle clicks and bind its
 * layout.
 */
package ad.nativeview;

import ad.mediation.base.AdCallback;

public interface NativeAdViewApi {

    /**
     * 设置监听 关闭广告
     */
    void setOnCloseListener(AdCloseListener listener);

    /**
     * 关闭 广告视图
     */
    void close();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 绑定自渲染布局View
     */
    void bindView(AdCallback adCallback);

}
