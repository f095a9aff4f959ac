/*
 * Builds a focusable popup of fixed width that also closes on outside touches. Its content is a
 * ListView of single-text rows, each with an optional icon on its left. setOnItemClickListener
 * passes row clicks straight through to that ListView.
 */
package com.ixtano.minshengjingwu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of items; icons, when given, stand before the items of the same index.
 */
public class PopupMenu extends PopupWindow {

    private final ListView listView;

    public PopupMenu(Context context, int width, final int[] icons, String[] items) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // A null icons array gives rows with no drawable. Otherwise icons[position] is
                // read for every row, so icons must be at least as long as items.
                view.setCompoundDrawablesWithIntrinsicBounds(icons == null ? 0 : icons[position], 0, 0, 0);
                return view;
            }
        });
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take focus, so the back key dismisses it; outside touches
        // dismiss it as well.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
