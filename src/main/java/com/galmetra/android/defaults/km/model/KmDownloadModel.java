/*
 * Loads knowledge details for KnowledgePresenter and reports back through getKmInfoSuccess or
 * getKmInfoFailed. When the device has no network it reads the locally stored record, and
 * otherwise it calls KnowledgeService. The static helpers each fire an independent request: one
 * raises the server download count and one credits coins through ElsService. The last fetches
 * details to decide whether the item may be shared, stores the answer in the static isAllowed flag
 * and posts it to ShareJsInterface.handler.
 */
package com.galmetra.android.defaults.km.model;

import android.os.Message;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.km.api.KnowledgeService;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.presenter.KnowledgePresenter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.mc.net.NetUtils;

import rx.Observable;
import rx.Observer;

public class KmDownloadModel extends BaseMVPModel {
    /**
     * Receives every result of getKnowledgeInfo and is set once in the constructor.
     */
    private KnowledgePresenter mKnowledgePresenter;

    public KmDownloadModel(KnowledgePresenter knowledgePresenter) {
        mKnowledgePresenter = knowledgePresenter;
    }

    public void getKnowledgeInfo(String knowledgeId) {
        // Offline path: builds the detail from the locally stored KnowledgeInfo, copying only the
        // id, file URL, file and knowledge types, name and user name, and reports success
        // synchronously with no request in between.
        if (!NetUtils.isNetworkConnected(MainApplication.getInstance())){
            KnowledgeInfo knowledge = KmLocalDataSource.getKm( knowledgeId);
            KmKnowledgeDetail  kmKnowledgeDetail=new KmKnowledgeDetail();
            kmKnowledgeDetail.setKnowledgeId(knowledgeId);
            kmKnowledgeDetail.setFileUrl(knowledge.getFileUrl());
            kmKnowledgeDetail.setFileType(knowledge.getFileType());
            kmKnowledgeDetail.setKnowledgeType(knowledge.getKnowledgeType());
            kmKnowledgeDetail.setKnowledgeName(knowledge.getKnowledgeName());
            kmKnowledgeDetail.setUserName(String.valueOf(knowledge.getUserName()));
            mKnowledgePresenter.getKmInfoSuccess(kmKnowledgeDetail);
        }else {
            KnowledgeService knowledgeService = ServiceManager.getService(KnowledgeService.class);
            Observable<KmKnowledgeDetail> observable = knowledgeService.downloadKm(knowledgeId);
            // The subscription is kept in the inherited mSubscription field, unlike the static
            // helpers below, which keep none.
            mSubscription = observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<KmKnowledgeDetail>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Network and parse errors are converted to AppErrorInfo before reaching the
                    // presenter, which then hides its progress indicator.
                    mKnowledgePresenter.getKmInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                }

                @Override
                public void onNext(KmKnowledgeDetail kmKnowledgeDetail) {
                    mKnowledgePresenter.getKmInfoSuccess(kmKnowledgeDetail);
                }
            });
        }
    }

    /**
     * Fire-and-forget: errors are swallowed and the returned flag is only printed, so callers get
     * no feedback on whether the count went up.
     */
    public static  void addNumber(String knowledgeId){
        KnowledgeService knowledgeService = ServiceManager.getService(KnowledgeService.class);
        Observable<Boolean> observable = knowledgeService.addNumber(knowledgeId);
        observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                System.out.print(aBoolean);
            }
        });

    }
    /**
     * Asks ElsService to credit coins to account id for knowledge kmId, with a fixed app code and
     * the rule type APP_KNOWLEDGE_DOWNLOADED; the outcome and any error are only printed.
     */
    public static  void addGuangCoin(String id,String kmId){
        AddCoinAmount addCoinAmount=new AddCoinAmount();
        addCoinAmount.setAccountId(id);
        addCoinAmount.setReferld(kmId);
        addCoinAmount.setAppCode("cloudstudy");
        addCoinAmount.setRuleType("APP_KNOWLEDGE_DOWNLOADED");
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Boolean> observable = elsService.updateCoinAmount(addCoinAmount);
        observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.print(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                System.out.print(aBoolean);
            }
        });

    }

    /**
     * Static result of the latest getKmInfo response, shared by every caller; it stays false until
     * a response arrives and keeps the last value afterwards.
     */
    public static boolean isAllowed=false;
    public static   void getKmInFo(String knowledgeId)  {
                KnowledgeService knowledgeService = ServiceManager.getService(KnowledgeService.class);
                Observable<KmKnowledgeDetail> observable = knowledgeService.downloadKm(knowledgeId);
                observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<KmKnowledgeDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final KmKnowledgeDetail kmKnowledgeDetail) {
                // An item is allowed when its file type is mp4 or its knowledge type is DOC or
                // AUDIO; for example file type pdf with knowledge type DOC gives true, while pdf
                // with any other knowledge type gives false.
                if(kmKnowledgeDetail.getFileType().equals("mp4")||kmKnowledgeDetail.getKnowledgeType().equals("DOC")||kmKnowledgeDetail.getKnowledgeType().equals("AUDIO")){
                    isAllowed=true;
                }else {
                    isAllowed=false;
                }
                // Posts message 101 carrying the boxed flag to ShareJsInterface.handler; nothing
                // is posted when the request fails.
                Message.obtain(ShareJsInterface.handler, 101,isAllowed).sendToTarget();
            }
        });
    }
}
