// Stand-in for wx's WheelView (not served by any registry): a ListView of wheelSize rows where a tap chooses an item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Choosing an item (the first one whenever data is set, then a tap) tells the listener and, once joined,
 * gives the joined wheel the data joinDatas maps the chosen item to. A list does not wrap, so setLoop
 * changes nothing.
 */
public class WheelView<T> extends ListView {
    public enum Skin {
        Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private int wheelSize;
    private int selection = -1;
    private OnWheelItemSelectedListener<T> listener;
    private WheelView joined;
    private HashMap<String, List> joinDatas;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    /** Holo highlights the chosen row, None does not. */
    public void setSkin(Skin skin) {
        setChoiceMode(skin == Skin.Holo ? CHOICE_MODE_SINGLE : CHOICE_MODE_NONE);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setLoop(boolean loop) {
    }

    public void setWheelData(List<T> data) {
        adapter.clear();
        adapter.addAll(data);
        selection = -1;
        if (!data.isEmpty()) {
            choose(0);
        }
    }

    /** Told at once of the item already chosen, if any. */
    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
        if (selection >= 0) {
            listener.onItemSelected(selection, adapter.getItem(selection));
        }
    }

    public void join(WheelView wheel) {
        joined = wheel;
    }

    public void joinDatas(HashMap<String, List> data) {
        joinDatas = data;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        choose(position);
        return handled;
    }

    private void choose(int position) {
        selection = position;
        setItemChecked(position, true);
        T item = adapter.getItem(position);
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
        if (joined != null && joinDatas != null) {
            joined.setWheelData(joinDatas.get(item));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wheelSize > 0) {
            TypedValue row = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeightSmall, row, true);
            int height = wheelSize * (int) row.getDimension(getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
