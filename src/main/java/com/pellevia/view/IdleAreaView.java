/*
 * Callbacks for a filtered list: list and load callbacks over IdleListInfo, plus three selection
 * pairs in which one method passes an id and a label and a matching Success method delivers a
 * typed result.
 */
package com.pellevia.view;

import com.pellevia.bean.CateortherInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.IdleListInfo;
import com.pellevia.bean.SortInfo;
import com.pellevia.callback.BaseMvpView;

public interface IdleAreaView extends BaseMvpView{
    void getList(IdleListInfo info);
    void getListNodata();
    void getLoad(IdleListInfo info);
    void getLoadNodata();
    void getListError(String msg);
    void popClose(int position);
    void getCity(String regionId, String regionName);
    void getCitySuccess(CityInfo info);
    /**
     * Named getCourse, but it takes a category id and name, and its success type is
     * CateortherInfo.
     */
    void getCourse(String cateId, String cateName);
    void getCourseSuccess(CateortherInfo info);
    void getSort(String orderKey, String orderName);
    void getSortSuccess(SortInfo info);

}
