package com.nostra13.universalimageloader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
}
