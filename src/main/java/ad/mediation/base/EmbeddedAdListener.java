package ad.mediation.base;

/**
 * Adds no methods to AdCallback; it only gives that callback type a distinct name.
 */
public interface EmbeddedAdListener extends AdCallback {
}
