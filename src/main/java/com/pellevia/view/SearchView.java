/*
 * One callback that passes a SearchInfo result to the implementing view.
 */
package com.pellevia.view;

import com.pellevia.bean.SearchInfo;
import com.pellevia.callback.BaseMvpView;

public interface SearchView extends BaseMvpView{
    void getSuccess(SearchInfo info);
}
