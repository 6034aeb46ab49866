/*
 * Binds the account fragment's views by id and wires its clicks. The constructor looks up each
 * required view, stores it in the fragment's fields and gives each clickable view a
 * DebouncingOnClickListener that forwards to the fragment's single onClick. The seven clickable
 * views are also kept in private fields so unbind can detach their listeners. unbind nulls the
 * fragment's view fields and those references, and may run only once.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

public class SinglewindowMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SinglewindowMineFragment target;

    /**
     * Kept only so unbind can remove their listeners; the push message, clear cache, check update
     * and about views are not fields on the fragment.
     */
    private View logoutView;
    private View avatarView;
    private View usernameView;
    private View pushMessageView;
    private View clearCacheView;
    private View checkUpdateView;
    private View aboutUsView;

    public SinglewindowMineFragment_ViewBinding(final SinglewindowMineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, using the quoted
        // description in the message.
        target.mineTop = Utils.findRequiredView(source, R.id.aa_mine_top, "field 'mineTop'");
        target.avatarBg = Utils.findRequiredView(source, R.id.aa_mine_avatar_bg, "field 'avatarBg'");
        view = Utils.findRequiredView(source, R.id.aa_mine_logout, "field 'viewLogout' and method 'onClick'");
        target.viewLogout = view;
        logoutView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap calls onClick once, for example opening one logout dialog rather than
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aa_mine_avatar, "field 'avatar' and method 'onClick'");
        // castView throws, naming the field, if the found view is not an ImageView.
        target.avatar = Utils.castView(view, R.id.aa_mine_avatar, "field 'avatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aa_mine_username, "field 'username' and method 'onClick'");
        target.username = Utils.castView(view, R.id.aa_mine_username, "field 'username'", TextView.class);
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without clicks are looked up and type-checked in one call.
        target.companyName = Utils.findRequiredViewAsType(source, R.id.aa_mine_company, "field 'companyName'", TextView.class);
        target.cacheSize = Utils.findRequiredViewAsType(source, R.id.clear_cache_size, "field 'cacheSize'", TextView.class);
        // Click-only views: the description names the method, and no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.push_message, "method 'onClick'");
        pushMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SinglewindowMineFragment target = this.target;
        // A second unbind fails immediately instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to views of the destroyed layout.
        target.mineTop = null;
        target.avatarBg = null;
        target.viewLogout = null;
        target.avatar = null;
        target.username = null;
        target.companyName = null;
        target.cacheSize = null;

        // Removing each listener also drops the anonymous class's reference to the fragment.
        logoutView.setOnClickListener(null);
        logoutView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        usernameView.setOnClickListener(null);
        usernameView = null;
        pushMessageView.setOnClickListener(null);
        pushMessageView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
    }
}
