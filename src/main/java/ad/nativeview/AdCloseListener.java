/*
 * Callback a native ad view invokes when it is fully closed.
 */
package ad.nativeview;

public interface AdCloseListener {
    /**
     * 广告关闭
     */
    void onClose();
}
