/*
 * Robolectric tests of the traffic-management screens, run on a 400 by 1400 dp screen. They cover
 * which page each JtglActivity entry opens for a guest, a signed-in account and a newly registered
 * one, then hot spots and their analysis, nearby spots on the map, violation lists and totals,
 * handling offices and licence points. Tests that need the device location call locate first,
 * which launches HomeActivity so that the LocationClient stub's fix reaches the app.
 * nearbySpotsEmptyOrWithoutLocation overrides that fix through the msjw.location system property.
 * Sign-in, registration, clicks, popups and waits are inherited from AppTest, and asynchronous
 * answers are polled for with waitFor.
 */
package com.ixtano.minshengjingwu.traffic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.activity.home.HomeActivity;
import com.ixtano.minshengjingwu.activity.home.JtglActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.AddJszInfoActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.JzwfjfActivity;
import com.ixtano.minshengjingwu.activity.mine.AddCarInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.BindCarActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.mine.ModifyCarInfoActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WZFenXiActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WZInfoActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WzclAddressActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WzgfActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WzgfFujinActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.dialog.PhoneDialog;
import com.ixtano.minshengjingwu.view.CircleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交通管理: the menu, hot spots, road analysis, nearby spots, violations, offices and points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TrafficTest extends AppTest {

    /**
     * Without this, the 北京市 fix would stay set for every later test in the same JVM, since system
     * properties outlive Robolectric's per-test reset.
     */
    @After
    public void locationBack() {
        System.clearProperty("msjw.location");
    }

    /** The app's launch, which stores the device's fix. */
    private static void locate() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The same always-true wait as in HighwayTest's location test, relied on to let the posted
        // fix reach the app before returning.
        waitFor(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuEntriesAndTheirGates() {
        JtglActivity menu = Robolectric.buildActivity(JtglActivity.class).setup().get();
        // As a guest, the hot-spot and highway entries open directly, zcfg only toasts 敬请期待, and
        // the violation query first asks for sign-in.
        click(menu, R.id.tv_jtgl_jtwflk);
        assertEquals(WzgfActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        click(menu, R.id.tv_jtgl_gslk);
        Intent gslk = nextStarted(menu);
        assertEquals(WebViewActivity.class.getName(), gslk.getComponent().getClassName());
        assertEquals(HttpUrl.GSLK_URL, gslk.getStringExtra("url"));
        click(menu, R.id.tv_jtgl_zcfg);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(menu, R.id.tv_jtgl_jtwfcx);
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());

        // Signed in as the account that has a car and a licence, the query and points entries open
        // their own pages.
        signIn("13800000001", "123456");
        click(menu, R.id.tv_jtgl_jtwfcx);
        assertEquals(WZInfoActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        click(menu, R.id.tv_jtgl_jzwfjf);
        assertEquals(JzwfjfActivity.class.getName(), nextStarted(menu).getComponent().getClassName());

        // A freshly registered account has no licence or car, so points routes to adding a licence
        // and the query routes to binding a car.
        signIn(register("jt1234"), "jt1234");
        click(menu, R.id.tv_jtgl_jzwfjf);
        Intent addLicence = nextStarted(menu);
        assertEquals(AddJszInfoActivity.class.getName(), addLicence.getComponent().getClassName());
        assertEquals("add", addLicence.getStringExtra("type"));
        click(menu, R.id.tv_jtgl_jtwfcx);
        assertEquals(BindCarActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // Opening BindCarActivity also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void hotSpotsByCityAndTypeThenTheRoadAnalysis() {
        locate();
        WzgfActivity spots = Robolectric.buildActivity(WzgfActivity.class).setup().get();
        ListView list = spots.findViewById(R.id.wzgf_listView);
        GridView types = spots.findViewById(R.id.wzgf_gridView);
        // The default city 济南 lists five spots once the answer arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("济南▼", text(spots, R.id.wzgf_adrBtn));

        click(spots, R.id.wzgf_adrBtn);
        ((ListView) popup()).performItemClick(null, 1, 1);
        // Popup item 1 is 青岛, which has two spots; type 2 then narrows them to one.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("青岛▼", text(spots, R.id.wzgf_adrBtn));
        types.performItemClick(null, 2, 2);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("香港中路与山东路路口", texts(list.getAdapter().getView(0, null, list)).get(0));

        list.performItemClick(null, 0, 0);
        Intent analysis = nextStarted(spots);
        assertEquals(WZFenXiActivity.class.getName(), analysis.getComponent().getClassName());
        WZFenXiActivity fenxi = Robolectric.buildActivity(WZFenXiActivity.class, analysis).setup().get();
        GridView circles = fenxi.findViewById(R.id.wzgf_fx_grid);
        waitFor(() -> circles.getAdapter() != null);
        // The analysis page shows the spot's total and one circle cell per violation type, two
        // here.
        assertEquals("共违章108次", text(fenxi, R.id.tv_total));
        assertEquals(2, circles.getAdapter().getCount());
        View cell = circles.getAdapter().getView(0, null, circles);
        assertTrue(cell.findViewById(R.id.grid_view_item_circle) instanceof CircleView);
        assertEquals("闯红灯", ((TextView) cell.findViewById(R.id.grid_view_type_name)).getText().toString());
    }

    @Test
    public void nearbySpotsOnTheMapAndInTheList() {
        locate();
        WzgfFujinActivity near = Robolectric.buildActivity(WzgfFujinActivity.class).setup().get();
        ListView list = near.findViewById(R.id.wzgf_fujin_listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("济南市历下区", text(near, R.id.wzgf_fujin_address));
        int red = 0;
        // Every overlay is cast to Marker, so any other overlay kind would throw here; all four
        // must use the jt_red icon, matching the four rows.
        for (Overlay overlay : ((MapView) near.findViewById(R.id.wzgf_fujin_map)).getMap().getOverlays()) {
            red += ((com.baidu.mapapi.map.Marker) overlay).getIcon().getResourceId() == R.drawable.jt_red ? 1 : 0;
        }
        assertEquals(4, red);
        list.performItemClick(null, 0, 0);
        assertEquals(WZFenXiActivity.class.getName(), nextStarted(near).getComponent().getClassName());
    }

    @Test
    public void nearbySpotsEmptyOrWithoutLocation() {
        // Robolectric gives each test a fresh application, so without locate no fix is stored and
        // the page toasts 定位不成功.
        WzgfFujinActivity unlocated = Robolectric.buildActivity(WzgfFujinActivity.class).setup().get();
        assertEquals("定位不成功", ShadowToast.getTextOfLatestToast());

        // Uses the stub's lat,lng,province,city,district format to put the device in 北京市, where no
        // spot is near.
        System.setProperty("msjw.location", "39.9042,116.4074,北京市,北京市,东城区");
        locate();
        WzgfFujinActivity near = Robolectric.buildActivity(WzgfFujinActivity.class).setup().get();
        waitFor(() -> near.findViewById(R.id.tv_fujin_empty).getVisibility() == View.VISIBLE);
        // When the answer is empty, the list is hidden and tv_fujin_empty is shown instead.
        assertEquals(View.GONE, near.findViewById(R.id.wzgf_fujin_listView).getVisibility());
    }

    @Test
    public void myViolationsFetchedCachedAndTotalled() {
        signIn("13800000001", "123456");
        WZInfoActivity info = Robolectric.buildActivity(WZInfoActivity.class).setup().get();
        // Waits on the money total, 550, as the sign that the violations have loaded; the points
        // total of 9 and the update date come with it.
        waitFor(() -> "550".equals(text(info, R.id.tv_countMoney)));
        assertEquals("9", text(info, R.id.tv_countjifen));
        assertEquals("数据更新时间:2026-12-01", text(info, R.id.tv_wzinfo_updatetime));
        android.support.v4.view.ViewPager pager = info.findViewById(R.id.vPager);
        ListView all = (ListView) ((android.view.ViewGroup) pager.getChildAt(0)).findViewById(R.id.lv_wzinfo);
        // The adapter count includes header and footer views, so both are subtracted to leave the
        // three violation rows.
        assertEquals(3, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());

        // The second page shows the address link that opens the handling offices.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_wzinfo_address).getVisibility());
        click(info, R.id.tv_wzinfo_address);
        assertEquals(WzclAddressActivity.class.getName(), nextStarted(info).getComponent().getClassName());

        ModifyCarInfoActivity car = Robolectric.buildActivity(ModifyCarInfoActivity.class).setup().get();
        // The car page counts three violations, two unprocessed, matching the list above.
        waitFor(() -> "违章：3条".equals(text(car, R.id.tv_weizhang)));
        assertEquals("未处理：2条", text(car, R.id.tv_weichuli));
        assertEquals("鲁A12345", text(car, R.id.tv_carnum));
        click(car, R.id.layout_weizhang);
        assertEquals(WZInfoActivity.class.getName(), nextStarted(car).getComponent().getClassName());
        click(car, R.id.tv_carnum);
        Intent modify = nextStarted(car);
        assertEquals(AddCarInfoActivity.class.getName(), modify.getComponent().getClassName());
        // The plate opens AddCarInfoActivity in modify mode, where the menu's licence route used
        // add.
        assertEquals("modify", modify.getStringExtra("type"));
    }

    @Test
    public void carWithoutViolationsSaysSoAfterAnotherCarsViolations() {
        signIn("13800000001", "123456");
        // Loads another account's violations first, so the empty state below must replace that
        // account's 550 total rather than show it.
        WZInfoActivity before = Robolectric.buildActivity(WZInfoActivity.class).setup().get();
        waitFor(() -> "550".equals(text(before, R.id.tv_countMoney)));
        signIn(register("nv1234"), "nv1234");
        WzclAddressActivity offices = Robolectric.buildActivity(WzclAddressActivity.class).setup().get();
        // Without a car, the offices page still starts on 济南.
        assertEquals("济南▼", text(offices, R.id.wzgf_adrBtn));
        AddCarInfoActivity add = Robolectric.buildActivity(AddCarInfoActivity.class).setup().get();
        setText(add, R.id.et_cph, "鲁C00001");
        setText(add, R.id.et_clsbh, "LSV000");
        click(add, R.id.btn_ok);
        // The form finishes once the car is saved; the new car must then show zero violations.
        waitFor(add::isFinishing);
        ModifyCarInfoActivity car = Robolectric.buildActivity(ModifyCarInfoActivity.class).setup().get();
        waitFor(() -> "违章：0条".equals(text(car, R.id.tv_weizhang)));
        assertEquals("鲁C00001", text(car, R.id.tv_carnum));
        WZInfoActivity info = Robolectric.buildActivity(WZInfoActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals("0", text(info, R.id.tv_countMoney));
        android.support.v4.view.ViewPager pager = info.findViewById(R.id.vPager);
        // With no violations, the first pager page shows tv_wzinfo_null.
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.tv_wzinfo_null).getVisibility());
    }

    @Test
    public void handlingOfficesOfThePlateCityThenAnotherAndACall() {
        signIn("13800000001", "123456");
        WzclAddressActivity offices = Robolectric.buildActivity(WzclAddressActivity.class).setup().get();
        ListView list = offices.findViewById(R.id.list_wz_address);
        // This account's offices start on 济南 with two rows; picking 青岛 leaves one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("济南▼", text(offices, R.id.wzgf_adrBtn));
        click(offices, R.id.wzgf_adrBtn);
        ((ListView) popup()).performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("青岛市车管所违法处理大厅", ((TextView) row.findViewById(R.id.tv_wzadr_name)).getText().toString());
        // Clicking the row opens a PhoneDialog offering to call that office's number.
        row.performClick();
        PhoneDialog call = dialog(PhoneDialog.class);
        assertEquals("拨打电话：0532-66571234", ((TextView) call.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void licencePointsSummedByTheServer() {
        signIn("13800000001", "123456");
        JzwfjfActivity points = Robolectric.buildActivity(JzwfjfActivity.class).setup().get();
        // The licence number is read before any wait, so it is on screen as soon as setup returns;
        // the points and the count wait for the server.
        assertEquals("370102198001011234", text(points, R.id.tv_jszhm));
        waitFor(() -> "9分".equals(text(points, R.id.tv_points)));
        assertEquals("3次", text(points, R.id.tv_count));
    }
}
