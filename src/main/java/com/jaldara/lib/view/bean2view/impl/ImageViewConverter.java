/*
 * Converter for ImageView targets: the field value is turned into a string and handed, with the
 * view, to ImageUtil.getBitmap.
 */
package com.jaldara.lib.view.bean2view.impl;

import android.view.View;
import android.widget.ImageView;

import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.view.bean2view.ViewConverter;
import com.nostra13.universalimageloader.utils.ImageUtil;

public class ImageViewConverter implements ViewConverter {

    @Override
    public void convert(View view, Object data, CharSequence desc,
            Viewable viewable) {
        // Bean2ViewUtils registers this converter only for ImageView.class, so the cast matches;
        // desc and viewable are not used here.
        ImageView imageView = (ImageView) view;
        // 获取图片
        ImageUtil.getBitmap(String.valueOf(data), imageView);
    }

}
