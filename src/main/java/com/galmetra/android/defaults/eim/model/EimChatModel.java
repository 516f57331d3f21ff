/*
 * Chat-screen model that runs background and network work and reports each outcome to the
 * EimChatPresenter given at construction. It posts to an on-wall URL through an AsyncTask, and
 * loads published activities and a group's activity info through Rx services on the schedulers
 * from RxJavaUtil. Other calls fill the RongIM user and group info providers, and the local
 * contacts store, for a chat target, discussion members or activity members; these report nothing
 * on failure. Only the activity-info request is cancelled in detachModel; the other subscriptions
 * are not kept or are stored in the inherited mSubscription.
 */
package com.galmetra.android.defaults.eim.model;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.OpenResult;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.HttpUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.presenter.EimChatPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class EimChatModel extends BaseMVPModel {

	/**
	 * Held apart from the inherited mSubscription, so that running getActInfo and
	 * getPublishActivities together does not overwrite either handle.
	 */
	private Subscription mActSubscription;

	private EimChatPresenter mPresenter;

	public EimChatModel(EimChatPresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
		// Skips the case where getActInfo was never called, and a subscription that has already
		// finished.
		if(mActSubscription != null && !mActSubscription.isUnsubscribed()){
			mActSubscription.unsubscribe();
		}
	}

	/**
	 * A thrown exception is turned into an OpenResult carrying the error flag and message, so
	 * onPostExecute always gets a result object.
	 */
	public void connectOnWallUrl(final String onWallUrl, final String onWallParams) {
		AsyncTask<String, Void, OpenResult> task = new AsyncTask<String, Void, OpenResult>() {
			@Override
			protected OpenResult doInBackground(String... params) {
				OpenResult openResult;
				try {
					openResult = HttpUtils.sendPost(onWallUrl, onWallParams);
				} catch (Exception e) {
					e.printStackTrace();
					openResult = new OpenResult();
					openResult.setError(true);
					openResult.setErrorMsg(e.getMessage());
				}
				return openResult;
			}

			@Override
			protected void onPostExecute(OpenResult openResult) {
				super.onPostExecute(openResult);
				// Runs on the main thread; success is judged only by an empty error message, not
				// by the error flag.
				if(StringUtils.isEmpty(openResult.getErrorMsg())){
					mPresenter.connectOnWallUrlSuccess();
				}else {
					AppErrorInfo appErrorInfo = new AppErrorInfo();
					appErrorInfo.setCause(openResult.getErrorMsg());
					mPresenter.connectOnWallUrlFailed(appErrorInfo);
				}
			}
		};
		task.execute();
	}

	/**
	 * The new subscription replaces whatever handle mSubscription held before; the list is passed
	 * to the presenter unchanged, and onCompleted does nothing.
	 */
	public void getPublishActivities(String activityId) {
		TamService tamService = ServiceManager.getService(TamService.class);
		Observable<List<ActMatRel>> observable = tamService.loadPublishedMicroActivities(activityId);
		mSubscription = observable
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<ActMatRel>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mPresenter.getPublishActivitiesFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<ActMatRel> actMatRels) {
						mPresenter.getPublishActivitiesSuccess(actMatRels);
					}
				});
	}

	/**
	 * groupId is final so the observer can use it to update the group provider and to tag the
	 * result.
	 */
	public void getActInfo(final String groupId) {
		EimService eimService = ServiceManager.getService(EimService.class);
		Observable<ActInfo> observable = eimService.loadActivityInfoByGroupId(groupId);
		mActSubscription = observable
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<ActInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mPresenter.getActInfoFailed(appErrorInfo);
					}

					@Override
					public void onNext(ActInfo actInfo) {
						// A non-null result first registers and then refreshes the group name in
						// the RongIM provider, before the presenter is told; a null result is
						// still reported as success.
						if (actInfo != null) {
							RyUtil.setGroupInfoProvider(groupId, actInfo.getActivityName());
							RyUtil.refreshGroupInfoProvider(groupId, actInfo.getActivityName());
						}
						mPresenter.getActInfoSuccess(groupId, actInfo);
					}
				});
	}

	/**
	 * Looks up the target in three tiers: the RyUtil cache, then the local contacts store on a
	 * background thread, then a remote load. A cache hit does nothing, with no presenter call.
	 */
	public void saveTargetUserInfo(final String targetId) {
		boolean isUserInCache = RyUtil.isUserInCache(targetId);
		if (!isUserInCache) {
			AsyncTask<Void, Void, EimContacts> asyncTask = new AsyncTask<Void, Void, EimContacts>() {
				@Override
				protected EimContacts doInBackground(Void... voids) {
					return ContactsLocalDataSource.getContactsById(targetId);
				}

				@Override
				protected void onPostExecute(EimContacts eimContacts) {
					super.onPostExecute(eimContacts);
					// Only a remotely loaded contact is written back to the local store, because a
					// local hit already came from there.
					if (null == eimContacts) {
						Observable<EimContacts> observable = EimUtil.loadContactsWithPinyinByUserId(targetId);
						// This nested subscription is not stored, so detachModel cannot cancel it,
						// and errors are dropped without a callback.
						observable
								.compose(RxJavaUtil.applySchedulers())
								.subscribe(new Observer<EimContacts>() {
									@Override
									public void onCompleted() {

									}

									@Override
									public void onError(Throwable throwable) {

									}

									@Override
									public void onNext(EimContacts eimContacts) {
										if (eimContacts != null) {
											mPresenter.getTargetUserInfoSuccess(eimContacts);
											RyUtil.setUserInfoProvider(eimContacts);
											RyUtil.refreshUserInfoProvider(eimContacts);
											ContactsLocalDataSource.saveContacts(eimContacts);
										}
									}
								});
					} else {
						// A local hit is reported to the presenter and pushed into the RongIM user
						// provider and its refresh.
						mPresenter.getTargetUserInfoSuccess(eimContacts);
						RyUtil.setUserInfoProvider(eimContacts);
						RyUtil.refreshUserInfoProvider(eimContacts);
					}
				}
			};
			asyncTask.execute();
		}
	}

	/**
	 * Only a discussion that has a creator id and a member list gets its member ids put into the
	 * user info cache; errors are ignored, and the presenter is never called.
	 */
	public void getDiscussionChatInfo(String targetId) {
		RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
			@Override
			public void onSuccess(Discussion discussion) {
				if (discussion != null && discussion.getCreatorId() != null) {
					if (discussion.getMemberIdList() != null) {
						// 将讨论组成员信息直接存到缓存里
						RyUtil.setUserInfoProviderByIds(discussion.getMemberIdList());
					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * Fire-and-forget fetch of an activity's contacts; the subscription is not kept, and errors
	 * are ignored.
	 */
	public void saveActMember(String activityId) {
		TamService tamService = ServiceManager.getService(TamService.class);
		Observable<List<EimContacts>> observable = tamService.loadContactsUserList(activityId);
		observable
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<EimContacts>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<EimContacts> eimContactses) {
						// A list that ListUtil reports as empty is skipped; otherwise the contacts
						// go to the RongIM user provider and then into the local contacts store.
						if (ListUtil.isNotEmptyList(eimContactses)) {
							RyUtil.setUserInfoProvider(eimContactses);
							ContactsLocalDataSource.saveContactsList(eimContactses);
						}
					}
				});
	}
}
