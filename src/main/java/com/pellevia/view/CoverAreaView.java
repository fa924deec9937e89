package com.pellevia.view;

import com.pellevia.bean.AgeInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.CourseInfo;
import com.pellevia.bean.CoverListInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * getCity, getCourse and getAge take the picked value and its label and return void. Each has a
 * separate Success callback that carries the typed result.
 */
public interface CoverAreaView extends BaseMvpView{
    void getList(CoverListInfo info);
    void getListNodata();
    void getLoad(CoverListInfo info);
    void getLoadNodata();
    void getListError(String msg);
    void popClose(int position);
    void getCity(String regionId, String regionName);
    void getCitySuccess(CityInfo info);
    void getCourse(String courseId, String courseName);
    void getCourseSuccess(CourseInfo info);
    void getAge(String ageBegin, String ageEnd, String ageName);
    void getAgeSuccess(AgeInfo info);
}
