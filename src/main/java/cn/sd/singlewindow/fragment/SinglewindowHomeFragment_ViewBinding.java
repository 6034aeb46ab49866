/*
 * Connects SinglewindowHomeFragment to its inflated layout. The constructor fills the fragment's
 * view fields by id. It then gives each clickable view, including the fab, a debouncing listener
 * that calls the same target.onClick, and keeps that view in a private field. unbind nulls the
 * fragment's view fields and removes every listener it set, and may run only once per binding.
 */
package cn.sd.singlewindow.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sd.singlewindow.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import me.bakumon.library.view.BulletinView;

public class SinglewindowHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that was already
   * cleared.
   */
  private SinglewindowHomeFragment target;

  /**
   * Each of these fields keeps a view that received a listener here, only so unbind can remove it
   * later.
   */
  private View fabView;

  private View topMsgView;

  private View topSearchBtnView;

  private View jrfw1View;

  private View jrfw2View;

  private View jrfw3View;

  private View jrfw4View;

  private View wl1View;

  private View wl2View;

  private View wl3View;

  private View wl4View;

  private View my1View;

  private View kj1View;

  private View tg1View;

  private View tg2View;

  private View tg3View;

  private View tg4View;

  private View ys1View;

  private View ys2View;

  private View newsMoreView;

  /**
   * Every lookup goes through findRequiredView, which throws if the id is absent from source, so
   * the layout must contain all of these ids.
   */
  public SinglewindowHomeFragment_ViewBinding(final SinglewindowHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // Views bound as fields only; they get no listener here.
    target.homeTop = Utils.findRequiredViewAsType(source, R.id.aa_home_top, "field 'homeTop'", LinearLayout.class);
    // msgDot is bound as a plain View, with no type check.
    target.msgDot = Utils.findRequiredView(source, R.id.aa_home_msg_dot, "field 'msgDot'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.aa_home_banner, "field 'banner'", Banner.class);
    target.newsRecycler = Utils.findRequiredViewAsType(source, R.id.aa_home_news_recycler, "field 'newsRecycler'", RecyclerView.class);
    target.searchBulletin = Utils.findRequiredViewAsType(source, R.id.aa_home_top_search_value, "field 'searchBulletin'", BulletinView.class);
    target.noticeBulletin = Utils.findRequiredViewAsType(source, R.id.aa_home_notice, "field 'noticeBulletin'", BulletinView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.aa_home_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The fab is both a field and a click target: it is looked up once, cast with a type check
    // into the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.aa_home_fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.aa_home_fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // target is final so the anonymous listener can capture it. ButterKnife's debouncing listener
    // drops a click that arrives before the previous click's re-enable post has run, and that gate
    // is shared by all its listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click targets only, not fields, so the fragment's onClick must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.aa_home_top_msg, "method 'onClick'");
    topMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aa_home_top_search_btn, "method 'onClick'");
    topSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Four jrfw views follow, each wired the same way and kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.func_jrfw_1, "method 'onClick'");
    jrfw1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_jrfw_2, "method 'onClick'");
    jrfw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_jrfw_3, "method 'onClick'");
    jrfw3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_jrfw_4, "method 'onClick'");
    jrfw4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The wl group repeats the same four-view wiring.
    view = Utils.findRequiredView(source, R.id.func_wl_1, "method 'onClick'");
    wl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_wl_2, "method 'onClick'");
    wl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_wl_3, "method 'onClick'");
    wl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_wl_4, "method 'onClick'");
    wl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // my1 and kj1 are single entries, wired like the rest.
    view = Utils.findRequiredView(source, R.id.func_my_1, "method 'onClick'");
    my1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_kj_1, "method 'onClick'");
    kj1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tg group repeats the four-view pattern; the ys group below has two.
    view = Utils.findRequiredView(source, R.id.func_tg_1, "method 'onClick'");
    tg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_tg_2, "method 'onClick'");
    tg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_tg_3, "method 'onClick'");
    tg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_tg_4, "method 'onClick'");
    tg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_ys_1, "method 'onClick'");
    ys1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_ys_2, "method 'onClick'");
    ys2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Any listener added here needs a matching retaining field and a release in unbind.
    view = Utils.findRequiredView(source, R.id.aa_home_news_more, "method 'onClick'");
    newsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set; calling it a second time throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    SinglewindowHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the guard above trips on any later call.
    this.target = null;

    // Only the fragment's view fields are nulled here; listener removal follows.
    target.homeTop = null;
    target.msgDot = null;
    target.banner = null;
    target.newsRecycler = null;
    target.searchBulletin = null;
    target.noticeBulletin = null;
    target.refreshLayout = null;
    target.fab = null;

    // Each listener holds the fragment, so it is removed from its view before the retaining field
    // is nulled.
    fabView.setOnClickListener(null);
    fabView = null;
    topMsgView.setOnClickListener(null);
    topMsgView = null;
    topSearchBtnView.setOnClickListener(null);
    topSearchBtnView = null;
    jrfw1View.setOnClickListener(null);
    jrfw1View = null;
    jrfw2View.setOnClickListener(null);
    jrfw2View = null;
    jrfw3View.setOnClickListener(null);
    jrfw3View = null;
    jrfw4View.setOnClickListener(null);
    jrfw4View = null;
    wl1View.setOnClickListener(null);
    wl1View = null;
    wl2View.setOnClickListener(null);
    wl2View = null;
    wl3View.setOnClickListener(null);
    wl3View = null;
    wl4View.setOnClickListener(null);
    wl4View = null;
    my1View.setOnClickListener(null);
    my1View = null;
    kj1View.setOnClickListener(null);
    kj1View = null;
    tg1View.setOnClickListener(null);
    tg1View = null;
    tg2View.setOnClickListener(null);
    tg2View = null;
    tg3View.setOnClickListener(null);
    tg3View = null;
    tg4View.setOnClickListener(null);
    tg4View = null;
    ys1View.setOnClickListener(null);
    ys1View = null;
    ys2View.setOnClickListener(null);
    ys2View = null;
    // The order follows the constructor, but no step here depends on another.
    newsMoreView.setOnClickListener(null);
    newsMoreView = null;
  }
}
