/*
 * Finds the required text view in an entrust-card row and assigns it to the holder, then releases
 * that reference on unbind.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HuodaiBaseFragment$EntrustCardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HuodaiBaseFragment.EntrustCardAdapter.ViewHolder target;

    public HuodaiBaseFragment$EntrustCardAdapter$ViewHolder_ViewBinding(HuodaiBaseFragment.EntrustCardAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        HuodaiBaseFragment.EntrustCardAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
