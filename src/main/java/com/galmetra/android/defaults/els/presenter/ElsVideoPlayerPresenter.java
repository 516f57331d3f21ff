/*
 * Turns a sco id into a video to play: the model looks up the sco's path, and this presenter
 * passes it to the view's playVideo.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.els.model.ElsVideoPlayerModel;
import com.galmetra.android.defaults.els.view.ElsVideoPlayerView;

public class ElsVideoPlayerPresenter extends BaseMVPPresenter<ElsVideoPlayerView, ElsVideoPlayerModel> {

    public ElsVideoPlayerPresenter(ElsVideoPlayerView elsVideoPlayerView){
        attachView(elsVideoPlayerView);
    }

    @Override
    protected ElsVideoPlayerModel initModel() {
        return new ElsVideoPlayerModel(this);
    }

    /**
     * No progress is shown here, and the only callback is loadScoInfoSuccess, so an id with no
     * stored sco leaves the view unchanged.
     */
    public void loadData(String scoId){
        mModel.loadScoInfoByScoId(scoId);
    }

    public void loadScoInfoSuccess(String resourcesUrl){
        mView.playVideo(resourcesUrl);
    }
}
