// Stand-in for wx's WheelView ArrayWheelAdapter (not served by any registry): one text row per item, the chosen row highlighted.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {
    public ArrayWheelAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_activated_1);
    }
}
