/*
 * Drives the dealers tab and a dealer's detail screen under Robolectric, against the in-process
 * back end whose tables `Db` holds, using the static helpers of AppTestBase and StartTest. The
 * first test adds dealer rows and walks the province, city and district pickers. It hands the
 * picker's result intent back to the running home screen and checks the filter, the district label
 * and paging, then deletes the added rows in a finally block. The second test opens the first
 * listed dealer and checks its detail, call intent and product intent. The third builds the detail
 * screen directly for an enterprise with no reviews.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.pub.Address2Activity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;

/** The dealers tab with its district filter, and a dealer's details. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest extends AppTestBase {

	/** taps a row of a list or grid as a finger would */
	static void tap(AdapterView<?> list, int position) {
		// Builds the row's view through the adapter and passes it, the position and the adapter's
		// item id to performItemClick. The list's OnItemClickListener thus gets the same three
		// arguments a touch would give, and a listener reading the view finds a filled row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** hands an intent started with SINGLE_TOP to the running activity it names, as the system does */
	static void deliver(Activity to, Intent intent) {
		// Fails before anything runs if the intent names another activity class, so a result can't
		// be delivered to the wrong screen.
		assertEquals(to.getClass().getName(), intent.getComponent().getClassName());
		Instrumentation ins = new Instrumentation();
		// Pause, new intent, resume is the order in which a running activity receives a SINGLE_TOP
		// intent, so onResume already sees the new intent.
		ins.callActivityOnPause(to);
		ins.callActivityOnNewIntent(to, intent);
		ins.callActivityOnResume(to);
	}

	/** picks the named row in the picker's list once it has loaded, and returns the next picker */
	private static Address2Activity pick(Address2Activity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.view_dataList);
		// The picker loads its rows asynchronously; without this wait the count would be zero and
		// the loop would end in "not listed".
		waitFor(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i).toString())) {
				tap(list, i);
				// A name ending in 区 is the last level: tapping it starts no further picker, so
				// null comes back. A province or city starts the next Address2Activity, which is
				// returned. For example, pick(picker, "山东省") returns the city picker, and pick of
				// that with "济南市" returns the district picker.
				return name.endsWith("区") ? null : next(picker, Address2Activity.class);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void aPickedDistrictFiltersTheDealersShowsItsNameAndHoldsWhenPagingOn() {
		// ten more dealers in 历下区 than the seed holds, so that its list has a second page
		for (int i = 1; i <= 10; i++) {
			// Copies seeded dealer 4 into a new map so the seed row stays as it was, and drops the
			// id so the copies don't carry row 4's id.
			Map<String, Object> row = new LinkedHashMap<String, Object>(Db.find("qyxx", "id", 4));
			row.remove("id");
			// Numbered names tell the copies apart; "历下农资10", the last one added, is the row later
			// expected alone on page two.
			row.put("mc", "历下农资" + i);
			Db.insert("qyxx", row);
		}
		try {
			HomeActivity home = startApp();
			home.findViewById(R.id.common_home_layout2).performClick();
			StartTest.shownList(home);
			home.findViewById(R.id.btn_select).performClick();
			Address2Activity picker = next(home, Address2Activity.class);
			picker = pick(pick(picker, "山东省"), "济南市");
			pick(picker, "历下区");
			// Picking the district started home again; the started intent is routed to the
			// existing home instance rather than a new one.
			deliver(home, shadowOf(app()).getNextStartedActivity());
			ListView list = (ListView) home.findViewById(R.id.group_pulllistview);
			// The first page holds 10 rows and starts with the seeded dealer. With the 10 copies,
			// the district has 11 dealers, so page two holds exactly one.
			waitFor(() -> StartTest.rows(list) == 10 && "历下惠农农资".equals(((t_information_qyxx) StartTest.row(list, 0)).getMc()));
			assertEquals("历下区", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());

			// the footer loads the next page of the same district
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
			waitFor(() -> StartTest.rows(list) == 11);
			assertEquals("历下农资10", ((t_information_qyxx) StartTest.row(list, 10)).getMc());
			assertEquals(home.getString(R.string.load_nomore), ((TextView) home.findViewById(R.id.tv_foot_title)).getText().toString());
		} finally {
			// Removes every row with an id above 7, which here means the copies. Running in
			// finally leaves the table as seeded even when an assertion above fails.
			Db.table("qyxx").removeIf(r -> ((Integer) r.get("id")) > 7);
		}
	}

	@Test
	public void aDealersDetailShowsPicturesIntroPhoneAddressProductsAndReviews() {
		HomeActivity home = startApp();
		home.findViewById(R.id.common_home_layout2).performClick();
		ListView dealers = StartTest.shownList(home);
		// Skipping the header views makes this the first dealer row.
		tap(dealers, dealers.getHeaderViewsCount());
		QyInfoActivity info = next(home, QyInfoActivity.class);
		TextView name = (TextView) info.findViewById(R.id.textview_mc);
		// The detail arrives asynchronously; every check below relies on this wait.
		waitFor(() -> "红梅农资店".equals(name.getText().toString()));

		assertEquals("经销商名称", ((TextView) info.findViewById(R.id.textview_title_mc)).getText().toString());
		// The slide pager is nested as the first child of the slide layout's first child.
		ViewGroup slides = (ViewGroup) ((ViewGroup) info.findViewById(R.id.slideimagelayout)).getChildAt(0);
		assertEquals(5, ((ViewPager) slides.getChildAt(0)).getAdapter().getCount());
		// The intro is HTML handed to the WebView as data, so the shadow's last
		// loadDataWithBaseURL data is compared rather than any view text.
		assertEquals("<p>种子、化肥、农药零售批发</p>", shadowOf((WebView) info.findViewById(R.id.textview_js)).getLastLoadDataWithBaseURL().data);
		assertEquals("章丘区明水街道汇泉路12号", ((TextView) info.findViewById(R.id.textview_dz)).getText().toString());
		assertEquals("4.5", ((TextView) info.findViewById(R.id.textview_df)).getText().toString());
		// The label counts the dealer's two reviews, matching the two rows checked next.
		assertEquals("(2人已评论)", ((TextView) info.findViewById(R.id.textview_pjrs)).getText().toString());
		ListView reviews = (ListView) info.findViewById(R.id.listview_pl);
		assertEquals(2, reviews.getAdapter().getCount());
		assertEquals("送货及时，价格公道。", ((Pjxt) reviews.getAdapter().getItem(0)).getPjnr());
		// The reviewer's phone number is shown with its middle digits masked.
		assertEquals("138*****003", ((TextView) reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.textview_pjxm)).getText().toString());

		// the phone row dials the dealer
		info.findViewById(R.id.layout_dh).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		// a featured product opens its detail
		GridView products = (GridView) info.findViewById(R.id.gridview_zdcp);
		assertEquals(3, products.getAdapter().getCount());
		tap(products, 1);
		Intent product = shadowOf(app()).getNextStartedActivity();
		assertEquals(NzdpDetailActivity.class.getName(), product.getComponent().getClassName());
		// The second featured product (position 1) carries product id 4 in its "id" extra.
		assertEquals(4, product.getIntExtra("id", 0));
		assertFalse(info.isFinishing());
	}

	@Test
	public void anEnterpriseWithoutReviewsShowsItsOwnLabelAndNoScore() {
		// Built straight from an intent with id 1, as no list tap is needed to reach this
		// enterprise.
		Intent intent = new Intent(app(), QyInfoActivity.class).putExtra("id", 1);
		QyInfoActivity info = org.robolectric.Robolectric.buildActivity(QyInfoActivity.class, intent).setup().get();
		TextView name = (TextView) info.findViewById(R.id.textview_mc);
		waitFor(() -> "山东丰源种业有限公司".equals(name.getText().toString()));
		// An enterprise gets 企业名称 where a dealer gets 经销商名称.
		assertEquals("企业名称", ((TextView) info.findViewById(R.id.textview_title_mc)).getText().toString());
		assertEquals("(0人已评论)", ((TextView) info.findViewById(R.id.textview_pjrs)).getText().toString());
		assertTrue(((ListView) info.findViewById(R.id.listview_pl)).getAdapter().isEmpty());
	}
}
