/*
 * Copies field values of a bean onto child views of a layout by reflection. Each declared field
 * that carries a Viewable annotation with a non-empty tag is matched to the view found under that
 * tag. The view's exact runtime class then picks a converter from a static registry, and that
 * converter renders the field value. The view's content description is passed to the converter as
 * well, and the text converter uses it as the name of a format resource.
 */
package com.jaldara.lib.view.bean2view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.bean2view.impl.ImageViewConverter;
import com.jaldara.lib.view.bean2view.impl.TextViewConverter;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 将bean中的值显示到view上的工具类
 */
public class Bean2ViewUtils {

    /**
     * Keyed by exact view class and filled once in the static block below, so it holds two
     * entries: ImageView and TextView.
     */
    private static HashMap<Class, ViewConverter> CONVERTERS = null;

    static {
        CONVERTERS = new HashMap<Class, ViewConverter>();
        CONVERTERS.put(ImageView.class, new ImageViewConverter());
        CONVERTERS.put(TextView.class, new TextViewConverter());
    }

    public static void bean2View(View layout, Object bean) throws Exception {
        Class clazz = bean.getClass();
        // getDeclaredFields returns only fields declared on the bean's own class, so annotated
        // fields inherited from a superclass are not copied.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; fields != null && i < fields.length; i++) {
            Field field = fields[i];
            // Needed so private fields can be read through field.get below.
            field.setAccessible(true);
            Viewable viewable = field.getAnnotation(Viewable.class);

            if (viewable != null) {
                String tag = viewable.tag();
                if (!GeneralUtils.isEmpty(tag)) {
                    // The annotation tag is matched against the tag set on a view somewhere inside
                    // layout; if no view carries that tag, the field is skipped.
                    View view = layout.findViewWithTag(tag);

                    if (view != null) {
                        // Lookup uses the exact class, not instanceof: a Button or EditText found
                        // by tag has no entry and is skipped even though both extend TextView.
                        ViewConverter converter = CONVERTERS.get(view
                                .getClass());

                        if (converter != null) {
                            CharSequence desc = view.getContentDescription();
                            converter.convert(view, field.get(bean), desc,
                                    viewable);
                        }
                    }
                }
            }
        }
    }
}
