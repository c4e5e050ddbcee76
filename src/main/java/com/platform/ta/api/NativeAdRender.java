/*
 * Extends AdRender with layout and view resource ids for one native ad: the layout, logo layout,
 * text parts and images. It also holds two id lists that are resolved into views under a given
 * parent. Every id field defaults to 0, and isValid checks only layoutId.
 */
package com.platform.ta.api;

import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NativeAdRender extends AdRender {

    private int layoutId;
    private int logoLayoutId;
    private int titleId;
    private int descriptionTextId;
    private int callToActionId;
    private int mainImageId;
    private int mediaViewId;
    private int sourceId;
    private int iconImageId;
    private int groupImage1Id;
    private int groupImage2Id;
    private int groupImage3Id;

    /**
     * Ids appended by addClickViewId; null until the first call.
     */
    private List<Integer> clickViewIdList;
    private List<Integer> creativeViewIdList;

    /**
     * Holds the result of the latest getClickViewList call and is replaced on each call.
     */
    private List<View> clickViewList;
    private List<View> creativeViewList;


    /**
     * Appends ids in order, keeping duplicates; the list is never cleared. A null array throws,
     * because the loop reads its length.
     */
    public void addClickViewId(int... clickViewIds) {
        if (clickViewIdList == null) clickViewIdList = new ArrayList<>();
        for (int clickViewId : clickViewIds) {
            clickViewIdList.add(clickViewId);
        }
    }

    /**
     * Same as addClickViewId, but for creativeViewIdList.
     */
    public void addCreateViewId(int... creativeViewIds) {
        if (creativeViewIdList == null) creativeViewIdList = new ArrayList<>();
        for (int creativeViewId : creativeViewIds) {
            creativeViewIdList.add(creativeViewId);
        }
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    /**
     * Builds a new list on each call by looking up every stored id under adParent, skipping ids
     * that find no view. If no ids were added, it returns null; if none match, it returns an empty
     * list. For example, ids [a, b] with only b present yield [view b].
     */
    public List<View> getClickViewList(View adParent) {
        if (clickViewIdList == null || clickViewIdList.isEmpty()) return null;
        clickViewList = new ArrayList<>();
        for (Integer vId : clickViewIdList) {
            View view = adParent.findViewById(vId);
            if (view != null) clickViewList.add(view);
        }
        return clickViewList;
    }

    /**
     * Same lookup as getClickViewList, but over creativeViewIdList: null when no ids were added,
     * and views that are not found are skipped.
     */
    public List<View> getCreativeViewList(View adParent) {
        if (creativeViewIdList == null || creativeViewIdList.isEmpty()) return null;
        creativeViewList = new ArrayList<>();
        for (Integer vId : creativeViewIdList) {
            View view = adParent.findViewById(vId);
            if (view != null) creativeViewList.add(view);
        }
        return creativeViewList;
    }

    public int getDescriptionTextId() {
        return descriptionTextId;
    }

    public int getGroupImage1Id() {
        return groupImage1Id;
    }

    public int getGroupImage2Id() {
        return groupImage2Id;
    }

    public int getGroupImage3Id() {
        return groupImage3Id;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLogoLayoutId() {
        return logoLayoutId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Only a positive layout id counts, so the default 0 is invalid. No other id is checked.
     */
    public boolean isValid() {
        return layoutId > 0;
    }

    public void setCallToActionId(int callToActionId) {
        this.callToActionId = callToActionId;
    }

    public void setDescriptionTextId(int descriptionTextId) {
        this.descriptionTextId = descriptionTextId;
    }

    public void setGroupImage1Id(int groupImage1Id) {
        this.groupImage1Id = groupImage1Id;
    }

    public void setGroupImage2Id(int groupImage2Id) {
        this.groupImage2Id = groupImage2Id;
    }

    public void setGroupImage3Id(int groupImage3Id) {
        this.groupImage3Id = groupImage3Id;
    }

    public void setIconImageId(int iconImageId) {
        this.iconImageId = iconImageId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLogoLayoutId(int logoLayoutId) {
        this.logoLayoutId = logoLayoutId;
    }

    public void setMainImageId(int mainImageId) {
        this.mainImageId = mainImageId;
    }

    public void setMediaViewId(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
