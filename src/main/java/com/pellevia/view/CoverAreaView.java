package com.pellevia.view;

import com.pellevia.bean.AgeInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.CourseInfo;
import com.pellevia.bean.CoverListInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * getCity, getCourse and getAge take ids and return void. Each has a separate Success callback
 * that carries the typed result. isFree is a String, not a boolean.
 */
public interface CoverAreaView extends BaseMvpView{
    void getList(CoverListInfo info);
    void getListNodata();
    void getLoad(CoverListInfo info);
    void getLoadNodata();
    void getListError(String msg);
    void popClose(int position);
    void getCity(String provinceId, String cityId);
    void getCitySuccess(CityInfo info);
    void getCourse(String provinceId, String cityId);
    void getCourseSuccess(CourseInfo info);
    void getAge(String provinceId, String cityId, String isFree);
    void getAgeSuccess(AgeInfo info);
}
