package com.pellevia.presenter;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionSearchModel;
import com.pellevia.view.AuctionSearchView;
import com.google.gson.Gson;

public class AuctionSearchPresenter extends BaseMvpPresenter<AuctionSearchView>{

	AuctionSearchModel model;

	public AuctionSearchPresenter(AuctionSearchModel model) {
		this.model = model;
	}

	/**
	 * Searches by keyword only. Page 1 replaces the results and later pages append. A non-zero
	 * status reads as no results on page 1 and as the end of the list on later pages.
	 */
	public void getList(final int page,String keyword){
		checkViewAttach();
		final AuctionSearchView mvpView=getMvpView();
		model.getList(page, keyword, new Callback() {
			@Override
			public void onSuccess(String results) {
				AuctionInfo auctionInfo=new Gson().fromJson(results,AuctionInfo.class);
				if (auctionInfo.getStatus()==0){
					if (page==1){
						mvpView.getList(auctionInfo);
					}else {
						mvpView.getLoad(auctionInfo);
					}
				}else {
					if (page==1){
						mvpView.getListNodata();
					}else {
						mvpView.getLoadNodata();
					}
				}
			}

			@Override
			public void onFail(String errs) {
				mvpView.getError(errs);
			}
		});
	}

}
