package app.ad.listener;

/**
 * @描述 播放广告时传入的回调
 */
public class DislikeCallback {

}
