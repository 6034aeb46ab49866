/*
 * ButterKnife-style Unbinder for the function holder: the constructor looks up the required
 * TextView with id text for the field reported as 'name', and unbind throws IllegalStateException
 * whenever target is null.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SinglewindowHomeFragment$FunctionAdapter$FunctionHolder_ViewBinding implements Unbinder {

    private SinglewindowHomeFragment$FunctionAdapter$FunctionHolder target;

    public SinglewindowHomeFragment$FunctionAdapter$FunctionHolder_ViewBinding(SinglewindowHomeFragment$FunctionAdapter$FunctionHolder holder,
            View view) {
        // The label 'field name' appears only in the error message when the lookup fails.
        TextView nameView = Utils.findRequiredViewAsType(view, R.id.text, "field 'name'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
