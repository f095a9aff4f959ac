/*
 * Robolectric tests that walk the highway feature, from searching lines between two cities through
 * a line's detail, event list and map pages, then check the line lookup service, the location
 * service and the push-binding service. The helper search sets up a HighWayActivity, types the
 * start city and picks the end city from the popup grid. openFirstLine then waits for a single
 * result row, clicks it and returns the intent that click started. Later tests hand that intent,
 * which carries the chosen line as the HighSpeedRoad extra, to the detail or map activity. Clicks,
 * waits, sign-in and the SERVER record are inherited from AppTest.
 */
package com.ixtano.minshengjingwu.traffic;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.weizhang.HighWayActivity;
import com.ixtano.minshengjingwu.activity.weizhang.HighWayDetailActivity;
import com.ixtano.minshengjingwu.activity.weizhang.HighWayLineMapActivity;
import com.ixtano.minshengjingwu.activity.weizhang.HighWayListActivity;
import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.service.LineService;
import com.ixtano.minshengjingwu.service.LocationService;
import com.ixtano.minshengjingwu.service.PushBindService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Highways, the location service and the push binding. */
@RunWith(RobolectricTestRunner.class)
public class HighwayTest extends AppTest {

    /** Searches the highways between the two cities, the end picked from the city grid. */
    private static HighWayActivity search(String start, int endCity) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any text is set.
        HighWayActivity search = Robolectric.buildActivity(HighWayActivity.class).setup().get();
        setText(search, R.id.tv_etx_start, start);
        click(search, R.id.tv_etx_end);
        // The clicked position is also passed as the item id; with endCity 3 the end field reads
        // 淄博, as the first test asserts.
        popupGrid().performItemClick(null, endCity, endCity);
        return search;
    }

    private static Intent openFirstLine(HighWayActivity search) {
        ListView lines = search.findViewById(R.id.highway_listView);
        // Proceeds only once the list holds exactly one line, so the click at position 0 selects
        // that answer and not an earlier or partial list.
        waitFor(() -> lines.getAdapter().getCount() == 1);
        lines.performItemClick(null, 0, 0);
        return nextStarted(search);
    }

    @Test
    public void searchTwoCitiesThenOpenALine() {
        HighWayActivity search = search("济南", 3);
        assertEquals("淄博", ((TextView) search.findViewById(R.id.tv_etx_end)).getText().toString());
        GridView cities = popupGrid();
        // Asking for cell 5 with cell 0 as the convertView checks that a recycled view is rebound:
        // its city text must be item 5's, not left at item 0's.
        View recycled = cities.getAdapter().getView(5, cities.getAdapter().getView(0, null, cities), cities);
        assertEquals(cities.getAdapter().getItem(5), ((TextView) recycled.findViewById(R.id.tv_city_pro)).getText().toString());
        Intent detail = openFirstLine(search);
        assertEquals(HighWayDetailActivity.class.getName(), detail.getComponent().getClassName());
        HighSpeedRoadBean road = (HighSpeedRoadBean) detail.getSerializableExtra("HighSpeedRoad");
        assertEquals("G20", road.getLineNo());
        assertEquals("青银高速", road.getLineName());

        setText(search, R.id.tv_etx_start, "泰安");
        setText(search, R.id.tv_etx_end, "临沂");
        // Enter twice: the list lays out while the answers are awaited, and both searches' loading
        // dialogs close once their answers are in.
        ListView lines = search.findViewById(R.id.highway_listView);
        search.findViewById(R.id.tv_etx_end).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        lines.layout(lines.getLeft(), lines.getTop(), lines.getRight(), lines.getBottom() - 1);
        search.findViewById(R.id.tv_etx_end).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // G2 rather than the earlier G20 shows that the list now holds the second search's answer.
        assertEquals("G2", ((HighSpeedRoadBean) openFirstLine(search).getSerializableExtra("HighSpeedRoad")).getLineNo());
        // Passes only when no dialog that ShadowDialog has recorded is still showing, so a loading
        // dialog left open by either search fails the test.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void lineDetailShowsItsCitiesAndTollboothsThenItsEvents() {
        Intent detail = openFirstLine(search("济南", 9));
        // The intent captured from the click starts the detail page, so the page reads the same
        // HighSpeedRoad extra that the search page sent.
        HighWayDetailActivity page = Robolectric.buildActivity(HighWayDetailActivity.class, detail).setup().get();
        assertEquals("途径：北京,天津,德州,济南,泰安,临沂,上海", ((TextView) page.findViewById(R.id.line_allcity)).getText().toString());
        ListView booths = page.findViewById(R.id.gslk_listView);
        waitFor(() -> booths.getAdapter() != null);
        assertEquals(3, booths.getAdapter().getCount());
        List<String> first = texts(booths.getAdapter().getView(0, null, booths));
        assertEquals("济南东", first.get(0));
        assertTrue(first.get(2).endsWith("km"));

        click(page, R.id.tv_line_detail_all);
        Intent events = nextStarted(page);
        assertEquals(HighWayListActivity.class.getName(), events.getComponent().getClassName());
        HighWayListActivity list = Robolectric.buildActivity(HighWayListActivity.class, events).setup().get();
        ListView rows = list.findViewById(R.id.gslklist_listView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("G2京沪高速泰安段双向施工，请减速慢行"));

        click(page, R.id.tab_line_detail_map);
        assertEquals(HighWayLineMapActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void lineMapMarksItsStartAndEnd() {
        Intent detail = openFirstLine(search("济南", 3));
        HighWayLineMapActivity map = Robolectric.buildActivity(HighWayLineMapActivity.class,
                new Intent().putExtras(detail)).setup().get();
        List<com.baidu.mapapi.map.Overlay> markers = ((MapView) map.findViewById(R.id.line_map)).getMap().getOverlays();
        // Exactly two overlays, read as the start at index 0 and the end at index 1, so the page
        // must add them in that order.
        assertEquals(2, markers.size());
        assertEquals(36.27, ((Marker) markers.get(0)).getPosition().latitude, 1e-6);
        assertEquals(115.98, ((Marker) markers.get(1)).getPosition().longitude, 1e-6);
    }

    @Test
    public void lineServiceFindsTheShippedLines() {
        LineService lines = new LineService(RuntimeEnvironment.getApplication());
        assertEquals("青岛,潍坊,淄博,济南,聊城", lines.find(34).getAllCity());
        // findByLineNo answers with a number, here 954 for G2001, not a line object.
        assertEquals(954, lines.findByLineNo("G2001"));
        assertEquals(null, lines.find(1));
    }

    @Test
    public void locationServiceStoresTheFix() {
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // An already-true condition: the call is relied on to run the fix that the LocationClient
        // stub posts to the main looper before the preferences are read.
        waitFor(() -> true);
        SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences(AppInfo.LOCATION_INFO, 0);
        assertEquals("济南市", location.getString(AppInfo.LOCATION_CITY, ""));
        // Latitude is kept as an int in millionths of a degree: the stub's default 36.6657 is
        // stored as 36665700.
        assertEquals(36665700, location.getInt(AppInfo.LOCATION_LATITUDE, -1));
        assertEquals("济南市历下区", location.getString(AppInfo.LOCATION_ADDRESS, ""));
    }

    @Test
    public void pushBindingReachesTheServerOrAsksToSignIn() {
        Intent ids = new Intent().putExtra("baiduUserId", "u-777").putExtra("baiduChannelId", "c-888");
        newSession();
        Robolectric.buildIntentService(PushBindService.class, ids).create().handleIntent();
        Intent[] login = new Intent[1];
        // A one-slot array lets the lambda hand back the started intent, since a captured local
        // must be effectively final.
        waitFor(() -> (login[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // With no signed-in user, the binding ends in LoginActivity being started from the
        // application.
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());

        signIn("13800000001", "123456");
        // The count taken before the call marks where the new binding lands, so earlier bindings
        // in SERVER don't affect the check.
        int before = SERVER.bindings.size();
        Robolectric.buildIntentService(PushBindService.class, ids).create().handleIntent();
        waitFor(() -> SERVER.bindings.size() > before);
        assertEquals("u-777", SERVER.bindings.get(before).get("bid").getAsString());
        // The server records the baiduUserId extra as bid and the signed-in account as loginid.
        assertEquals("13800000001", SERVER.bindings.get(before).get("loginid").getAsString());
    }
}
