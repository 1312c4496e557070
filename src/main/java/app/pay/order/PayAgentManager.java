package app.pay.order;

import org.greenrobot.eventbus.EventBus;

import com.pay.channel.BasePayChannel;

import app.network.client.model.Metadata;
import app.network.client.model.Request2;
import app.pay.order.model.AdReporter;

/**
 * Hands the pay channels' news to the game, which subscribes on the default
 * {@link EventBus}: finished payments ({@link AdReporter}), channels whose init
 * finished ({@link BasePayChannel}) and the order server's answers ({@link Metadata}).
 */
public final class PayAgentManager {
    private static final PayAgentManager INSTANCE = new PayAgentManager();

    private PayAgentManager() {
    }

    public static PayAgentManager getInstance() {
        return INSTANCE;
    }

    public void dispatchPayResult(AdReporter order) {
        EventBus.getDefault().post(order);
    }

    public void notifyAgentInitFinished(BasePayChannel channel) {
        EventBus.getDefault().post(channel);
    }

    public void onAgentPluginInited(Request2 request, Metadata metadata) {
        if (request != null && metadata != null) {
            EventBus.getDefault().post(metadata);
        }
    }
}
