/*
 * Drives the profile tab: it binds the views, keeps the balance and the watch-video cooldown label
 * current, and routes every tap through one click handler. Becoming visible starts a user-info
 * request whose result reaches the views through UserInfoCallback and UserInfoUpdater. It also
 * starts a once-a-second countdown loop on the fragment's handler, which stops when the fragment
 * is hidden. The booster button shows a rewarded ad, either a cached one from RewardAdManager or a
 * fresh load. Withdraw and the withdraw-success screen come back here through request code 3.
 */
package app.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseLazyFragment;
import app.net.AppConfig;
import app.net.DailyRewardTask;
import app.net.UserInfoTask;
import app.reward.ActivityAdShowListener;
import app.reward.AdCallback;
import app.reward.DefaultRewardListener;
import app.reward.ForwardingRewardListener;
import app.reward.CachedAdLoadListener;
import app.reward.LoadingDialog;
import app.reward.RewardCallbackListener;
import app.reward.ShowCacheListener;
import user.status.UserStatusCache;
import user.status.UserStatusUpdater;
import media.player.AppSettings;
import com.airbnb.lottie.LottieAnimationView;
import com.velmerio.home.StoreListActivity;
import com.velmerio.home.WithDrawRecordActivity;
import com.velmerio.reward.RewardAdManager;
import com.velmerio.sdk.ResponseData;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.widget.KfWebViewActivity;
import com.velmerio.widget.NormalRemindToast;
import com.minutekh.androidcts.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;

import app.http.AdReporter;
import app.ad.core.AdInitHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import app.util.StrBuilder;

import java.util.HashMap;

public class MineFragment extends BaseLazyFragment implements View.OnClickListener, AdCallback {
    public LottieAnimationView headServiceView;
    public TextView boosterButton = null;
    public View withDrawRecordView = null;
    public View inviteLayout = null;
    public TextView copyText = null;
    public View withdrawLayout = null;
    public TextView currentCoin = null;
    public TextView currentMoney = null;
    public TextView userName = null;
    public TextView labelText = null;
    public CircleImageView userIcon = null;
    public View rankLayout = null;
    public View storeLayout = null;
    /**
     * Time of the last accepted user-info refresh; starting at 0 makes the first onVisible call
     * always fetch.
     */
    public long lastRefreshTime = 0L;

    @Override // app.base.BaseLazyFragment
    public int getLayoutId() {
        return R.layout.mine_feature_fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // app.base.BaseLazyFragment
    public void initView(@NonNull final View rootView, @Nullable Bundle savedInstanceState) {
        this.headServiceView = rootView.findViewById(R.id.head_service);
        this.withDrawRecordView = rootView.findViewById(R.id.with_draw_record);
        this.inviteLayout = rootView.findViewById(R.id.invite_layout);
        this.copyText = rootView.findViewById(R.id.copy_tv);
        this.boosterButton = rootView.findViewById(R.id.booster_layout);
        this.withdrawLayout = rootView.findViewById(R.id.withdraw_layout);
        this.userIcon = rootView.findViewById(R.id.user_icon);
        this.userName = rootView.findViewById(R.id.user_name);
        this.currentCoin = rootView.findViewById(R.id.current_coin);
        this.currentMoney = rootView.findViewById(R.id.current_money);
        this.labelText = rootView.findViewById(R.id.lable_tv);
        this.rankLayout = rootView.findViewById(R.id.rank_layout);
        this.storeLayout = rootView.findViewById(R.id.store_layout);
        // The headphone animation loops indefinitely at normal speed as soon as the view is bound.
        this.headServiceView.setAnimation("headphone.json");
        this.headServiceView.loop(true);
        this.headServiceView.setSpeed(1.0f);
        this.headServiceView.playAnimation();
        this.headServiceView.addAnimatorListener(new UnitAdLoader(this));
        // Every clickable view shares this listener; onClick tells them apart by identity.
        this.headServiceView.setOnClickListener(this);
        this.withDrawRecordView.setOnClickListener(this);
        this.inviteLayout.setOnClickListener(this);
        this.boosterButton.setOnClickListener(this);
        this.withdrawLayout.setOnClickListener(this);
        this.rankLayout.setOnClickListener(this);
        this.storeLayout.setOnClickListener(this);
    }

    @Override // app.base.BaseLazyFragment
    public void onVisible() {
        boolean throttled;
        // Refresh the user info at most once every 10 seconds
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            throttled = currentTimeMillis - this.lastRefreshTime < 10000;
            if (!throttled) {
                this.lastRefreshTime = currentTimeMillis;
            }
        }
        if (!throttled) {
            // The request runs on a worker thread; UserInfoCallback posts the view updates back to
            // the UI thread.
            AdReporter.runOnWorkThread(new UserInfoTask(AdInitHelper.obtainDeviceToken(), new UserInfoCallback(this)));
        }
        // Sent on every visible call, even when the refresh is throttled, so the cooldown label
        // restarts counting after the fragment is shown again.
        this.handler.sendEmptyMessage(1);
    }

