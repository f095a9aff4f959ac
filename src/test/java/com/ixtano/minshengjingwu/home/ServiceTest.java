/*
 * Drives the home-section screens in Robolectric: each test builds an activity, waits for its
 * asynchronous load to fill a list, clicks header tabs, rows or icons, and checks the Intent each
 * click starts and the extras it carries. The helpers read the inner ListView of a
 * PullToRefreshListView and skip its header and footer views, so positions and counts refer to
 * data rows only. Every list size asserted here is the amount of data the app receives in the test
 * setup from AppTest, so changing that data changes these numbers.
 */
package com.ixtano.minshengjingwu.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtActivity;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtListActivity;
import com.ixtano.minshengjingwu.activity.home.fwzn.FwznActivity;
import com.ixtano.minshengjingwu.activity.home.fwzn.FwznDetailActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MySuQiuActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.AddressActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.FlfgActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.FlfgDetailActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.FlfgSearchActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.ZxcxActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service halls, service guides, laws and police offices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ServiceTest extends AppTest {

    /**
     * Takes the HorizontalListView's first child as the group holding the item views and indexes
     * into it, so only items already laid out can be reached; clicking the returned tv_name view
     * is how these tests switch tabs.
     */
    private static View headerItem(HorizontalListView header, int position) {
        return ((ViewGroup) header.getChildAt(0)).getChildAt(position).findViewById(R.id.tv_name);
    }

    /** The rows of a list of the app's adapter, without the pull-to-refresh frame. */
    private static ListAdapter rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter();
    }

    private static int count(PullToRefreshListView list) {
        ListView inner = list.getRefreshableView();
        // A null adapter counts as 0 so waitFor can poll before the first load arrives; otherwise,
        // for example, 12 adapter items with one header and one footer give 10 data rows.
        return inner.getAdapter() == null ? 0 : inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount();
    }

    private static View row(PullToRefreshListView list, int position) {
        ListView inner = list.getRefreshableView();
        // The header count is added so position 0 is the first data row; passing a null
        // convertView inflates a fresh row whose click listeners the adapter binds, so clicking it
        // works without a real layout pass.
        return inner.getAdapter().getView(position + inner.getHeaderViewsCount(), null, inner);
    }

    /** The HTML the screen's web view was given, waited for. */
    private static String loadedHtml(android.app.Activity page) {
        // The shadow records the last loadDataWithBaseURL call, which stays null until the detail
        // arrives asynchronously; only its data part is returned, not the base URL.
        org.robolectric.shadows.ShadowWebView web = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web_xmName));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void serviceHallModulesRegionsAndItems() {
        FwdtActivity hall = Robolectric.buildActivity(FwdtActivity.class).setup().get();
        GridView regions = hall.findViewById(R.id.gridView);
        // The first module shows two regions once its request returns.
        waitFor(() -> regions.getAdapter().getCount() == 2);
        HorizontalListView header = hall.findViewById(R.id.hListView);
        assertEquals("户政", ((TextView) headerItem(header, 0)).getText().toString());

        headerItem(header, 1).performClick();
        // Selecting another module clears the grid at once, before the new regions arrive.
        assertEquals(0, regions.getCount());
        waitFor(() -> regions.getAdapter().getCount() == 1);
        regions.getAdapter().getView(0, null, regions).findViewById(R.id.tv_name).performClick();
        Intent list = nextStarted(hall);
        assertEquals(FwdtListActivity.class.getName(), list.getComponent().getClassName());

        // Building the list screen from the started Intent hands it the extras the hall set, and
        // the heading below is built from those.
        FwdtListActivity items = Robolectric.buildActivity(FwdtListActivity.class, list).setup().get();
        assertEquals("出入境--济南", ((TextView) items.findViewById(R.id.tv_head)).getText().toString());
        PullToRefreshListView listView = items.findViewById(R.id.listView);
        waitFor(() -> count(listView) == 1);
        row(listView, 0).findViewById(R.id.tv_name).performClick();
        Intent page = nextStarted(items);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("护照申领", page.getStringExtra("title"));
        // Only the path suffix is checked, so the assertion holds whatever host the URL starts
        // with.
        assertTrue(page.getStringExtra("url").endsWith("/page/hz.html"));
    }

    @Test
    public void guideArticlesPageByPullAndOpenTheirDetail() {
        FwznActivity guide = Robolectric.buildActivity(FwznActivity.class).setup().get();
        PullToRefreshListView list = guide.findViewById(R.id.listView);
        // A page holds 10 rows; pulling up with false appends the next page, 10 + 2 = 12, and the
        // end-of-data toast follows because the category has no more.
        waitFor(() -> count(list) == 10);
        pull(list, false);
        waitFor(() -> count(list) == 12);
        assertEquals("数据全部加载完成", ShadowToast.getTextOfLatestToast());
        // The third category has no articles, so the list empties.
        headerItem(guide.findViewById(R.id.hListView), 2).performClick();
        waitFor(() -> count(list) == 0);
        headerItem(guide.findViewById(R.id.hListView), 0).performClick();
        // Going back to the first category restarts at page one, giving 10 rows rather than the 12
        // loaded before.
        waitFor(() -> count(list) == 10);
        pull(list, false);
        waitFor(() -> count(list) == 12);
        // Pulling down with true refreshes from the first page, so 12 rows drop back to 10.
        pull(list, true);
        waitFor(() -> count(list) == 10);

        row(list, 1).findViewById(R.id.tv_name).performClick();
        Intent detail = nextStarted(guide);
        assertEquals(FwznDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is the second article, whose id the Intent carries to the detail screen.
        assertEquals("z1-2", detail.getStringExtra("id"));
        FwznDetailActivity page = Robolectric.buildActivity(FwznDetailActivity.class, detail).setup().get();
        assertTrue(loadedHtml(page).contains("迁移户口须持迁移证件"));
    }

    @Test
    public void onlineQueryMenuAndItsSignInGate() {
        ZxcxActivity menu = Robolectric.buildActivity(ZxcxActivity.class).setup().get();
        click(menu, R.id.tv_zxcx_flfg);
        assertEquals(FlfgActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        click(menu, R.id.tv_zxcx_address);
        assertEquals(AddressActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // The same menu instance is clicked before and after signIn, so the sign-in check runs at
        // click time, not when the menu is created.
        click(menu, R.id.tv_zxcx_mysuqiu);
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        signIn("13800000001", "123456");
        click(menu, R.id.tv_zxcx_mysuqiu);
        assertEquals(MySuQiuActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void lawsByCategoryDetailAndTheSearchIcon() {
        FlfgActivity laws = Robolectric.buildActivity(FlfgActivity.class).setup().get();
        PullToRefreshListView list = laws.findViewById(R.id.listView);
        // All laws show before a category is chosen: 3 rows; the second category holds 2.
        waitFor(() -> count(list) == 3);
        HorizontalListView header = laws.findViewById(R.id.hListView);
        headerItem(header, 1).performClick();
        waitFor(() -> count(list) == 2);
        row(list, 1).findViewById(R.id.tv_name).performClick();
        Intent detail = nextStarted(laws);
        assertEquals(FlfgDetailActivity.class.getName(), detail.getComponent().getClassName());
        FlfgDetailActivity page = Robolectric.buildActivity(FlfgDetailActivity.class, detail).setup().get();
        assertTrue(loadedHtml(page).contains("居民身份证由公安机关统一制作发放"));
        // The fourth category has no laws, so the list empties.
        headerItem(header, 3).performClick();
        waitFor(() -> count(list) == 0);

        click(laws, R.id.iv_second);
        assertEquals(FlfgSearchActivity.class.getName(), nextStarted(laws).getComponent().getClassName());
    }

    @Test
    public void lawSearchFindsTheWordsOrSaysNothingMatched() {
        FlfgSearchActivity search = Robolectric.buildActivity(FlfgSearchActivity.class).setup().get();
        PullToRefreshListView list = search.findViewById(R.id.listView);
        // Two words separated by a space match a single law.
        setText(search, R.id.tv_content, "驾驶证 记分");
        click(search, R.id.iv_search);
        waitFor(() -> count(list) == 1);
        assertEquals("机动车驾驶证申领和使用规定", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).findViewById(R.id.tv_name).performClick();
        assertEquals("f1-3", nextStarted(search).getStringExtra("id"));

        // A search with no match shows the toast and leaves the list with no rows.
        setText(search, R.id.tv_content, "不存在的内容");
        click(search, R.id.iv_search);
        waitForToast("未搜索到您输入的相关内容");
        assertEquals(0, count(list));
    }

    @Test
    public void policeOfficesOfTheLocatedCityThenADistrict() {
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        PullToRefreshListView list = address.findViewById(R.id.zxcx_listView);
        // The located city's offices load one page of 10 and the city label shows its name.
        waitFor(() -> count(list) == 10);
        assertEquals("济南", ((TextView) address.findViewById(R.id.tv_city)).getText().toString());
        pull(list, false);
        waitFor(() -> count(list) == 12);
        pull(list, false);
        // The third pull finds no more offices: the page field reaches 3 and refreshing ends while
        // the count stays at 12, so waiting on both makes sure the request finished before the
        // list is checked.
        waitFor(() -> address.page == 3 && !list.isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(12, count(list));
        pull(list, true);
        waitFor(() -> count(list) == 10);

        click(address, R.id.iv_city_select);
        ListView cities = popup().findViewById(R.id.listView);
        // Tapping a city in the popup fills the district list asynchronously; this city has 3
        // districts.
        cities.getAdapter().getView(0, null, cities).performClick();
        ListView districts = popup().findViewById(R.id.listView2);
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 3);
        // Picking the second district lists its 4 offices and changes the city label to the
        // district.
        districts.getAdapter().getView(1, null, districts).performClick();
        waitFor(() -> count(list) == 4);
        assertEquals("市中分局", ((TextView) row(list, 0).findViewById(R.id.tv_wzadr_name)).getText().toString());
        assertEquals("济南市中区", ((TextView) address.findViewById(R.id.tv_city)).getText().toString());

        click(address, R.id.iv_city_select);
        ListView again = popup().findViewById(R.id.listView);
        // Picking the second city without choosing a district lists that city's single office.
        again.getAdapter().getView(1, null, again).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("市南分局", ((TextView) row(list, 0).findViewById(R.id.tv_wzadr_name)).getText().toString());
    }
}
