/*
 * Looks up the required text view in a company row and stores it on the holder, then nulls that
 * reference again on unbind.
 */
package cn.sd.agent;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HuodaiBaseFragment$BindCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HuodaiBaseFragment.BindCompanyAdapter.ViewHolder target;

    public HuodaiBaseFragment$BindCompanyAdapter$ViewHolder_ViewBinding(HuodaiBaseFragment.BindCompanyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        HuodaiBaseFragment.BindCompanyAdapter.ViewHolder target = this.target;
        // A binding can be unbound only once; a second call throws because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
