/*
 * Converter for TextView targets that writes a field value as text. A SIZE-typed value is first
 * formatted as a byte count. A non-empty content description is then treated as the name of a
 * string resource, which is used as a format with the value as its single argument.
 */
package com.jaldara.lib.view.bean2view.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldara.lib.datainterface.domain.AttrType;
import com.jaldara.lib.datainterface.domain.Viewable;
import com.jaldara.lib.view.bean2view.ViewConverter;

public class TextViewConverter implements ViewConverter {

    @Override
    public void convert(View view, Object data, CharSequence desc,
            Viewable viewable) {
        TextView textView = (TextView) view;

        // A null field value becomes the literal text "null" here.
        String result = String.valueOf(data);

        if (viewable.type() == AttrType.SIZE) {
            // Expects a numeric string. Long.valueOf throws NumberFormatException otherwise, and
            // that exception is not caught here, so it leaves bean2View.
            result = android.text.format.Formatter.formatFileSize(
                    view.getContext(), Long.valueOf(result));
        }

        // Example: desc "price_fmt" naming a resource "Price: %s" and result "12" gives "Price:
        // 12". If the resource name is missing or formatting fails, the stack trace is printed and
        // the unformatted result is kept.
        if (desc != null && !desc.equals("")) {
            try {
                result = getString(view.getContext(), String.valueOf(desc),
                        result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        textView.setText(result);
    }

    private int getStringId(Context context, String name) throws Exception {
        // Resolves the app's generated R.string nested class by reflection, using the context's
        // package name, so the resource must live in that package's R class.
        Class<?> clazz = Class.forName(context.getPackageName() + ".R$string");
        // Reads the static int constant, which is why null is passed as the instance.
        return clazz.getField(name).getInt(null);
    }

    private String getString(Context context, String name,String data) throws Exception {
        return context.getString(getStringId(context, name),data);
    }
}
