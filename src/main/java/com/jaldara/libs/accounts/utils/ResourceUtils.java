/*
 * Sets up shared library state: loads the HTTP manager class by name, initializes the global
 * config with the SRC_MZW source, and registers the context with the image loader.
 */
package com.jaldara.libs.accounts.utils;

import android.content.Context;

import com.jaldara.lib.config.MzwConfig;
import com.nostra13.universalimageloader.utils.ImageUtil;

public class ResourceUtils {
    private static boolean init = false;
    public static boolean IS_SDK = false;

    public static void openSDKTAG() {
        IS_SDK = true;
    }

    public static void initResources(Context context) {
        if (!init) {
            try {
                // Loading the class by name runs its static initializers; if the class is missing,
                // the error is only printed and setup goes on.
                Class.forName("com.jaldara.lib.network.HttpManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            MzwConfig config = MzwConfig.getInstance();
            config.init(context, MzwConfig.SRC_MZW);
            ImageUtil.setImageLoad(context, null);
        }
    }
}
