package com.nostra13.universalimageloader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The project's helper over Universal Image Loader: sets the loader up once and shows images
 * from their URLs.
 */
public class ImageUtil {

	/**
	 * Sets the image loader up with the given configuration, or the default one when null; later
	 * calls keep the first set-up.
	 */
	public static void setImageLoad(Context context,
			ImageLoaderConfiguration configuration) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(configuration != null ? configuration
					: ImageLoaderConfiguration.createDefault(context
							.getApplicationContext()));
		}
	}

	/** Loads the image at url into the view. */
	public static void getBitmap(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/** Options of the library's screens: images kept in memory and on disk. */
	public static DisplayImageOptions getDefaultOption() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Loads the image at url into the view with these options; the library's menus pass -1 as
	 * the last argument, no placeholder.
	 */
	public static void getBitmap(String url, ImageView imageView, ImageLoadingListener listener,
			DisplayImageOptions options, int placeholder) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	/** Stops the loads under way, as a new screen opens; nothing to stop before the set-up. */
	public static void stop() {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.stop();
		}
	}
}
