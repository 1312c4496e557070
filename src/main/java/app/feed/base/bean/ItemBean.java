package app.feed.base.bean;

/**
 * An item the game hands to {@link app.feed.model.SdkApi#addItem(ItemBean)}.
 */
public class ItemBean {
}
