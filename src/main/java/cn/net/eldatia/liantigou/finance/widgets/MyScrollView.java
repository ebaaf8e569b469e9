/*
 * A ScrollView subclass adding no behaviour; both constructors defer to ScrollView, for creation
 * from code or XML.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView around the product list pages.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
