package adsdk.core.data.reporter.event;

/**
 * The reporter row data of a placement's first exposure.
 */
public class ExposeInfo extends LoadInfo {
}
