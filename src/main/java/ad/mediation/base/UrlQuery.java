package ad.mediation.base;

/** The result of opening an ad, as the hub reports it to its callbacks. */
public enum UrlQuery {
    OPEN,
    OPEN_FAILED
}
