/*
 * Binds ExampleActivity's id_title field to the view R.id.id_title and clears that field again on
 * unbind.
 */
package com.talrarel.redsea.UI;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.R;

/**
 * @Description 此类作为例子，请勿任意修改
 */
public class ExampleActivity_ViewBinding implements Unbinder {
    private ExampleActivity target;

    public ExampleActivity_ViewBinding(ExampleActivity target) {
        // Without a given source view, the lookup runs over the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public ExampleActivity_ViewBinding(ExampleActivity target, View source) {
        this.target = target;

        target.id_title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'id_title'", CommonTitleView.class);
    }

    @Override
    public void unbind() {
        ExampleActivity target = this.target;
        // Unbinding is allowed once; target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_title = null;
    }
}
