/*
 * Fills the entrust-name row holder's text field from the row view and clears it on unbind.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HuodaiBaseFragment$EntrustNameAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HuodaiBaseFragment.EntrustNameAdapter.ViewHolder target;

    public HuodaiBaseFragment$EntrustNameAdapter$ViewHolder_ViewBinding(HuodaiBaseFragment.EntrustNameAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        HuodaiBaseFragment.EntrustNameAdapter.ViewHolder target = this.target;
        // The null check makes unbind single-use; a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
