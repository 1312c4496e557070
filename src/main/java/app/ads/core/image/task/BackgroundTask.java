package app.ads.core.image.task;

/**
 * A piece of work that the image cache hands to the background executor.
 */
public abstract class BackgroundTask implements Runnable {
}
