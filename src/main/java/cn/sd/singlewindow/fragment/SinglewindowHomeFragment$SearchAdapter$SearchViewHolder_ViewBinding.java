/*
 * ButterKnife binding for a search bulletin row holder: the constructor keeps the holder and sets
 * its value TextView from the bulletin_value view, and unbind nulls both, so a repeated unbind
 * throws IllegalStateException.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SinglewindowHomeFragment$SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {

    private SinglewindowHomeFragment.SearchAdapter.SearchViewHolder target;

    public SinglewindowHomeFragment$SearchAdapter$SearchViewHolder_ViewBinding(SinglewindowHomeFragment.SearchAdapter.SearchViewHolder target,
            View view) {
        this.target = target;
        // findRequiredViewAsType throws when the row lacks bulletin_value or that view is not a
        // TextView.
        target.value = Utils.findRequiredViewAsType(view, R.id.bulletin_value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {
        SinglewindowHomeFragment.SearchAdapter.SearchViewHolder searchViewHolder = this.target;
        if (searchViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        searchViewHolder.value = null;
    }
}
