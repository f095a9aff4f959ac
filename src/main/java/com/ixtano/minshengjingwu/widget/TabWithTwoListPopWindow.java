/*
 * A toggle button that opens a drop-down popup holding two lists, a parent list and a child list,
 * each fed by an adapter set from outside. Checking the button shows the popup below it and
 * unchecking hides it, while onDismiss unchecks the button, so the toggle state follows the
 * popup's visibility. Row clicks mark the row checked and then forward to an optional outside
 * listener. A child click also saves both positions and closes the popup. The constructor builds
 * the popup, so the adapters can be set right after construction.
 */
package com.ixtano.minshengjingwu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.adapter.CityTwoAdapter;

public class TabWithTwoListPopWindow extends ToggleButton implements PopupWindow.OnDismissListener {
    //The layout id
    private int layoutResId = 0;

    private ListView parentListView;
    private ListView childListView;
    private PopupWindow popupWindow;

    private ExpandListAdapter parentAdapter;
    private onItemClickListener parentListItemClickListener;
    private CityTwoAdapter childAdapter;
    private onItemClickListener childListItemClickListener;

    private int checkedParentPos = 0;
    private int checkedChildPos = 0;

    public TabWithTwoListPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWithTwoListPopWindow(Context context) {
        this(context, null);
    }

    public TabWithTwoListPopWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so a theme style can supply popLayout
        // when the XML does not.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabWithTwoListPopWindow, defStyle, 0);
        // 0 when the attribute is absent.
        layoutResId = a.getResourceId(R.styleable.TabWithTwoListPopWindow_popLayout, 0);
        a.recycle();

        this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showPopWindow();
                } else {
                    hidePopWindow();
                }
            }
        });
        // Every constructor ends here, so the popup and its lists exist before adapters are set.
        createPopWindow();
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void createPopWindow() {
        View tabWithTwoListPopWindow = LayoutInflater.from(getContext()).inflate(R.layout.expand_view_region, null);
        parentListView = (ListView) tabWithTwoListPopWindow.findViewById(R.id.listView);
        childListView = (ListView) tabWithTwoListPopWindow.findViewById(R.id.listView2);

        // The popup spans the full width and 70% of the screen height, truncated by the int cast:
        // a 1920 px tall screen gives 1344 px.
        popupWindow = new PopupWindow(tabWithTwoListPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.7));
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        // With the background set above, focus and outside touch let a tap outside the popup
        // dismiss it, and that dismissal reaches onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // A click on the popup's root view that no list row takes closes the popup.
        tabWithTwoListPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
            }
        });
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentListView.setItemChecked(position, true);
                //reset the child status
                childListView.setItemChecked(0, true);
                //parentListItemClickListener set outside
                if (parentListItemClickListener != null) {
                    parentListItemClickListener.onItemClicked(parent, view, position, id);
                }
            }
        });
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both positions are saved only on a child click; the parent position is read from
                // the parent list at that moment.
                checkedChildPos=position;
                checkedParentPos=parentListView.getCheckedItemPosition();
                childListView.setItemChecked(position, true);
                //childListItemClickListener set outside
                if (childListItemClickListener != null) {
                    childListItemClickListener.onItemClicked(parent, view, position, id);
                }
                // The outside listener runs before the popup closes, so it sees the popup still
                // showing.
                hidePopWindow();
            }
        });
    }

    public void showPopWindow() {
        // The constructor already creates the popup, so this only rebuilds it if the field was
        // cleared.
        if (popupWindow == null) {
            createPopWindow();
        }
        if (!popupWindow.isShowing()) {
            // Anchored under this button, shifted down by the pad_1 dimension.
            popupWindow.showAsDropDown(this, 0, getResources().getDimensionPixelSize(R.dimen.pad_1));
        }
    }

    public void hidePopWindow() {
        // The isShowing check ends the cycle where dismiss calls onDismiss, which unchecks the
        // button, whose listener calls this method again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setChildAdapter(CityTwoAdapter childAdapter) {
        this.childAdapter = childAdapter;
        // The child adapter is replaced rather than refilled: ExpandListAdapter builds a new one
        // on each parent row click and passes it here.
        childListView.setAdapter(childAdapter);
    }

    public void setParentAdapter(ExpandListAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
        // ExpandListAdapter handles its own row clicks, so setting it here makes a parent row open
        // that row's child list.
        parentListView.setAdapter(parentAdapter);
    }

    @Override
    public void onDismiss() {
        // Unchecking fires the checked-change listener, which calls hidePopWindow; the popup is
        // already closed, so nothing more happens.
        setChecked(false);
    }

    public onItemClickListener getParentListItemClickListener() {
        return parentListItemClickListener;
    }

    public void setParentListItemClickListener(onItemClickListener parentListItemClickListener) {
        this.parentListItemClickListener = parentListItemClickListener;
    }

    public onItemClickListener getChildListItemClickListener() {
        return childListItemClickListener;
    }

    public void setChildListItemClickListener(onItemClickListener childListItemClickListener) {
        this.childListItemClickListener = childListItemClickListener;
    }


    /**
     * Callback invoked when an item in one of the lists has been clicked.
     */
    public interface onItemClickListener {
        /**
         * Callback method to be invoked when an item in the list has been clicked.
         */
        void onItemClicked(AdapterView<?> parent, View view, int position, long id);
    }
}