    @Override // app.base.BaseLazyFragment
    public void onInvisible() {
        // Drops the pending countdown tick so the one-second loop stops while hidden; onVisible
        // starts it again.
        this.handler.removeMessages(1);
    }

    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment. Message 1
     * drives the cooldown label and message 2 refreshes the balance from UserStatusCache.
     */
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                long watchTime = AppSettings.instance.getLong("mine_watch_time");
                if (System.currentTimeMillis() < watchTime) {
                    // Integer division truncates: a deadline 5,500 ms away shows 5 seconds.
                    int secondsLeft = (int) ((watchTime - System.currentTimeMillis()) / 1000);
                    MineFragment.this.boosterButton.setText("看视频得功德币(" + secondsLeft + "秒)");
                    // Re-posts itself each second until the stored deadline passes, then falls
                    // through to the plain label.
                    MineFragment.this.handler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                MineFragment.this.boosterButton.setText("看视频得功德币");
            } else if (msg.what == 2) {
                // Reads the cached status rather than a response, so it shows whatever the last
                // status update stored.
                MineFragment.this.currentCoin.setText("$" + UserStatusCache.instance.getUserStatus().getGold());
                MineFragment.this.currentMoney.setText("≈" + UserStatusCache.instance.getUserStatus().getMoney() + "元");
            }
        }
    };
    /**
     * Customer service page address; it stays null until UserInfoUpdater sets it, and until then
     * tapping the headphone only shows a failure toast.
     */
    public String serviceUrl = null;

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code WithdrawSuccessLauncher uses, so returning from the
        // withdraw-success screen refreshes the balance.
        if (requestCode == 3) {
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Time of the last accepted booster tap, used for the 2-second debounce below.
     */
    public long lastWatchClickTime = 0;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Each branch leaves str as the toast text or sets it to null for no toast; toastContext
        // stays the application context unless a branch switches it to the activity.
        String str = "联系失败，请稍后重试";
        Context toastContext = AppConfig.appContext;
        if (v == this.headServiceView) {
            if (TextUtils.isEmpty(this.serviceUrl)) {
                Toast.makeText(AppConfig.appContext, str, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getActivity(), KfWebViewActivity.class);
            intent.putExtra("url", this.serviceUrl);
            intent.putExtra("icon", true);
            startActivity(intent);
            // After launching the page, the default text is replaced with a "connecting" toast.
            str = "正在拉起客服中";
        } else if (v == this.withDrawRecordView) {
            Intent intent2 = new Intent();
            intent2.setClass(getActivity(), WithDrawRecordActivity.class);
            startActivity(intent2);
            str = null;
        } else if (v == this.rankLayout) {
            toastContext = getActivity();
            str = "没有好友";
        } else if (v == this.storeLayout) {
            Intent intent3 = new Intent();
            intent3.setClass(getActivity(), StoreListActivity.class);
            startActivity(intent3);
            str = null;
        } else if (v == this.inviteLayout) {
            ((ClipboardManager) getActivity().getSystemService("clipboard")).setText(this.copyText.getText().toString());
            // The copy confirmation is shown with the activity as context.
            toastContext = getActivity();
            str = "复制成功，发功给好友吧";
        } else if (v == this.boosterButton) {
            boolean throttled = true;
            // Ignore repeated taps within 2 seconds
            synchronized (this) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastWatchClickTime >= 2000) {
                    throttled = false;
                    this.lastWatchClickTime = currentTimeMillis;
                }
            }
            if (throttled) {
                return;
            }
            AppSettings settings = AppSettings.instance;
            // Seconds remaining on the cooldown stored by WatchRewardCallback; truncation means
            // 900 ms left gives 0, which already lets the ad play.
            int secondsLeft = (int) ((settings.getLong("mine_watch_time") - System.currentTimeMillis()) / 1000);
            if (secondsLeft > 0) {
                NormalRemindToast.startActivity(getActivity(), "" + secondsLeft + "秒后再来看吧");
            } else {
                FragmentActivity activity = getActivity();
                AdCallback callback = this;
                // The loading dialog stays up while the ad loads or shows; it cannot be cancelled
                // by the user.
                LoadingDialog dialog = new LoadingDialog(activity, new DefaultRewardListener());
                if (!TextUtils.isEmpty("")) {
                    dialog.messageView.setText("");
                }
                dialog.setCancelable(false);
                // Show the loading dialog after a short delay, cancelling any pending hide
                dialog.lastShownAt = -1L;
                dialog.finished = false;
                dialog.handler.removeCallbacks(dialog.dismissRunnable);
                dialog.dismissPending = false;
                // showPending keeps the delayed show from being posted twice if it is already
                // waiting.
                if (!dialog.showPending) {
                    dialog.handler.postDelayed(dialog.showRunnable, 500L);
                    dialog.showPending = true;
                }
                dialog.progressHandler.sendEmptyMessage(0);
                RewardAdManager manager = RewardAdManager.instance;
                ActivityAdShowListener showCallback = new ActivityAdShowListener(activity, dialog, callback);
                RewardCallbackListener rewardCallback = new RewardCallbackListener(callback);
                // The cached ad is taken and the manager's field cleared, so a cached ad is shown
                // at most once.
                AdMore cachedAd = manager.adMore;
                manager.adMore = null;
                // A cached ad older than 30 minutes is discarded
                if (System.currentTimeMillis() - manager.lastRequestTime > 1800000L) {
                    Log.d("RewardAdManager", "广告过期，重新加载");
                    cachedAd = null;
                }
                if (cachedAd != null) {
                    Log.d("RewardAdManager", "展示广告");
                    AdRender render = new AdRender();
                    // The wrappers give the manager the reward and show events before they reach
                    // this fragment's callbacks.
                    cachedAd.setRewardListener(new ForwardingRewardListener(manager, rewardCallback));
                    cachedAd.setShowListener(new ShowCacheListener(manager, showCallback, activity));
                    cachedAd.showAd(activity, render);
                } else {
                    Log.d("RewardAdManager", "没有缓存的广告，直接加载并展示");
                    // With no usable cache, a new reward ad is built with unit "u_reward" and
                    // scene "reward", then loaded and shown.
                    AdMore more = new AdMore(null);
                    LocalAdParams params = new LocalAdParams();
                    more.unitId = "u_reward";
                    params.setAdScene("reward");
                    // The supported type is the bitwise OR of all listed types; with only 612
                    // listed it is 612.
                    int[] adTypes = {612};
                    int supportAdType = 0;
                    for (int index = 0; index < adTypes.length; index++) {
                        supportAdType |= adTypes[index];
                    }
                    params.setSupportAdType(supportAdType);
                    // The device token is passed as user_id in the ad request extras.
                    String userId = AdInitHelper.obtainDeviceToken();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", userId);
                    params.setAdWidth(settings.screenWidth);
                    params.setAdHeight(settings.screenHeight);
                    params.setExtras(map);
                    more.adParams = params;
                    // The load listener receives both callbacks, so showing follows directly after
                    // the load.
                    more.setLoadListener(new CachedAdLoadListener(manager, activity, more, showCallback, rewardCallback));
                    more.loadAd(activity);
                }
            }
            str = null;
        } else {
            if (v == this.withdrawLayout) {
                // The withdraw request runs on a worker thread; the base updater processes the
                // response before the overrides below.
                AdReporter.runOnWorkThread(new DailyRewardTask(AdInitHelper.obtainDeviceToken(), new UserStatusUpdater() {
                    @Override // user.status.UserStatusUpdater
                    public void onSuccess(Object data, UserStatus userStatus) {
                        super.onSuccess((ResponseData) data, userStatus);
                        // The fragment may have been detached before the response arrives; then
                        // nothing is shown.
                        if (MineFragment.this.getActivity() == null) {
                            return;
                        }
                        MineFragment.this.getActivity().runOnUiThread(new WithdrawSuccessLauncher(MineFragment.this));
                    }

                    @Override // user.status.UserStatusUpdater
                    public void onFail(int code, final String info) {
                        if (MineFragment.this.getActivity() == null) {
                            return;
                        }
                        MineFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                // The failure toast appends the server's info text to the failure
                                // label.
                                Toast.makeText(MineFragment.this.getActivity(), StrBuilder.newBuilderWith("提现失败").append(info).toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }));
            }
            // Taps on any other view also end without a toast.
            str = null;
        }
        if (str != null) {
            Toast.makeText(toastContext, str, Toast.LENGTH_LONG).show();
        }
    }
}
