/*
 * Drives the home activity and the screens it opens, checking where each tap leads. @Before builds
 * a fresh HomeActivity and keeps its module grid. tapModule takes a cell's view from the adapter,
 * clicks it and runs the main looper so that posted work finishes. Tests cover tab switching and
 * the two-press back exit, the banner's automatic turn and its link, each grid cell's target, the
 * hotline dialog, the no-network toast, the Weibo and WeChat city dialogs with their lists, row
 * reuse in two adapters, and the web page screen.
 */
package com.ixtano.minshengjingwu.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.activity.home.HomeActivity;
import com.ixtano.minshengjingwu.activity.home.JtglActivity;
import com.ixtano.minshengjingwu.activity.home.WeiboActivity;
import com.ixtano.minshengjingwu.activity.home.WeixinActivity;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtActivity;
import com.ixtano.minshengjingwu.activity.home.fwzn.FwznActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MssqActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.ZxcxActivity;
import com.ixtano.minshengjingwu.adapter.WeiboAdapter;
import com.ixtano.minshengjingwu.adapter.WeixinDetailAdapter;
import com.ixtano.minshengjingwu.bean.WbwxDetailBean;
import com.ixtano.minshengjingwu.dialog.PhoneDialog;
import com.ixtano.minshengjingwu.dialog.WbwxDialog;
import com.ixtano.minshengjingwu.fragment.HomeFragment;
import com.ixtano.minshengjingwu.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab: tabs, banner, module grid, hotline, Weibo and WeChat, web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    private HomeActivity home;
    private GridView grid;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        grid = home.findViewById(R.id.gridView);
    }

    private void tapModule(int position) {
        // The view comes straight from the adapter rather than from the laid-out grid, so no
        // layout pass is needed, but position must be below the adapter's count.
        grid.getAdapter().getView(position, null, grid).performClick();
        // Idling runs whatever the click posted before the caller checks for a started activity,
        // toast or dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchTheFragmentAndBackTwiceExits() {
        click(home, R.id.rb_mine);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MineFragment);
        // The checked tab's label must turn white, and the expected colour is read from resources.
        assertEquals(home.getResources().getColor(R.color.white), ((TextView) home.findViewById(R.id.tv_mine)).getCurrentTextColor());
        click(home, R.id.rb_fuwu);
        // This tab opens nothing and only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(home, R.id.rb_home);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        // The first back press keeps the activity open; a second press right after it finishes the
        // activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerTurnsByItselfAndOpensItsPage() {
        LinearLayout dots = home.findViewById(R.id.home_dot_layout);
        waitFor(() -> dots.getChildCount() == 3);
        ViewPager pager = home.findViewById(R.id.vp_home);
        assertEquals(0, pager.getCurrentItem());
        // Four seconds of looper time are enough for exactly one automatic turn, from page 0 to
        // page 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        // Child 0 of the pager is the first banner page, and its click opens WebViewActivity with
        // that page's url and title.
        pager.getChildAt(0).performClick();
        Intent intent = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/page/notice1.html"));
        assertEquals("民生警务平台上线", intent.getStringExtra("title"));
    }

    @Test
    public void moduleGridOpensEachModule() {
        // The index is the grid position. A null entry skips a cell that opens no activity: 2
        // shows the hotline dialog and 5 the Weibo/WeChat dialog, and both are tested separately.
        Class<?>[] opens = {MssqActivity.class, FwdtActivity.class, null, FwznActivity.class, ZxcxActivity.class, null,
                JtglActivity.class};
        for (int i = 0; i < opens.length; i++) {
            if (opens[i] != null) {
                tapModule(i);
                assertEquals(opens[i].getName(), nextStarted(home).getComponent().getClassName());
            }
        }
        tapModule(7);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // The reset clears cell 7's toast, so the next check proves that cell 8 showed its own
        // toast.
        ShadowToast.reset();
        tapModule(8);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineDialsOrCloses() {
        tapModule(2);
        Dialog dialog = dialog(PhoneDialog.class);
        assertEquals("拨打电话：9600110", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and starts nothing. OK then starts a dial intent for the number
        // shown, not a direct call.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        tapModule(2);
        dialog(PhoneDialog.class).findViewById(R.id.btn_ok).performClick();
        Intent dial = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9600110", dial.getDataString());
    }

    @Test
    public void noNetworkToastsInsteadOfOpening() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, tapping cell 1 gives a toast and starts no activity.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        tapModule(1);
        assertEquals("请求网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** The dialog's grid of the page (0 微博, 1 微信), once its cities have come. */
    private GridView citiesOf(WbwxDialog dialog, int page) {
        // The pager must have both pages before one is picked. Then that page's grid must hold
        // three cities before it is returned.
        ViewPager pager = dialog.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() == 2);
        GridView cities = pager.getChildAt(page).findViewById(R.id.wbwx_gridView);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        return cities;
    }

    @Test
    public void weiboCityOpensItsListAndARowItsPage() {
        tapModule(5);
        WbwxDialog dialog = dialog(WbwxDialog.class);
        GridView cities = citiesOf(dialog, 0);
        // The click goes to the cell's text view. It must start WeiboActivity with the city's
        // title and close the dialog.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.tv_wbwx_griditem).performClick();
        Intent intent = nextStarted(home);
        assertEquals(WeiboActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("济南微博", intent.getStringExtra("title"));
        assertFalse(dialog.isShowing());

        // The intent captured from the home screen is used to build the Weibo screen, so that
        // screen gets the same extras.
        WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class, intent).setup().get();
        ListView list = weibo.findViewById(R.id.list_weibo);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 must show that account's name, and its click opens that account's page in
        // WebViewActivity.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(texts(row).contains("济南交警"));
        row.performClick();
        Intent page = nextStarted(weibo);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/weibo_jnjj.html"));
    }

    @Test
    public void emptyWeiboListSaysSo() {
        // This cid's list comes back empty, and the screen reports that with a toast.
        Intent intent = new Intent().putExtra("title", "淄博微博").putExtra("cid", "370300");
        Robolectric.buildActivity(WeiboActivity.class, intent).setup();
        waitForToast("暂无数据");
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnItem() {
        // Row 0 is filled and row 1 is an empty bean. Row 1 is drawn into row 0's view, so any
        // text left over from row 0 would fail the empty-list check. Both adapters are held to
        // this rule.
        WbwxDetailBean full = new WbwxDetailBean();
        full.setTitel("济南公安");
        full.setContent("济南市公安局官方微博");
        List<WbwxDetailBean> beans = Arrays.asList(full, new WbwxDetailBean());
        WeiboAdapter weibo = new WeiboAdapter(home, beans);
        assertEquals(Collections.emptyList(), texts(weibo.getView(1, weibo.getView(0, null, null), null)));
        WeixinDetailAdapter weixin = new WeixinDetailAdapter(home, beans);
        assertEquals(Collections.emptyList(), texts(weixin.getView(1, weixin.getView(0, null, null), null)));
    }

    @Test
    public void weixinCityOpensItsQrCodesAndATapDownloadsAndOpensOne() {
        tapModule(5);
        WbwxDialog dialog = dialog(WbwxDialog.class);
        GridView cities = citiesOf(dialog, 1);
        // Cell 1 on the WeChat page must start WeixinActivity with cid 370200.
        cities.getAdapter().getView(1, null, cities).findViewById(R.id.tv_wbwx_griditem).performClick();
        Intent intent = nextStarted(home);
        assertEquals(WeixinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("370200", intent.getStringExtra("cid"));

        WeixinActivity weixin = Robolectric.buildActivity(WeixinActivity.class, intent).setup().get();
        GridView codes = weixin.findViewById(R.id.weixin_gridView);
        waitFor(() -> codes.getAdapter() != null);
        assertEquals(2, codes.getAdapter().getCount());
        // Tapping a code must save it as a named, non-empty PNG and start a VIEW intent whose data
        // path points at that file.
        codes.getAdapter().getView(0, null, codes).performClick();
        Intent view = nextStarted(weixin);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File file = new File(view.getData().getPath());
        assertEquals("青岛公安微信.png", file.getName());
        assertTrue(file.length() > 0);
    }

    @Test
    public void webViewShowsTheTitleAndLoadsTheUrl() {
        // The url points at SERVER's port on localhost, and the WebView shadow records the last
        // url loaded.
        String url = "http://127.0.0.1:" + SERVER.getPort() + "/gslk.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "高速路况").putExtra("url", url)).setup().get();
        assertEquals("高速路况", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
