/*
 * Shows a tab strip over a pager that has one inner list fragment per status title, and gives each
 * page its title, its index and a reference back to this fragment. Search clicks open the bill
 * search screen and add-entrust clicks post an event on the shared bus; both are ignored in batch
 * mode. setBatchMode locks paging and tab taps together with those buttons. A SwitchTabEvent moves
 * the pager to index 1 and rebroadcasts. Bus registration happens in onCreateView and is removed
 * in onDestroy.
 */
package cn.sd.agent.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sd.agent.HuodaiBaseFragment;
import cn.sd.agent.model.TabSwitchedEvent;
import cn.sd.singlewindow.R;
import cn.sd.singlewindow.holder.AddEntrustEvent;
import cn.sd.singlewindow.holder.SwitchTabEvent;
import cn.sd.singlewindow.widget.MyViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuodaiMainFragment extends HuodaiBaseFragment {
	@BindView(R.id.tab)
	TabLayout tabLayout;
	@BindView(R.id.viewPager)
	MyViewPager viewPager;

	private HuodaiMainPagerAdapter pagerAdapter;
	private List<String> tabTitles;
	/**
	 * Holds the last value passed to setBatchMode, and onClick reads it to ignore search and
	 * add-entrust taps while batch selection is on.
	 */
	private boolean batchMode2 = false;

	@Override
	public void refreshData() {

	}

	@OnClick({R.id.add_entrust, R.id.search})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search:
				if (batchMode2) return;
				startActivity(new Intent(getActivity(), SearchBillActivity.class));
				break;
			case R.id.add_entrust:
				if (batchMode2) return;
				EventBus.getDefault().post(new AddEntrustEvent());
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_huodai_main, null);
		ButterKnife.bind(this, view);
		// The registration lasts until onDestroy, not just for the view's lifetime, so a recreated
		// view would otherwise register the same instance twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(viewPager);
		tabTitles = new ArrayList<>();
		tabTitles.add("全部");
		tabTitles.add("未换单");
		tabTitles.add("未提取");
		tabTitles.add("未押箱");
		tabTitles.add("未发送港口");
		tabTitles.add("未退押");
		// The child fragment manager makes this fragment, not the activity, the owner of the page
		// fragments.
		pagerAdapter = new HuodaiMainPagerAdapter(getChildFragmentManager(), tabTitles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(0);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// Jumps to the second tab and tells the inner pages about it
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SwitchTabEvent event) {
		viewPager.setCurrentItem(1);
		EventBus.getDefault().post(new TabSwitchedEvent());
	}


	public int getCurrentPosition() {
		if (null != viewPager) {
			return viewPager.getCurrentItem();
		}
		// A result of -1 means no pager is bound yet, for example before onCreateView has run.
		return -1;
	}

	// While in batch mode, paging and tab switching are locked
	public void setBatchMode(boolean batchMode) {
		this.batchMode2 = batchMode;
		viewPager.setBatchMode(batchMode);
		// The TabLayout's first child is treated as the strip that holds one view per tab, and
		// disabling each of those views blocks switching tabs by tap.
		LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			View tabView = linearLayout.getChildAt(i);
			if (tabView != null) {
				tabView.setEnabled(!batchMode);
			}
		}

	}

	private class HuodaiMainPagerAdapter extends FragmentStatePagerAdapter {

		private List<String> titles = null;

		public HuodaiMainPagerAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			this.titles = list;
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new page. For position 2 the bundle carries tabTitles.get(2) and
			// the int 2, and setParentFragment gives the page a reference back to this fragment.
			HuodaiMainInnerFragment huodaiMainInnerFragment = new HuodaiMainInnerFragment();
			Bundle bundle = new Bundle();
			bundle.putString("title", tabTitles.get(position));
			bundle.putInt("position", position);
			huodaiMainInnerFragment.setArguments(bundle);
			huodaiMainInnerFragment.setParentFragment(HuodaiMainFragment.this);
			return huodaiMainInnerFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}


}
