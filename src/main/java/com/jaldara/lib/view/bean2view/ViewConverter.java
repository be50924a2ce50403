/*
 * Strategy that renders one bean value into a view, given the view's content description and the
 * field's Viewable annotation.
 */
package com.jaldara.lib.view.bean2view;

import android.view.View;

import com.jaldara.lib.datainterface.domain.Viewable;

public interface ViewConverter {

    void convert(View view, Object data, CharSequence desc, Viewable viewable);
}
