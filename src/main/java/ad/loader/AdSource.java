package ad.loader;

import android.content.Context;

import com.platform.ta.api.AdInfo;

import app.ad.listener.DislikeCallback;

/**
 * One loadable ad: load it, check it is still usable, and read its info.
 */
public interface AdSource {

    /**
     * 加载广告
     * @param context context
     * @param callback dislike回调
     */
    void lockAd(Context context, DislikeCallback callback);

    /**
     * 广告是否可用
     * @return true可用
     */
    boolean isValid();

    /**
     * 获取广告基本信息
     * @return 广告基本信息
     */
    AdInfo getAdInfo();
}
