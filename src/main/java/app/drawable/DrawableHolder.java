package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * Holds one Drawable that callers can both read and replace.
 */
public interface DrawableHolder {

    /**
     * 获取保存的 drawable
     *
     * @return drawable
     */
    Drawable getDrawable();

    /**
     * 设置 drawable
     *
     * @param drawable drawable
     */
    void setDrawable(Drawable drawable);
}
