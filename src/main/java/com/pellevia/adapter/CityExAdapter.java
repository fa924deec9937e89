/*
 * Feeds an ExpandableListView from one CityInfo. Group counts, groups and group rows come from
 * info.getData(), and child counts, children and child rows come from each group's getChildren().
 * Every call reads the lists afresh. So the bean must hold a non-null data list, and each group a
 * non-null children list, before the view asks.
 */
package com.pellevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.CityInfo;

/**
 * Regions as groups and their sub-regions as children, in the order of info.getData().
 */
public class CityExAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference, so changes made to the bean after construction show up the next time the
     * list redraws.
     */
    private final CityInfo info;

    public CityExAdapter(CityInfo info) {
        this.info = info;
    }

    @Override
    public int getGroupCount() {
        return info.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return info.getData().get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return info.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return info.getData().get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's index, so ids repeat across groups: child 2 of group 0 and
        // child 2 of group 3 both give 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. The name is set on every call, so a
        // reused row never keeps a previous group's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_group_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_group_tv)).setText(info.getData().get(groupPosition).getRegion_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_child_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_child_tv))
                .setText(info.getData().get(groupPosition).getChildren().get(childPosition).getRegion_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a sub-region row reach the list's child-click listener.
        return true;
    }
}
