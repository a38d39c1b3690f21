/*
 * Runs the base activity, fragment, drawer and list-adapter classes under Robolectric. The Failing
 * subclasses throw from their destroy hooks, so the first test can show the platform teardown
 * still completes. Other tests check that the drawer wires its toggle into the layout and that the
 * adapter shows an empty-list view that it does not reuse as a row.
 */
package com.lib.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.superadapter.SuperListAdapter;
import com.lib.superdrawer.SuperDrawer;
import com.lib.superfragment.SuperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

	/**
	 * The destroy hook throws, to show that the base class keeps the failure from stopping the
	 * platform's own onDestroy.
	 */
	public static class FailingActivity extends SuperActivity {
		@Override
		public void onActivityDestroy() {
			throw new IllegalStateException("cleanup failed");
		}
	}

	public static class FailingFragmentActivity extends SuperFragmentActivity {
		@Override
		public void onActivityDestroy() {
			throw new IllegalStateException("cleanup failed");
		}
	}

	/**
	 * The view is a plain FrameLayout, so the fragment can be attached with no layout resource.
	 */
	public static class FailingFragment extends SuperFragment {
		@Override
		public View onCreateViewEH(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new FrameLayout(inflater.getContext());
		}

		@Override
		public void onDestroyViewEH() {
			throw new IllegalStateException("cleanup failed");
		}

		@Override
		public void define() {
		}

		@Override
		public void init() {
		}
	}

	@Test
	public void aFailingDestroyHookStillLetsTheFrameworkFinish() {
		ActivityController<FailingActivity> plain = Robolectric.buildActivity(FailingActivity.class).setup();
		// Cleared before onDestroy as the platform does; the base onDestroy sets it again.
		ReflectionHelpers.setField(plain.get(), "mCalled", false);
		// destroy() returns without the hook's exception escaping, and the platform flag is set
		// again.
		assertEquals(true, ReflectionHelpers.getField(plain.destroy().get(), "mCalled"));

		ActivityController<FailingFragmentActivity> host = Robolectric.buildActivity(FailingFragmentActivity.class).setup();
		FailingFragment fragment = new FailingFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the transaction now, so the fragment is attached and has a view before the host is
		// destroyed.
		host.get().getSupportFragmentManager().executePendingTransactions();
		host.destroy();
		// The fragment was detached even though onDestroyViewEH threw.
		assertNull(fragment.getActivity());
	}

	@Test
	public void theDrawerToggleHearsTheDrawer() {
		SuperFragmentActivity activity = Robolectric.setupActivity(SuperFragmentActivity.class);
		DrawerLayout layout = new DrawerLayout(activity);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, layout, android.R.drawable.ic_menu_more,
				android.R.string.ok, android.R.string.cancel);
		SuperDrawer drawer = new SuperDrawer(activity);
		drawer.setDrawerLayout(layout);
		drawer.setActionBarDrawerToggle(toggle);
		// The private mListener field shows that setting the toggle made it the layout's drawer
		// listener.
		assertSame(toggle, ReflectionHelpers.getField(layout, "mListener"));
	}

	@Test
	public void aRowRecycledFromTheEmptyViewIsBoundAsARow() {
		SuperFragmentActivity activity = Robolectric.setupActivity(SuperFragmentActivity.class);
		SuperListAdapter<String> adapter = new SuperListAdapter<String>(activity, android.R.layout.simple_list_item_1) {
			@Override
			public ViewHolder generateViewHolder() {
				return new ViewHolder() {
				};
			}

			@Override
			public void setViews(ViewHolder holder, int position) {
				setText(android.R.id.text1, getItem(position));
			}
		};
		FrameLayout list = new FrameLayout(activity);
		View empty = new TextView(activity);
		adapter.setEmptyListView(empty);
		// With an empty view set and no items, the adapter reports one row, and that row is the
		// empty view.
		assertEquals(1, adapter.getCount());
		assertSame(empty, adapter.getView(0, null, list));

		adapter.setItems("teak");
		assertEquals(1, adapter.getCount());
		// The empty view is passed in as the recycled view but is not reused; a new row is
		// inflated and bound.
		View row = adapter.getView(0, empty, list);
		assertNotSame(empty, row);
		assertEquals("teak", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
	}
}
