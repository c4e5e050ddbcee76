package app.ad.listener;

/**
 * @描述 广告关闭
 */
public class DislikeListener {

}
