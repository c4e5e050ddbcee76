package adsdk.core.data.reporter.event;

/**
 * The reporter row data of a placement's valid show.
 */
public class SkipInfo extends LoadInfo {
}
