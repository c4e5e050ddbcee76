/*
 * Turns an EventRecord into one log line. describeRequest builds a prefix from the unit, level and
 * placement ids, the scene and the request id. format then appends a fixed phrase chosen by the
 * event's type code. Failure types also append the error's readable string, so event.error must be
 * set for them. Unlisted type codes yield the prefix alone.
 */
package ad.event;

/**
 * 广告事件日志格式化类
 */
public class EventFormatter {
    /**
     * 格式化广告事件为一条文本日志
     * @param event 广告事件
     * @return 格式化后的事件
     */
    public final String format(EventRecord event) {
        // The prefix ends with "content: ", so the phrase appended below follows it directly.
        StringBuilder builder = new StringBuilder(describeRequest(
                event.reqId, event.scene, event.unitId, event.level, event.placementId));

        String tail;
        // Codes 1–11 give unit (广告位) phrases, 12–19 level (广告层级) phrases and 20–27 placement (代码位)
        // phrases; 9, 17, 21, 25 and any other value fall to default.
        switch (event.getType()) {
            case 4:
                tail = "广告位: 加载 -> 请求";
                break;

            case 5:
                tail = "广告位: 加载 -> 成功，命中缓存";
                break;

            case 6:
                tail = "广告位: 加载 -> 成功";
                break;

            case 7:
                tail = "广告位: 加载 -> 失败, " + event.error.getReadableString();
                break;

            case 8:
                tail = "广告位: 展示 -> 请求";
                break;

            case 10:
                tail = "广告位: 展示 -> 成功";
                break;

            case 11:
                tail = "广告位: 展示 -> 失败, " + event.error.getReadableString();
                break;

            case 1:
                tail = "广告位: 获取配置 -> 请求";
                break;

            case 2:
                tail = "广告位: 获取配置 -> 成功";
                break;

            case 3:
                tail = "广告位: 获取配置 -> 失败, " + event.error.getReadableString();
                break;

            case 12:
                tail = "广告层级: 加载 -> 请求";
                break;

            case 13:
                tail = "广告层级: 加载 -> 成功, 命中缓存";
                break;

            case 14:
                tail = "广告层级: 加载 -> 成功";
                break;

            case 15:
                tail = "广告层级: 加载 -> 失败, " + event.error.getReadableString();
                break;

            case 16:
                tail = "广告层级: 展示 -> 请求";
                break;

            case 18:
                tail = "广告层级: 展示 -> 成功";
                break;

            case 19:
                tail = "广告层级: 展示 -> 失败, " + event.error.getReadableString();
                break;

            case 20:
                tail = "代码位: 加载 -> 请求";
                break;

            case 22:
                tail = "代码位: 加载 -> 成功";
                break;

            case 23:
                tail = "代码位: 加载 -> 失败, " + event.error.getReadableString();
                break;

            case 24:
                tail = "代码位: 展示 -> 请求";
                break;

            case 26:
                tail = "代码位: 展示 -> 成功";
                break;

            case 27:
                tail = "代码位: 展示 -> 失败, " + event.error.getReadableString();
                break;

            // Unlisted codes return only the request prefix, with nothing after "content: ".
            default:
                return builder.toString();
        }

        builder.append(tail);
        return builder.toString();
    }

    /**
     * 格式化广告请求Key
     * @param reqId 请求Id
     * @param adScene 广告场景Id
     * @param adUnitId 广告位Id
     * @param adLevel 广告层级Id
     * @param adPlacementId 代码位id
     * @return 请求Key
     */
    public static String describeRequest(String reqId, String adScene, String adUnitId, int adLevel, String adPlacementId) {
        StringBuilder builder = new StringBuilder();
        String ids = "";
        // A null unit id omits the u tag, and ids then starts with "-" when a level or placement
        // follows.
        if (adUnitId != null) {
            builder.append("u");
            ids += adUnitId;
        }
        // Level 0 is tagged _b and a positive level _l, while a negative level adds neither a tag
        // nor an id. For example, unit "u1", level 2, placement "p3", scene "s" and reqId "r" give
        // "u_l_p_event: scene: s, ids: u1-2-p3, reqId: r, content: ".
        if (adLevel == 0) {
            builder.append("_b");
            ids += "-" + adLevel;
        }
        if (adLevel > 0) {
            builder.append("_l");
            ids += "-" + adLevel;
        }
        if (adPlacementId != null) {
            builder.append("_p");
            ids += ("-" + adPlacementId);
        }
        builder.append("_event").append(": scene: ").append(adScene).append(", ids: ");
        builder.append(ids);
        builder.append(", reqId: ").append(reqId).append(", content: ");
        return builder.toString();
    }
}
