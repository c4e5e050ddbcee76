/*
 * Runs the pre-load check for one ad unit on behalf of a LoadWorker, then starts the load or fails
 * it. A unit with no ad fails at once with a type-7 event and a listener callback. Otherwise the
 * levels and their placements are scanned in order for the first placement whose server ad type is
 * not among the locally supported types. Such a mismatch is only logged and reported, and
 * checkLoad still runs. A null context fails the load through notifyLoadError instead.
 */
package ad.loader;

import android.content.Context;
import android.util.Log;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.event.AdError;

import app.http.AdReporter;

import java.util.List;
import java.util.Locale;

public class PlacementCheckTask implements Runnable {
    public final LoadWorker owner;
    public final AdUnit unit;

    public PlacementCheckTask(LoadWorker owner, AdUnit unit) {
        this.owner = owner;
        this.unit = unit;
    }

    @Override
    public void run() {
        UnitAdLoader unitAdLoader = owner.unitLoader;
        // The unit is stored on the loader first, so it is set even on the early-failure path
        // below.
        unitAdLoader.adUnit = unit;

        if (!unit.hasAd()) {
            AdError adError = new AdError(AdError.ERR_CODE_NOT_SET_AD, "广告位未配置广告");
            // 7 is the code that EventFormatter renders as the unit load failure phrase.
            unitAdLoader.reportFailEvent(7, adError, false);

            // The timeout is cancelled and the state set to load_fail before the listener runs, so
            // the listener sees the final state.
            unitAdLoader.cancelTimeout();
            unitAdLoader.loadState = AbsAdLoader.LoadState.load_fail;
            if (unitAdLoader.listener != null) {
                unitAdLoader.listener.onLoadError(adError);
            }
            return;
        }

        Context context = owner.context;
        String adUnitId = owner.unitLoader.unitId;
        List<AdLevel> levelList = unit.getLevelList();
        LocalAdParams adParams = owner.unitLoader.params;
        AdPlacement placement;
        AdError adError;
        if (context != null) {
            placement = null;
            findError:
            for (AdLevel adLevel : levelList) {
                // A placement counts as supported when its case finds the listed bit set in this
                // mask; type "1" accepts either 0x10 or 8.
                int supportAdType = adParams.getSupportAdType();

                for (AdPlacement adPlacement : adLevel.getPlacementList()) {
                    // 服务器下发的代码位类型不在本地支持的类型中时, 记录该代码位
                    switch (adPlacement.getAdType()) {
                        // Example: with a mask of 2, a "2" placement passes and the scan
                        // continues, but a "4" placement gives 2 & 4 == 0 and becomes the
                        // mismatch.
                        case "1":
                            if ((supportAdType & 0x10) == 0 && ((supportAdType & 8) == 0)) {
                                placement = adPlacement;
                                // The labelled break leaves both loops, so only the first mismatch
                                // is kept.
                                break findError;
                            } else {
                                continue;
                            }

                        case "2":
                            if ((supportAdType & 2) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "3":
                            if ((supportAdType & 0x80) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "4":
                            if ((supportAdType & 4) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "5":
                            if ((supportAdType & 0x20) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "6":
                            if ((supportAdType & 0x40) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "7":
                            if ((supportAdType & 0x100) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        case "10":
                            if ((supportAdType & 0x200) == 0) {
                                placement = adPlacement;
                                break findError;
                            } else {
                                continue;
                            }

                        // Unknown type strings are never treated as mismatches; breaking out of
                        // the switch just moves on to the next placement.
                        default:
                            break;
                    }
                }
            }

            // placement is read only when it is non-null, so a scan that finds no mismatch leaves
            // adError null.
            adError = placement == null ? null : new AdError(AdError.ERR_CODE_PLACEMENT_NOT_RIGHT, String.format(
                    Locale.getDefault(), "服务器代码位类型与本地不匹配, 广告场景: %s, 广告位: %s, 代码位: %s, 代码位类型: %s",
                    adParams.getAdScene(), adUnitId, placement.getPlacementId(), placement.getAdType()));
        } else {
            // Without a context no scan runs, and this is the only error produced.
            adError = new AdError(AdError.ERR_CODE_CONTEXT_IS_NULL, "Context不能为空");
        }

        if (adError != null) {
            //校验出错, 输出错误日志
            if (Logger.isLogEnable(Log.VERBOSE)) {
                Logger.v("ta_ad_event",
                        owner.unitLoader.getLogTag() + adError);
            }
        }
        // The load starts even when a mismatch was found; that error is only logged and reported.
        // A null context fails the load and the listener is told.
        if (context != null) {
            owner.unitLoader.checkLoad(owner.context);
        } else {
            owner.unitLoader.notifyLoadError(adError);
        }

        if (adError != null) {
            // The report goes out after checkLoad or notifyLoadError has been called; on the
            // null-context path owner.context is null here.
            AdReporter.reportEvent(owner.context, "load_params_error", adError.code, adError.message);
        }
    }
}
