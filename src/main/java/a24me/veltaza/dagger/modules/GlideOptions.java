package a24me.veltaza.dagger.modules;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated options type for this app's GlideRequests (written by hand: no annotation processing); GlideRequests keeps
 * its default options in it.
 */
public final class GlideOptions extends RequestOptions {
}
