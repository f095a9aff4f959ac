/*
 * Walks through the request module's screens: the type grid and its sign-in gate, the public list
 * with paging and refresh, submitting a request or a rating and finding it again in its detail
 * page and in my requests, the form's field checks, and search. Helpers read the inner ListView of
 * a PullToRefreshListView, build a form intent from a module bean, and drive the picker popups and
 * the content editor. The class qualifier sets a 400 by 1400 dp screen.
 */
package com.ixtano.minshengjingwu.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.mssq.MssqActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MssqDetailActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MySuQiuActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.PingJingActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.SuQiuActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.SuQiuSearchActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.bean.SuQiuModuleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 民生诉求: the list, submitting, rating the police, my requests, search and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MssqTest extends AppTest {

    private static int count(PullToRefreshListView list) {
        ListView inner = list.getRefreshableView();
        // The inner adapter also counts header and footer views, so both are subtracted. For
        // example, one header, one footer and ten items report 12, and this returns 10.
        return inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount();
    }

    private static View row(PullToRefreshListView list, int position) {
        ListView inner = list.getRefreshableView();
        // The position is shifted by the header count, so position 0 is the first data row rather
        // than a header.
        return inner.getAdapter().getView(position + inner.getHeaderViewsCount(), null, inner);
    }

    private static Intent form(int type) {
        // type is an index into SuQiuModuleBean's list; these tests use 0 and 1 for SuQiuActivity
        // and 5 for PingJingActivity.
        return new Intent().putExtra("object", SuQiuModuleBean.getSuQiuModuleBeans().get(type));
    }

    /** Picks a cell of the grid popup that the given control opens, once the grid has its cells. */
    private static void pick(Activity form, int control, int position) {
        // The click is repeated inside the wait because the popup's cells may arrive only after
        // the first click. Each retry opens the picker again until it holds the wanted position.
        waitFor(() -> {
            click(form, control);
            return popupGrid().getAdapter() != null && popupGrid().getAdapter().getCount() > position;
        });
        // A null view is passed, so the pick is made by position alone.
        popupGrid().performItemClick(null, position, 0);
    }

    /** Writes the content in the full-screen editor that the content field opens. */
    private static void writeContent(Activity form, String content) {
        // The text is entered through the popup's own field and confirmed with its OK button; the
        // form's field is not set directly.
        click(form, R.id.et_content);
        ((TextView) popup().findViewById(R.id.et_content)).setText(content);
        popup().findViewById(R.id.btn_ok).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeNeedsSignInThenOpensItsForm() {
        MssqActivity mssq = Robolectric.buildActivity(MssqActivity.class).setup().get();
        GridView types = mssq.findViewById(R.id.gv_header);
        assertEquals(6, types.getAdapter().getCount());
        // While signed out, tapping type 0 leads to LoginActivity instead of a form.
        types.getAdapter().getView(0, null, types).findViewById(R.id.tv_name).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(mssq).getComponent().getClassName());

        signIn("13800000001", "123456");
        // Once signed in, type 5 opens the rating form and type 2 the request form, and each
        // intent carries its module bean as the object extra.
        types.getAdapter().getView(5, null, types).findViewById(R.id.tv_name).performClick();
        Intent pingJing = nextStarted(mssq);
        assertEquals(PingJingActivity.class.getName(), pingJing.getComponent().getClassName());
        assertEquals("hjhs", ((SuQiuModuleBean) pingJing.getSerializableExtra("object")).getFunctionid());
        types.getAdapter().getView(2, null, types).findViewById(R.id.tv_name).performClick();
        Intent suQiu = nextStarted(mssq);
        assertEquals(SuQiuActivity.class.getName(), suQiu.getComponent().getClassName());
        assertEquals("投诉", ((SuQiuModuleBean) suQiu.getSerializableExtra("object")).getName());
    }

    @Test
    public void publicListPagesAndARowOpensItsDetail() {
        MssqActivity mssq = Robolectric.buildActivity(MssqActivity.class).setup().get();
        PullToRefreshListView list = mssq.findViewById(R.id.listView);
        // The first page holds ten rows. A pull with false adds more rows and toasts that
        // everything is loaded, and a pull with true brings the list back to ten.
        waitFor(() -> count(list) == 10);
        pull(list, false);
        waitFor(() -> count(list) > 10);
        assertEquals("全部加载完成", ShadowToast.getTextOfLatestToast());
        pull(list, true);
        waitFor(() -> count(list) == 10);

        View row = row(list, 0);
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.performClick();
        Intent detail = nextStarted(mssq);
        // model 0 marks a public request, whose detail page hides layout_my; a request of one's
        // own comes with model 1 and shows that layout.
        assertEquals("0", detail.getStringExtra("model"));
        MssqDetailActivity page = Robolectric.buildActivity(MssqDetailActivity.class, detail).setup().get();
        waitFor(() -> title.equals(text(page, R.id.tv_question)));
        assertEquals(View.GONE, page.findViewById(R.id.layout_my).getVisibility());
    }

    @Test
    public void submitARequestThenSeeItsDetailAndItInMyRequests() {
        // register returns the new account's login id, so my requests holds only the one request
        // submitted below.
        signIn(register("sq1234"), "sq1234");
        SuQiuActivity form = Robolectric.buildActivity(SuQiuActivity.class, form(0)).setup().get();
        setText(form, R.id.et_name, "李华");
        // Region cell 1 and type cell 0 must fill the region and type fields. The detail page
        // later shows the handling unit of the picked region.
        pick(form, R.id.iv_region_select, 1);
        assertEquals("青岛", text(form, R.id.et_region));
        pick(form, R.id.iv_type_select, 0);
        assertEquals("出入境业务", text(form, R.id.et_type));
        writeContent(form, "港澳通行证续签需要多久");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        click(form, R.id.btn_submit);
        // A successful submit shows a toast, finishes the form and opens the new request's detail.
        Intent detail = nextStarted(form);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("1", detail.getStringExtra("model"));

        MssqDetailActivity page = Robolectric.buildActivity(MssqDetailActivity.class, detail).setup().get();
        waitFor(() -> "港澳通行证续签需要多久".equals(text(page, R.id.tv_question)));
        assertEquals("李华", text(page, R.id.tv_name));
        assertEquals("青岛市公安局", text(page, R.id.tv_sldw));
        assertEquals("待受理", text(page, R.id.tv_status));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_my).getVisibility());

        MySuQiuActivity mine = Robolectric.buildActivity(MySuQiuActivity.class).setup().get();
        PullToRefreshListView list = mine.findViewById(R.id.listView);
        waitFor(() -> count(list) == 1);
        assertEquals("港澳通行证续签需要多久", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();
        Intent again = nextStarted(mine);
        assertEquals("1", again.getStringExtra("model"));
        // The row in my requests leads to the same id as the detail opened after submitting.
        assertEquals(detail.getStringExtra("id"), again.getStringExtra("id"));
    }

    @Test
    public void rateThePoliceThenSeeItInMyRequests() {
        signIn(register("pj1234"), "pj1234");
        PingJingActivity form = Robolectric.buildActivity(PingJingActivity.class, form(5)).setup().get();
        pick(form, R.id.iv_region_select, 1);
        click(form, R.id.btn_reset);// back to the default city, 济南市
        setText(form, R.id.et_objectName, "王警官");
        setText(form, R.id.et_personName, "赵六");
        writeContent(form, "办事耐心细致");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        click(form, R.id.btn_submit);
        Intent detail = nextStarted(form);
        MssqDetailActivity page = Robolectric.buildActivity(MssqDetailActivity.class, detail).setup().get();
        waitFor(() -> "办事耐心细致".equals(text(page, R.id.tv_question)));
        assertEquals("评警", text(page, R.id.tv_type));
        assertEquals("赵六", text(page, R.id.tv_name));
        // The reset put the region back to the default city, so the handling unit belongs to that
        // city even though cell 1 was picked first.
        assertEquals("济南市公安局", text(page, R.id.tv_sldw));
    }

    @Test
    public void formChecksRefuseInOrder() {
        signIn("13800000001", "123456");
        SuQiuActivity form = Robolectric.buildActivity(SuQiuActivity.class, form(1)).setup().get();
        // Checks run in order: name, phone, type, content. Each step fixes one field and expects
        // the message for the next.
        setText(form, R.id.et_name, "");
        click(form, R.id.btn_submit);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.et_name, "张明");
        // A five-digit number is refused, and a dashed landline number passes.
        setText(form, R.id.et_phone, "12345");
        click(form, R.id.btn_submit);
        assertEquals("请填写正确的电话", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.et_phone, "0531-85080001");
        // With no stored location the region is the default city, 济南市, whose types the picker asks for.
        waitFor(() -> {
            click(form, R.id.btn_submit);
            return "请选择业务类型".equals(ShadowToast.getTextOfLatestToast());
        });
        // With a type picked, only the content is still missing.
        pick(form, R.id.iv_type_select, 0);
        click(form, R.id.btn_submit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // A reset drops the picked region and type.
        pick(form, R.id.iv_region_select, 1);
        pick(form, R.id.iv_type_select, 0);
        // Name and phone survive the reset, so the first check to fail is the type again.
        click(form, R.id.btn_reset);
        click(form, R.id.btn_submit);
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchIconFindsRequestsByTitle() {
        MssqActivity mssq = Robolectric.buildActivity(MssqActivity.class).setup().get();
        click(mssq, R.id.iv_second);
        assertEquals(SuQiuSearchActivity.class.getName(), nextStarted(mssq).getComponent().getClassName());

        SuQiuSearchActivity search = Robolectric.buildActivity(SuQiuSearchActivity.class).setup().get();
        // An empty search field is refused with a toast.
        click(search, R.id.iv_search);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        PullToRefreshListView list = search.findViewById(R.id.listView);
        setText(search, R.id.tv_content, "护照");
        click(search, R.id.iv_search);
        waitFor(() -> count(list) == 1);
        assertEquals("护照办理周期咨询", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The reset makes the wait below accept only a toast shown after this pull.
        ShadowToast.reset();
        pull(list, false);
        waitForToast("全部加载完成");
        // The single match is already shown, so loading more adds no rows.
        assertEquals(1, count(list));
    }
}
