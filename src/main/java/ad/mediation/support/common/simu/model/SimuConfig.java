package ad.mediation.support.common.simu.model;

/**
 * The simulated-show settings of the ad positions, a component looked up through
 * {@link app.cache.spi.ClassRegistry#simuConfig} (none is registered: the hub
 * then passes no simulated show to the native picker).
 */
public interface SimuConfig {
    boolean isX3Postion(String position);

    boolean isCanSimuShow(boolean isX3Position, String position, String group);
}
