/*
 * Gathers, in one shared instance, the int ids that the native template ad view needs: its layout,
 * container view, logo drawable and download-button attributes. Each field is set once, when the
 * class loads.
 */
package app.bundle;

import com.yx.xckp.mi.R;

/** The resource ids of the native template ad: its layout, container, logo and download-button attributes. */
public class TemplateResources {
    public static final TemplateResources instance = new TemplateResources();

    public final int templateLayout = R.layout.mi_template_msg;
    public final int templateContainerId = R.id.template_container;
    public final int adLogoDrawable = R.drawable.mi_adlogo;
    /**
     * This is the array to pass when reading the download button's styled attributes; each index
     * field below is one attribute's position in that array.
     */
    public final int[] attrIds = R.styleable.downloadBtnView;
    public final int changeProgressIndex = R.styleable.downloadBtnView_changeProgress;
    public final int changeTxtColorIndex = R.styleable.downloadBtnView_changeTxtColor;
    public final int closeDrawableIndex = R.styleable.downloadBtnView_closeDrawable;
    public final int closeSizeIndex = R.styleable.downloadBtnView_closeSize;
    public final int defaultBgDrawableIndex = R.styleable.downloadBtnView_defaultBgDrawable;
    public final int downloadTxtColorIndex = R.styleable.downloadBtnView_downloadTxtColor;
    public final int progressBarDrawableIndex = R.styleable.downloadBtnView_progressBarDrawable;
    public final int txtColorIndex = R.styleable.downloadBtnView_txtColor;
}
